/*
 * Drives each language's program viewer as a signed-in user and checks it against the database.
 * The parameterized runner makes one instance per row of languages(), and each instance runs both
 * tests. The first test walks every control, the drawer themes, the share entries and the exit
 * paths. The second opens the viewer in stages, so it can press controls before data arrives and
 * check that a destroyed viewer ignores later writes. Screen changes are followed with next(),
 * database values with read().
 */
package com.example.narsimha_na.nacode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import thereisnospon.codeview.CodeView;
import thereisnospon.codeview.CodeViewTheme;

/**
 * Each language's program viewer, opened from Program_menu through its list as a signed-in user.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ViewerTest extends AppTest {

    /**
     * Each run is named after its language key, the row's first value.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> languages() {
        // Each row holds its values in the constructor's order; the PHP list screen has its own
        // list id.
        return Arrays.asList(new Object[][]{
                {"c", R.id.c_lan, R.id.list_view, "C Program to Add Two Integers", programC.class, R.id.c_codeview},
                {"cplus", R.id.cpp_lan, R.id.list_view, "C++ Program to Swap Two Numbers", ProgramCplus.class, R.id.cpp_codeview},
                {"java", R.id.java_lan, R.id.list_view, "Java Program to Check Leap Year", ProgramJava.class, R.id.java_codeview},
                {"python", R.id.python_lan, R.id.list_view, "Python Program to Add Two Numbers", programPython.class, R.id.python_codeview},
                {"html", R.id.html_lan, R.id.list_view, "HTML Links", Program_html.class, R.id.html_codeview},
                {"css", R.id.css_lan, R.id.list_view, "CSS Colors", Program_css.class, R.id.css_codeview},
                {"js", R.id.js_lan, R.id.list_view, "JS Functions", Program_js.class, R.id.js_codeview},
                {"php", R.id.php_lan, R.id.php_list_view, "PHP Loop", Program_php.class, R.id.php_codeview},
                {"mysql", R.id.sql_lan, R.id.list_view, "MySQL Select", Program_mysql.class, R.id.mysql_codeview},
        });
    }

    private final String language;
    private final int tile;
    private final int listId;
    private final String title;
    private final Class<? extends Activity> viewerClass;
    private final int codeViewId;

    public ViewerTest(String language, int tile, int listId, String title, Class<? extends Activity> viewerClass, int codeViewId) {
        this.language = language;
        this.tile = tile;
        this.listId = listId;
        this.title = title;
        this.viewerClass = viewerClass;
        this.codeViewId = codeViewId;
    }

    @Test
    public void viewerShowsTheProgramAndRunsItsControls() throws Exception {
        Activity menu = tap(signUp(), R.id.programs_tile, Program_menu.class);
        // The language tile opens a list screen that differs per language, so the next line uses
        // next() without an expected class.
        menu.findViewById(tile).performClick();
        Activity list = next();
        tapTitle(list, listId, title);
        Activity viewer = next(viewerClass);

        // MySQL keeps its program text under sql and its output under mysql.
        String program = (String) read("programs/" + (language.equals("mysql") ? "sql" : language) + "/" + title + "/program");
        String output = (String) read("programs/" + language + "/" + title + "/output");
        // A title missing from the data fails here rather than in a later comparison against null.
        assertNotNull(program);
        assertNotNull(output);
        CodeView code = (CodeView) viewer.findViewById(codeViewId);
        assertEquals(program, code.getText().toString());

        viewer.findViewById(R.id.output).performClick();
        // Both sides are trimmed, so only surrounding whitespace may differ between the stored
        // output and the popup.
        assertEquals(output.trim(), ((TextView) next(Pop.class).findViewById(R.id.pop_output)).getText().toString().trim());
        viewer.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(program, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(viewer, R.id.help, Faq.class);
        viewer.findViewById(R.id.alg).performClick();
        assertEquals("Comming Soon !", ShadowToast.getTextOfLatestToast());

        String bookmark = "users/" + uid() + "/bookmarks/c/" + title;
        // The bookmark button toggles: the first tap writes the title at that path and the second
        // removes it, so read then returns null.
        viewer.findViewById(R.id.bookmark_button).performClick();
        assertEquals(title, read(bookmark));
        viewer.findViewById(R.id.bookmark_button).performClick();
        assertNull(read(bookmark));

        // The theme button switches between the two themes checked below, and each switch must
        // keep the program text.
        viewer.findViewById(R.id.theme_button).performClick();
        assertTheme(CodeViewTheme.DARKULA, code, program);
        viewer.findViewById(R.id.theme_button).performClick();
        assertTheme(CodeViewTheme.ATELIER_SEASIDE_LIGHT, code, program);
        RecyclerView drawer = (RecyclerView) viewer.findViewById(R.id.list);
        // Drawer rows 1 to 7 each pick a theme whose enum name is the row label upper-cased with
        // spaces turned to underscores, so a label "Two Words" would map to TWO_WORDS.
        for (int position = 1; position <= 7; position++) {
            tapRow(viewer, position);
            // The holder is looked up after tapRow has scrolled the row into view, so it is bound.
            String label = ((TextView) drawer.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
            assertTheme(CodeViewTheme.valueOf(label.toUpperCase().replace(' ', '_')), code, program);
        }

        shareMenu(viewer, program);

        // Row 9 leads home, and back from the viewer leads to the program menu.
        tapRow(viewer, 9);
        next(MainActivity.class);
        viewer.onBackPressed();
        next(Program_menu.class);
    }

    @Test
    public void controlsWorkBeforeTheProgramArrivesAndAClosedViewerStopsListening() throws Exception {
        Activity menu = tap(signUp(), R.id.programs_tile, Program_menu.class);
        menu.findViewById(tile).performClick();
        tapTitle(next(), listId, title);
        // Only create() runs here, so the viewer exists without start or resume and its program
        // may not have arrived yet.
        ActivityController<? extends Activity> opening = Robolectric.buildActivity(viewerClass, nextIntent()).create();
        Activity viewer = opening.get();
        // These taps come before the code view has any text; the test only needs them not to
        // throw.
        viewer.findViewById(R.id.copy).performClick();
        viewer.findViewById(R.id.output).performClick();
        viewer.findViewById(R.id.theme_button).performClick();

        // Finishing the lifecycle and idling lets the database value reach the code view.
        opening.start().resume().visible();
        idle();
        CodeView code = (CodeView) viewer.findViewById(codeViewId);
        String program = "programs/" + (language.equals("mysql") ? "sql" : language) + "/" + title + "/program";
        String shown = code.getText().toString();
        assertEquals(read(program), shown);
        // After destroy, a new value at the same path must leave the shown text unchanged, which
        // holds only if the viewer stopped listening.
        opening.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child(program).setValue("changed");
        idle();
        assertEquals(shown, code.getText().toString());
    }

    private static void assertTheme(CodeViewTheme theme, CodeView code, String program) {
        // The theme's name is the failure message; the background must be a ColorDrawable, or the
        // cast throws.
        assertEquals(theme.name(), theme.backgroundColor, ((ColorDrawable) code.getBackground()).getColor());
        assertEquals(program, code.getText().toString());
    }

    /**
     * The circle menu's entries: Messenger, WhatsApp (neither installed here), mail, the web page
     * and download.
     */
    private static void shareMenu(Activity viewer, String program) throws Exception {
        // Child 0 opens the circle menu, so each entry tap comes after a tap on it.
        ViewGroup circle = (ViewGroup) viewer.findViewById(R.id.circle_menu);
        // With activity checking on, starting an intent that no installed activity handles fails,
        // as on a device without Messenger. It is switched off again so that later intents are
        // only recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        circle.getChildAt(0).performClick();
        circle.getChildAt(1).performClick();
        assertEquals("Please Install Facebook Messenger", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        circle.getChildAt(0).performClick();
        circle.getChildAt(2).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

        circle.getChildAt(0).performClick();
        circle.getChildAt(3).performClick();
        // The mail entry wraps its mail intent in a chooser, which holds it as EXTRA_INTENT.
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(program));

        circle.getChildAt(0).performClick();
        circle.getChildAt(4).performClick();
        assertEquals("https://github.com/", nextIntent().getDataString());

        circle.getChildAt(0).performClick();
        circle.getChildAt(5).performClick();
        assertEquals("Comming Soon !", ShadowToast.getTextOfLatestToast());
    }
}
