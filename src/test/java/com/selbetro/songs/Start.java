/*
 * Runs the main activity under Robolectric with native graphics as if the app had been launched.
 * It prints the window title and the label of each dashboard button, then draws the whole window
 * into a bitmap saved as a PNG.
 */
package com.selbetro.songs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbetro.songs.activities.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, not a test: Android creates GoldenHarpApp and the launcher activity. Prints
 * what the main screen shows and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        System.out.println("Title: " + activity.getTitle());
        ViewGroup dashboard = (ViewGroup) activity.findViewById(android.R.id.content);
        // Each child of the content view's first child is cast to TextView, so a dashboard child
        // of any other view type would throw ClassCastException.
        dashboard = (ViewGroup) dashboard.getChildAt(0);
        for (int i = 0; i < dashboard.getChildCount(); i++)
            System.out.println("Button: " + ((TextView) dashboard.getChildAt(i)).getText());
        View screen = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout pass that setup() ran, and createBitmap
        // throws if either dimension is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or the FileOutputStream constructor throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
