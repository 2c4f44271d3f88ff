package com.example.narsimha_na.nacode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class SignInTest extends AppTest {

    /**
     * The ten folder keys that sign-up seeds under playground, playground/programs names and
     * bookmarks.
     */
    private static final String[] LANGUAGES = {"c", "cplus", "java", "python", "html", "css", "js", "php", "mysql", "ds"};

    @Test
    public void googleSignUpCreatesTheUserAndItsData() throws Exception {
        signUp();
        String user = "users/" + uid() + "/";
        assertEquals("user", read(user + "name"));
        assertEquals(EMAIL, read(user + "email"));
        assertEquals("default123", read(user + "password"));
        // The drawable id comes back as a long because the database returns whole numbers as Long.
        assertEquals((long) R.drawable.user, read(user + "image"));
        for (String language : LANGUAGES) {
            // Each language gets a "New Playground" program and name plus a "New Bookmark" entry.
            assertEquals("New Playground", read(user + "playground/" + language + "/New Playground"));
            assertEquals("New Playground", read(user + "playground/programs names/" + language + "/New Playground"));
            assertEquals("New Bookmark", read(user + "bookmarks/" + language + "/New Bookmark"));
        }
    }

    @Test
    public void settingsShowTheUserWhoLogsOutAndInAgain() throws Exception {
        Program_menu menu = tap(signUp(), R.id.programs_tile, Program_menu.class);
        // The drawer must be opened before its rows are tapped; row 3 is Settings.
        menu.findViewById(R.id.menu_left).performClick();
        tapRow(menu, 3);
        Setting setting = next(Setting.class);
        assertEquals("user", ((TextView) setting.findViewById(R.id.setting_name)).getText().toString());
        assertEquals(EMAIL, ((TextView) setting.findViewById(R.id.setting_email)).getText().toString());

        // Logout clears the current user and goes back to WelcomePage.
        WelcomePage welcome = tap(setting, R.id.logout, WelcomePage.class);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Login login = tap(welcome, R.id.welcome_login, Login.class);
        // The fixed password stored at sign-up works for an email login.
        logIn(login, EMAIL, "default123");
        next(MainActivity.class);
    }

    @Test
    public void aSecondGoogleSignUpFailsBackToLoginAndKeepsTheData() throws Exception {
        signUp();
        String user = "users/" + uid() + "/name";
        FirebaseAuth.getInstance().signOut();
        Login login = tap(start(WelcomePage.class), R.id.welcome_login, Login.class);
        // The same account signs up again while signed out.
        Main2Activity signUp = tap(login, R.id.google_sign_in, Main2Activity.class);

        assertEquals("Authentication Failed", ShadowToast.getTextOfLatestToast());
        // The failed sign-up shows a toast, finishes its screen, starts nothing and leaves the
        // stored user data unchanged.
        assertTrue(signUp.isFinishing());
        assertNull(nextIntent());
        assertEquals("user", read(user));
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnEmptyField() throws Exception {
        signUp();
        FirebaseAuth.getInstance().signOut();
        Login login = tap(start(WelcomePage.class), R.id.welcome_login, Login.class);

        // A wrong password starts nothing and leaves no user signed in.
        logIn(login, EMAIL, "wrong123");
        assertEquals("Login Failed, check Email id and Password", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // An empty field gets a different message from a wrong password.
        logIn(login, EMAIL, "");
        assertEquals("Please enter Email id and Password", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
    }

    @Test
    public void forgotSendsTheResetMailToAKnownEmailOnly() throws Exception {
        signUp();
        Login login = tap(start(WelcomePage.class), R.id.welcome_login, Login.class);
        Forgot forgot = tap(login, R.id.forgot_password, Forgot.class);
        EditText email = (EditText) forgot.findViewById(R.id.user_email);

        // Spaces alone count as no email.
        email.setText("   ");
        forgot.findViewById(R.id.submit).performClick();
        assertEquals("Please enter Email id ", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        // An email with no account gets the error toast and stays on Forgot.
        email.setText("nobody@example.com");
        forgot.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("Their is some Error in sending Email", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        // Only the email that signed up gets the sent toast, followed by a return to Login.
        email.setText(EMAIL);
        forgot.findViewById(R.id.submit).performClick();
        idle();
        assertEquals(" Email has been sent ..!", ShadowToast.getTextOfLatestToast());
        next(Login.class);
    }

    private static void logIn(Login login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // Runs the main looper so that the asynchronous sign-in result is handled before the
        // caller asserts.
        idle();
    }
}
