/*
 * Signs up, bookmarks one Python program from its program screen, then opens Bookmarks from the
 * same home screen and checks the rows it lists and their order.
 */
package com.example.narsimha_na.nacode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

public class BookMarksTest extends AppTest {

    @Test
    public void bookmarksListTheBookmarkedTitles() throws Exception {
        MainActivity home = signUp();
        Activity list = tap(tap(home, R.id.programs_tile, Program_menu.class), R.id.python_lan, Python.class);
        tapTitle(list, R.id.list_view, "Python Program to Add Two Numbers");
        // The bookmark button on the program screen is what writes the bookmark; the test asserts
        // nothing right after it.
        next(programPython.class).findViewById(R.id.bookmark_button).performClick();

        ListView bookmarks = (ListView) tap(home, R.id.bookmarks_tile, BookMarks.class).findViewById(R.id.bookmarks_list);
        // Two rows: the "New Bookmark" placeholder that sign-up writes for each language comes
        // first, then the title added above.
        assertEquals(2, bookmarks.getAdapter().getCount());
        assertEquals("New Bookmark", bookmarks.getAdapter().getItem(0));
        assertEquals("Python Program to Add Two Numbers", bookmarks.getAdapter().getItem(1));
    }
}
