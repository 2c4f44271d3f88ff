/*
 * The parameters give each language its folder key and screen classes. The first test saves a
 * program as "first", opens it, edits it, copies it and leaves. The second checks that names are
 * refused, deleted, and kept when the editor is empty. Code is stored at
 * users/<uid>/playground/<language>/<name>, and the name at playground/programs
 * names/<language>/<name>.
 */
package com.example.narsimha_na.nacode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.FutureTask;

/**
 * Each playground language, from PlayGround through its list, editor and saved program screen,
 * as a signed-in user. The page script does not run here, so the test calls the "ob" interface
 * as the page's save would, from a thread of its own as the WebView does.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PlaygroundTest extends AppTest {

    private static final String CODE = "print(1)";
    /**
     * Differs from CODE, so an edit shows both in the database and on screen.
     */
    private static final String NEW_CODE = "print(2)";

    /**
     * The name "{0}" labels each run with its language key.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> languages() {
        // Each row, in constructor order: database key, tile on PlayGround, list screen, editor
        // screen, editor WebView id, editor page asset, saved-program screen, its WebView id and
        // the TextView that shows the code.
        return Arrays.asList(new Object[][]{
                {"cplus", R.id.cpp_tile, Pg_Cpp_List.class, Pg_Cplus.class, R.id.pg_cplus, "pg_cplus.html",
                        Pg_Cpp_Program.class, R.id.pg_cplus_program, R.id.pg_cpp},
                {"java", R.id.java_tile, Pg_Java_List.class, Pg_Java.class, R.id.pg_java_web, "pg_java.html",
                        Pg_Java_Program.class, R.id.pg_java_program, R.id.pg_java},
                {"css", R.id.css_tile, Pg_Css_List.class, Pg_Css.class, R.id.pg_css_web, "pg_css.html",
                        Pg_Css_Program.class, R.id.pg_css_program, R.id.pg_css},
                {"js", R.id.js_tile, Pg_Js_List.class, Pg_Js.class, R.id.pg_js_web, "pg_js.html",
                        Pg_Js_Program.class, R.id.pg_js_program, R.id.pg_js},
        });
    }

    /**
     * Folder name under playground/ and playground/programs names/ for this language.
     */
    private final String language;
    private final int tile;
    private final Class<? extends Activity> listClass;
    private final Class<? extends Activity> editorClass;
    private final int editorWebId;
    private final String page;
    private final Class<? extends Activity> programClass;
    private final int programWebId;
    private final int programTextId;

    public PlaygroundTest(String language, int tile, Class<? extends Activity> listClass, Class<? extends Activity> editorClass,
                          int editorWebId, String page, Class<? extends Activity> programClass, int programWebId, int programTextId) {
        this.language = language;
        this.tile = tile;
        this.listClass = listClass;
        this.editorClass = editorClass;
        this.editorWebId = editorWebId;
        this.page = page;
        this.programClass = programClass;
        this.programWebId = programWebId;
        this.programTextId = programTextId;
    }

    @Test
    public void aNewProgramIsSavedListedShownAndEdited() throws Exception {
        PlayGround playGround = tap(signUp(), R.id.playground_tile, PlayGround.class);
        Activity list = tap(playGround, tile, listClass);
        // Right after sign-up the list holds only the placeholder that sign-up writes.
        assertEquals(Arrays.asList("New Playground"), names(list));

        // Tapping the placeholder opens an empty editor for a new program.
        tapName(list, 0);
        Activity editor = next(editorClass);
        WebView editorWeb = (WebView) editor.findViewById(editorWebId);
        // The editor page loads the shared playground.js, which defines the functions that the bar
        // and drawer call below.
        assertTrue(text(editor, page).contains("<script src=\"playground.js\">"));
        assertRuns(editor, editorWeb, R.id.load, "codeView()");
        // Drawer rows 1, 2 and 0 switch themes by loading javascript: URLs; row 0 goes last so the
        // editor ends on the default theme.
        tapRow(editor, 1);
        assertEquals("javascript:ambiance()", shadowOf(editorWeb).getLastLoadedUrl());
        tapRow(editor, 2);
        assertEquals("javascript:dawn()", shadowOf(editorWeb).getLastLoadedUrl());
        tapRow(editor, 0);
        assertEquals("javascript:defaultTheme()", shadowOf(editorWeb).getLastLoadedUrl());
        assertTrue(text(editor, "playground.js").contains("function defaultTheme()"));
        assertRuns(editor, editorWeb, R.id.save, "myFunction()");

        // The interface receives the code and opens a dialog that asks for a name; enterName fills
        // it in.
        save(editorWeb, CODE);
        enterName(ShadowDialog.getLatestDialog(), "first");
        String playground = "users/" + uid() + "/playground/";
        assertEquals(CODE, read(playground + language + "/first"));
        // The names folder stores each name as its own value, keyed by that name.
        assertEquals("first", read(playground + "programs names/" + language + "/first"));
        // After a name is accepted, the editor starts the list again, which now shows the saved
        // name after the placeholder.
        list = next(listClass);
        assertEquals(Arrays.asList("New Playground", "first"), names(list));

        tapName(list, 1);
        Activity program = next(programClass);
        TextView shown = (TextView) program.findViewById(programTextId);
        assertEquals(CODE, shown.getText().toString());
        // Saving from the program screen writes to the same key with no name dialog, and the shown
        // text follows the new code.
        save((WebView) program.findViewById(programWebId), NEW_CODE);
        idle();
        assertEquals(NEW_CODE, read(playground + language + "/first"));
        assertEquals(NEW_CODE, shown.getText().toString());
        // Copy puts the text that is shown on the clipboard.
        program.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) program.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(NEW_CODE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The Save item of the program screen's bottom bar starts the list screen.
        tap(program, R.id.save, listClass);
        program.onBackPressed();
        // Back asks for confirmation; button1 is the dialog's positive button, which leads to the
        // list.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        next(listClass);
    }

    @Test
    public void badNamesAreRefusedAndDeleteRemovesOnlyTheNamedProgram() throws Exception {
        Activity list = tap(tap(signUp(), R.id.playground_tile, PlayGround.class), tile, listClass);
        String playground = "users/" + uid() + "/playground/";
        String names = playground + "programs names/" + language;
        // The names folder as sign-up left it, holding only the placeholder; later checks compare
        // against it to prove that nothing was added or left behind.
        Object onlyNew = read(names);

        // An empty name would stand for the whole folder, and a key may not hold '.'.
        tapName(list, 0);
        Activity editor = next(editorClass);
        save((WebView) editor.findViewById(editorWebId), CODE);
        // The dialog stays open after a refused name, so the same one is filled in again.
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        for (String bad : new String[]{"", "a.b"}) {
            enterName(nameDialog, bad);
            // Both bad names get this toast and leave the names folder as it was.
            assertEquals("Enter a name without . # $ [ ] /", ShadowToast.getTextOfLatestToast());
            assertEquals(onlyNew, read(names));
        }
        enterName(nameDialog, "first");
        list = next(listClass);

        // The editor's Delete asks for the name of the saved program.
        tapName(list, 0);
        editor = next(editorClass);
        WebView editorWeb = (WebView) editor.findViewById(editorWebId);
        editor.findViewById(R.id.delete).performClick();
        Dialog deleteDialog = ShadowDialog.getLatestDialog();
        // An empty name removes nothing: "first" is still stored.
        enterName(deleteDialog, "");
        assertEquals("first", read(names + "/first"));
        enterName(deleteDialog, "first");
        // Deleting the named program also clears the editor through clear1() and empties the names
        // folder back to the placeholder.
        assertEquals("javascript:clear1()", shadowOf(editorWeb).getLastLoadedUrl());
        assertEquals(onlyNew, read(names));

        save(editorWeb, CODE);
        enterName(ShadowDialog.getLatestDialog(), "second");
        // "second" sits at position 1 because "first" was deleted.
        tapName(next(listClass), 1);
        // Only create() runs, so the screen exists before its program has been read; nextIntent()
        // takes the intent without starting it.
        ActivityController<? extends Activity> opening = Robolectric.buildActivity(programClass, nextIntent()).create();
        Activity program = opening.get();
        // Copy before the program has come from the database.
        program.findViewById(R.id.copy).performClick();
        // The rest of the lifecycle, plus idle, lets the stored program arrive.
        opening.start().resume().visible();
        idle();
        // Load calls the interface with the editor still empty: the stored program stays.
        assertEquals(CODE, save((WebView) program.findViewById(programWebId), ""));
        assertEquals(CODE, read(playground + language + "/second"));
        // Delete on the program screen asks for no name and leaves only the placeholder.
        program.findViewById(R.id.delete).performClick();
        assertEquals(onlyNew, read(names));
    }

    /**
     * Replaces the whole text of the dialog, taps submit, then runs the main looper so that the
     * database write and any toast complete before the asserts.
     */
    private static void enterName(Dialog dialog, String name) {
        Editable text = ((EditText) dialog.findViewById(R.id.editProgram)).getText();
        text.replace(0, text.length(), name);
        dialog.findViewById(R.id.submitChangeProgram).performClick();
        idle();
    }

    /**
     * The bottom bar item runs the page function, which the pages define.
     */
    private static void assertRuns(Activity screen, WebView web, int item, String function) throws Exception {
        screen.findViewById(item).performClick();
        assertEquals("javascript:" + function, shadowOf(web).getLastLoadedUrl());
        // The function must be defined in the shared playground.js, so a function renamed there
        // fails this check.
        assertTrue(function, text(screen, "playground.js").contains("function " + function));
    }

    private static String text(Activity screen, String asset) throws Exception {
        InputStream in = screen.getAssets().open(asset);
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // asset; an empty asset makes next() throw NoSuchElementException.
        return new Scanner(in).useDelimiter("\\A").next();
    }

    /**
     * Calls the page's "ob" interface as myFunction() does with the editor's text, on the
     * WebView's bridge thread, and returns its answer.
     */
    private static Object save(WebView web, final String code) throws Exception {
        final Object ob = shadowOf(web).getJavascriptInterface("ob");
        // The interface object's class is not known here, so calculateSum is found by reflection
        // and made accessible before it is invoked.
        final Method calculateSum = ob.getClass().getMethod("calculateSum", String.class);
        calculateSum.setAccessible(true);
        FutureTask<Object> bridge = new FutureTask<Object>(() -> calculateSum.invoke(ob, code));
        new Thread(bridge).start();
        // The call runs on its own thread, off the main looper as a WebView bridge call does;
        // get() blocks for the answer and rethrows any failure wrapped in ExecutionException.
        Object answer = bridge.get();
        // Runs whatever the call posted to the main thread, such as dialogs or screen updates.
        idle();
        return answer;
    }

    /**
     * The list adapter's items in order, which are the stored program names.
     */
    private static List<Object> names(Activity list) {
        ListView view = (ListView) list.findViewById(R.id.pg_list);
        List<Object> names = new ArrayList<Object>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            names.add(view.getAdapter().getItem(i));
        }
        return names;
    }

    private static void tapName(Activity list, int position) {
        ListView view = (ListView) list.findViewById(R.id.pg_list);
        // Builds the row view and reports a click with its position also as the id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }
}
