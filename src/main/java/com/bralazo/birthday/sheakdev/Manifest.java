package com.bralazo.birthday.sheakdev;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Holds the custom permission name used for cloud-to-device messages, scoped to this package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.bralazo.birthday.sheakdev.permission.C2D_MESSAGE";
    }
}
