package com.example.narsimha_na.nacode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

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
     * Taps the view and starts the screen that the tap asked for.
     */
    static <T extends Activity> T tap(Activity activity, int viewId, Class<T> expected) throws Exception {
        activity.findViewById(viewId).performClick();
        return next(expected);
    }
}
