package com.example.narsimha_na.nacode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Runs the app's screens under Robolectric and follows them from one screen to the next as the
 * system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The sign-in and database stand-ins live for the whole process; each test starts with new
     * ones, so no account or data carries over.
     */
    @Before
    public void freshServices() throws Exception {
        for (Class<?> service : new Class<?>[]{FirebaseAuth.class, FirebaseDatabase.class}) {
            Field instance = service.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static final String EMAIL = "user@example.com";

    /**
     * Signs up as a new user would with the device's Google account: WelcomePage, Login, Sign in
     * with Google, then home.
     */
    static MainActivity signUp() throws Exception {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(EMAIL, "com.google"));
        Login login = tap(start(WelcomePage.class), R.id.welcome_login, Login.class);
        tap(login, R.id.google_sign_in, Main2Activity.class);
        return next(MainActivity.class);
    }

    static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * The value at a slash-separated path of the database, as a listener sees it.
     */
    static Object read(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return value[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /**
     * The intent of the screen that the app asked for last, or null.
     */
    static Intent nextIntent() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts the screen that the app asked for last, with the intent it gave.
     */
    static Activity next() throws Exception {
        Intent intent = nextIntent();
        assertNotNull("no screen was started", intent);
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> expected) throws Exception {
        Activity activity = next();
        assertEquals(expected, activity.getClass());
        return (T) activity;
    }

    /**
     * Taps a row of the screen's side drawer.
     */
    static void tapRow(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Taps the row of a program list that shows the title, as Java and Web_php read it.
     */
    static void tapTitle(Activity activity, int listId, String title) {
        ListView list = (ListView) activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.listview_item_title)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Taps the view and starts the screen that the tap asked for.
     */
    static <T extends Activity> T tap(Activity activity, int viewId, Class<T> expected) throws Exception {
        activity.findViewById(viewId).performClick();
        return next(expected);
    }
}
