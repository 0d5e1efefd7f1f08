/*
 * Holds one song row with no checks. Size, duration and date are kept as display text, each field
 * stays null, or false for favorite, until its setter runs, and the getters return exactly what
 * was set.
 */
package com.bralazo.birthday.sheakdev.model;

import android.net.Uri;

/**
 * One song row: the file, its display texts and its favorite flag.
 */
public class MyAlbumItem {
    private Uri uri;
    /**
     * InstrumentalSongsActivity sets only path and title, so its rows leave the other strings
     * null.
     */
    private String title, size, duration, date, path, type;
    private boolean favorite;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
