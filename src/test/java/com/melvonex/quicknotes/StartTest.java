/*
 * Stores the notes before the activity is created, so its first setup already reads them, then
 * checks the shown rows through the list and row helpers from MainActivityTest and draws the whole
 * window into an image.
 */
package com.melvonex.quicknotes;

import static com.melvonex.quicknotes.MainActivityTest.list;
import static com.melvonex.quicknotes.MainActivityTest.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: resolves the manifest's launcher, starts it on stored notes and saves a
 * picture of the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsStoredNotesInOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHandler db = new DatabaseHandler(app);
        String[] notes = {"Milk", "Eggs", "Bread"};
        for (String note : notes) {
            db.addlist(note);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent, not a fixed name, so the test follows whichever
        // activity the manifest marks as launcher; setup runs create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        // Rows must match in count and order, Milk at index 0.
        assertEquals(notes.length, list(activity).getChildCount());
        for (int i = 0; i < notes.length; i++) {
            assertEquals(notes[i], row(activity, i).getText().toString());
        }

        View screen = activity.getWindow().getDecorView();
        // Uses the laid-out decor view's size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        // The target directory must already exist, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
