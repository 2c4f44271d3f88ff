/*
 * Renders the launcher screen as a single test. It builds the activity through its full start and
 * forces a fixed size by measuring and laying out the window's root view. It then walks that view
 * tree for its texts and draws the same tree into a bitmap of that size.
 */
package com.example.narsimha_na.nacode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: opens the launcher screen, WelcomePage, lays
 * it out at phone size, prints the texts on it and draws it to target/WelcomePage.png.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Pixel size used for both the exact measure specs and the bitmap, so the picture covers
     * exactly the laid-out area.
     */
    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(WelcomePage.class).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        // Layout must follow measure so each child has its bounds before the text walk and the
        // draw.
        screen.layout(0, 0, WIDTH, HEIGHT);
        printTexts(screen);

        Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist;
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/WelcomePage.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drew target/WelcomePage.png");
    }

    private static void printTexts(View view) {
        // Any view that is not VISIBLE cuts off its whole subtree, so none of its texts print;
        // buttons are TextViews and print their labels.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
