/*
 * Each test starts from the signed-in or guest language menu, or directly from a list screen, taps
 * a tile, title or drawer row, and checks the class of the screen that the tap requested. The
 * guest menu is reached without signing in.
 */
package com.example.narsimha_na.nacode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The language menus, the program lists and their drawers.
 */
public class ProgramsTest extends AppTest {

    /**
     * TILES and LISTS are parallel, nine entries each: tile i must open LISTS[i].
     */
    private static final int[] TILES = {R.id.c_lan, R.id.cpp_lan, R.id.java_lan, R.id.python_lan, R.id.html_lan,
            R.id.css_lan, R.id.js_lan, R.id.php_lan, R.id.sql_lan};
    private static final Class<?>[] LISTS = {C.class, Cplus.class, Java.class, Python.class, Web_html.class,
            Web_css.class, Web_js.class, Web_php.class, Web_mysql.class};

    @Test
    public void eachTileOpensItsList() throws Exception {
        Program_menu menu = tap(signUp(), R.id.programs_tile, Program_menu.class);
        Program_menu_skip guestMenu = tap(start(MainMenu_Skip.class), R.id.programs_tile, Program_menu_skip.class);
        // Both menus must map the same tiles to the same lists.
        for (Activity languages : new Activity[]{menu, guestMenu}) {
            for (int i = 0; i < TILES.length; i++) {
                languages.findViewById(TILES[i]).performClick();
                // next() consumes the started intent, so each loop pass checks only its own tap.
                assertEquals(LISTS[i], next().getClass());
            }
        }
    }

    @Test
    public void searchNarrowsTheList() throws Exception {
        Java java = start(Java.class);
        Toolbar toolbar = (Toolbar) java.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // false means the query is not submitted; the list filters as the text changes.
        search.setQuery("Leap", false);
        ListView list = (ListView) java.findViewById(R.id.list_view);
        // Android's list filter publishes its results later, so the test polls up to 100 times, 20
        // ms apart (about 2 s), running the looper until one row remains.
        for (int wait = 0; wait < 100 && list.getAdapter().getCount() != 1; wait++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        tapTitle(java, R.id.list_view, "Java Program to Check Leap Year");
        // The tapped title reaches ProgramJava under "programName".
        assertEquals("Java Program to Check Leap Year", next(ProgramJava.class).getIntent().getStringExtra("programName"));
    }

    /**
     * Each list's drawer rows C, C++, Java, Python, Web and the screen each opens (none for the
     * list's own row; C++ highlights and ignores the C row).
     */
    @Test
    public void drawersSwitchLanguage() throws Exception {
        // Each row holds the list screen, then the screen expected from drawer rows 0 to 4; null
        // means that the tap must start nothing.
        Class<?>[][] opens = {
                {C.class, null, Cplus.class, Java.class, Python.class, Web_List.class},
                {Cplus.class, null, Cplus.class, Java.class, Python.class, Web_List.class},
                {Java.class, C.class, Cplus.class, null, Python.class, Web_List.class},
                {Python.class, C.class, Cplus.class, Java.class, null, Web_List.class},
                {Web_List.class, C.class, Cplus.class, Java.class, Python.class, null},
                {Web_html.class, C.class, Cplus.class, Java.class, Python.class, null},
                {Web_css.class, C.class, Cplus.class, Java.class, Python.class, null},
                {Web_js.class, C.class, Cplus.class, Java.class, Python.class, null},
                {Web_php.class, C.class, Cplus.class, Java.class, Python.class, null},
                {Web_mysql.class, C.class, Cplus.class, Java.class, Python.class, null},
        };
        for (Class<?>[] row : opens) {
            Activity list = start(row[0].asSubclass(Activity.class));
            for (int position = 0; position < 5; position++) {
                tapRow(list, position);
                Intent intent = nextIntent();
                Class<?> expected = row[position + 1];
                // Comparing class names, with null for none, lets one assertion cover both
                // outcomes; the message names the list and the row.
                assertEquals(row[0] + " row " + position, expected == null ? null : expected.getName(),
                        intent == null ? null : intent.getComponent().getClassName());
            }
        }
    }

    @Test
    public void webListOpensTheWebLists() throws Exception {
        Web_List web = start(Web_List.class);
        // titles and lists are parallel: title i opens lists[i].
        String[] titles = {"HTML", "CSS", "JS", "PHP", "MySQL"};
        Class<?>[] lists = {Web_html.class, Web_css.class, Web_js.class, Web_php.class, Web_mysql.class};
        for (int i = 0; i < titles.length; i++) {
            tapTitle(web, R.id.list_view, titles[i]);
            assertEquals(lists[i], next().getClass());
        }
        // Back from Web_List starts Program_menu rather than just closing.
        web.onBackPressed();
        next(Program_menu.class);
    }

    @Test
    public void menuDrawerOpensTheAppScreens() throws Exception {
        Program_menu menu = tap(signUp(), R.id.programs_tile, Program_menu.class);
        Class<?>[] screens = {PlayGround.class, BookMarks.class, Setting.class, AboutUs.class, MainActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Row 0 is Programs itself, so the loop taps rows 1 to 5 against screens[0..4].
            tapRow(menu, i + 1);
            assertEquals(screens[i], next().getClass());
        }
    }

    @Test
    public void guestDrawerAsksToLogInFirst() throws Exception {
        Program_menu_skip menu = tap(start(MainMenu_Skip.class), R.id.programs_tile, Program_menu_skip.class);
        // For a guest, Playground, Bookmarks and Settings start nothing and show a dialog whose
        // positive button leads to WelcomePage.
        for (int position = 1; position <= 3; position++) {
            tapRow(menu, position);
            assertNull(nextIntent());
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(android.R.id.button1).performClick();
            next(WelcomePage.class);
        }
        // About Us and Home still work for a guest; Home is the guest home.
        tapRow(menu, 4);
        next(AboutUs.class);
        tapRow(menu, 5);
        next(MainMenu_Skip.class);
    }
}
