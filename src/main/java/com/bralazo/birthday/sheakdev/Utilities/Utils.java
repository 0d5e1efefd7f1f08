/*
 * Holds shared static strings, including the creations folder name under external storage.
 */
package com.bralazo.birthday.sheakdev.Utilities;

public class Utils {
    public static String Foldername = "Birthday Songs with name";
    public static String Url = "https://www.1happybirthday.com/play_song.php?name=";
}
