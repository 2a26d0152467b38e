/*
 * Test helpers shared by the screen tests. They act on context menus as a user would and pump the
 * main looper while background loads finish. They also read shared content back the way a
 * receiving app would. GALLERY is the photos' asset folder, so asset() and the tests' Uri checks
 * agree on paths.
 */
package com.ixlerel.dev361940.app906389;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** What the tests do as a user and read back as a receiving app. */
final class Ui {
    static final String GALLERY = "Photogallery_1599418530_754cd195c2/gallery_0/";

    /** Long-presses the view and picks the context menu's item of that title. */
    static void chooseFromContextMenu(View view, String title) {
        view.performLongClick();
        // The code takes the latest AlertDialog as the context menu the long click just opened,
        // and reads its items from the dialog's list.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        // Reached only when no item has the title, so a renamed item fails the test and names the
        // missing title.
        throw new AssertionError("No context menu item " + title);
    }

    /** Runs the UI thread's work until the condition holds, while background work goes on. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 300 rounds of 10ms, about three seconds. When time runs out it returns
        // without failing, and the caller's assertions catch the shortfall.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            // The sleep gives the loading thread time to post its results before the main looper
            // is idled.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The intent that a started chooser offers. */
    static Intent chosen(Intent started) {
        // A chooser carries the intent it offers in EXTRA_INTENT.
        return started.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Opens the Uri through the content resolver, so it reaches whichever provider owns the
     * authority, as another app would.
     */
    static byte[] read(Uri uri) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    static byte[] asset(String photo) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(GALLERY + photo)) {
            return in.readAllBytes();
        }
    }
}
