/*
 * Launches the activity the manifest marks as the launcher and waits until every grid cell shows a
 * thumbnail. It then prints the action bar title and each cell's file and top-left colour. Finally
 * it draws the window's decor view into a bitmap and writes that as a PNG. It runs as a JUnit test
 * so that the Robolectric runner supplies the application, resources and main looper.
 */
package com.ixlerel.dev361940.app906389;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under its host, Robolectric: opens the launcher activity that the manifest
 * names on a phone-sized screen, lets the thumbnails load, prints the title and each cell's photo
 * and saves a screenshot to target/start-screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is looked up by name from the launch intent, so the run follows whatever
        // activity the manifest names. asSubclass throws at once if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        GridView grid = activity.findViewById(R.id.recycler);
        // Pumps the main looper until loaded(grid) holds, so thumbnails decoded on the background
        // thread get bound.
        Ui.idleUntil(() -> loaded(grid));

        System.out.println("Title: " + activity.getActionBar().getTitle());
        String[] files = context.getResources().getStringArray(R.array.Photogallery_1599418530_754cd195c2_photo_index_files);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap photo = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            // Masking with 0xFFFFFF drops the alpha byte, so an opaque pixel 0xFF3366CC prints as
            // #3366CC.
            System.out.printf("Cell %d: %s, colour #%06X%n", i, files[i], photo.getPixel(0, 0) & 0xFFFFFF);
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so a 360dp-wide screen at xhdpi's
        // factor of 2 gives 720 pixels across.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder doesn't exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    private static boolean loaded(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        // An empty grid counts as not loaded, so the wait can't end before the adapter has laid
        // out any cell.
        return grid.getChildCount() > 0;
    }
}
