/*
 * Tests DBAdapter against a real Robolectric database. It saves three favorites, two of type "abc"
 * and one "instrumental", then checks the type filter, the lookup by path, deletion by path and
 * the full list. Going by the assertions, the title is read back from column 0 and the path from
 * column 4.
 */
package com.bralazo.birthday.sheakdev.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    @Test
    public void savesListsFindsAndDeletesFavorites() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        assertTrue(db.saveFavoriteData("Sister", "2026/12/18", "4 KB", "00:01", "/songs/sister.m4a", "abc") >= 0);
        db.saveFavoriteData("Brother", "2026/12/18", "4 KB", "00:01", "/songs/brother.m4a", "abc");
        db.saveFavoriteData("Piano", "2026/12/18", "4 KB", "00:01", "/songs/piano.m4a", "instrumental");

        Cursor byType = db.getFavoriteList("instrumental");
        assertEquals(1, byType.getCount());
        byType.moveToFirst();
        assertEquals("/songs/piano.m4a", byType.getString(4));

        Cursor one = db.getSingleListRaw("/songs/brother.m4a");
        // No moveToFirst here: the test expects getSingleListRaw to return a cursor already on its
        // row.
        assertEquals("Brother", one.getString(0));

        db.open();
        // Deleting by path returns the number of rows removed, which is 1 for a single match.
        assertEquals(1, db.deleteFavItem("/songs/sister.m4a"));
        Cursor all = db.getfavoritesdata();
        assertEquals(2, all.getCount());
        assertTrue(all.moveToFirst());
        // With Sister gone, the test expects Brother, saved before Piano, to come first.
        assertEquals("Brother", all.getString(0));
    }
}
