/*
 * Robolectric tests of Set as wallpaper from both the index and the viewer. MediaStandIn,
 * registered under the media authority, records inserted file paths and answers path lookups, so
 * each attempt's copy can be found by its media id. The tests check the ACTION_ATTACH_DATA
 * chooser, which gets a fresh copy of the photo on each attempt. They also check the storage
 * permission request and rationale dialog. When no activity takes the chooser, they check that the
 * photo reaches WallpaperManager and that a single toast follows.
 */
package com.ixlerel.dev361940.app906389;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The system's media store is the host's part: this stand-in finds rows by path and adds them. */
    public static class MediaStandIn extends ContentProvider {
        /**
         * Holds paths in insertion order. A path's media id is its index plus one, which matches
         * the ids insert hands out.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The row has one value, so the caller's projection must name exactly one column. An
            // unknown path gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            // selectionArgs[0] is taken as the file path being looked up.
            if (paths.contains(selectionArgs[0])) {
                cursor.addRow(new Object[] {paths.indexOf(selectionArgs[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // Ids start at 1, so the first insert returns the Uri with /1 appended.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The media authority is the one MediaStore's content Uris use, so the app's queries and
     * inserts reach this provider.
     */
    private final MediaStandIn media = Robolectric.setupContentProvider(MediaStandIn.class, "media");

    private Photogallery_1599418530_754cd195c2 index() {
        return Robolectric.buildActivity(Photogallery_1599418530_754cd195c2.class).setup().get();
    }

    private void chooseOnIndex(Activity index, int cell) {
        GridView grid = index.findViewById(R.id.recycler);
        Ui.chooseFromContextMenu(grid.getChildAt(cell), "Set as wallpaper");
    }

    private Photogallery_1599418530_754cd195c2_Content viewerOn(int position) {
        return Robolectric.buildActivity(Photogallery_1599418530_754cd195c2_Content.class,
                new Intent().putExtra("index_position", position)).setup().get();
    }

    private void chooseOnViewer(Activity viewer) {
        shadowOf(viewer).getOptionsMenu().performIdentifierAction(R.id.set_as_wallpaper, 0);
    }

    @Test
    public void indexOffersANewCopyOfThePhotoToTheSetAsChooser() throws Exception {
        // Granting the permission before the action skips the request, so the chooser starts at
        // once.
        shadowOf(app).grantPermissions(STORAGE);
        Photogallery_1599418530_754cd195c2 index = index();
        chooseOnIndex(index, 1);
        assertSetAs(index, 1, "wallpaper.jpg", "photo_2.jpg");
        chooseOnIndex(index, 1);
        // The second attempt writes a second copy, wallpaper1.jpg, inserted as media id 2, instead
        // of reusing the first.
        assertSetAs(index, 2, "wallpaper1.jpg", "photo_2.jpg");
    }

    @Test
    public void viewerOffersANewCopyOfThePhotoToTheSetAsChooser() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Photogallery_1599418530_754cd195c2_Content viewer = viewerOn(3);
        chooseOnViewer(viewer);
        assertSetAs(viewer, 1, "wallpaper.jpg", "photo_4.jpg");
        // The same photo's page, reached through its long-press context menu instead of the
        // options item.
        View photo = viewer.pagerAdapter.fragmentCache.get(3).get().getView().findViewById(R.id.photo);
        Ui.chooseFromContextMenu(photo, "Set as wallpaper");
        assertSetAs(viewer, 2, "wallpaper1.jpg", "photo_4.jpg");
    }

    @Test
    public void indexAsksForStorageAndSetsOnlyOnceGranted() throws Exception {
        Photogallery_1599418530_754cd195c2 index = index();
        askAndAnswer(index, () -> chooseOnIndex(index, 0));
        assertSetAs(index, 1, "wallpaper.jpg", "photo_1.jpg");
    }

    @Test
    public void viewerAsksForStorageAndSetsOnlyOnceGranted() throws Exception {
        Photogallery_1599418530_754cd195c2_Content viewer = viewerOn(0);
        askAndAnswer(viewer, () -> chooseOnViewer(viewer));
        assertSetAs(viewer, 1, "wallpaper.jpg", "photo_1.jpg");
    }

    @Test
    public void indexSetsThePhotoItselfWhenNoAppTakesTheChooser() throws Exception {
        Photogallery_1599418530_754cd195c2 index = index();
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, as
        // when no app takes the chooser.
        shadowOf(app).checkActivities(true);
        chooseOnIndex(index, 2);
        assertWallpaperSetFrom("photo_3.jpg");
    }

    @Test
    public void viewerSetsThePhotoItselfWhenNoAppTakesTheChooser() throws Exception {
        Photogallery_1599418530_754cd195c2_Content viewer = viewerOn(4);
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).checkActivities(true);
        chooseOnViewer(viewer);
        assertWallpaperSetFrom("photo_5.jpg");
    }

    /**
     * Not granted: asked at once, then behind the rationale dialog's positive button. A denial and
     * an empty answer set nothing; the grant goes on.
     */
    private void askAndAnswer(Activity screen, Runnable chooseSetAsWallpaper) {
        chooseSetAsWallpaper.run();
        // Request code 2 is the storage request's code, and the answers below reuse it.
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Discards the permission activity so that the check after the answers sees only what they
        // start.
        shadowOf(screen).getNextStartedActivity(); // the system's permission dialog
        screen.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        // An empty result array, as when the request is interrupted, counts as not granted.
        screen.onRequestPermissionsResult(2, STORAGE, new int[0]);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With the rationale flag on, the second attempt shows a dialog first and asks only after
        // its positive button is clicked.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        chooseSetAsWallpaper.run();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertArrayEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        shadowOf(screen).getNextStartedActivity();
        // The grant lets the pending action continue; the caller's assertSetAs then finds the
        // chooser it started.
        screen.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    private void assertSetAs(Activity screen, int mediaId, String copyName, String photo) throws Exception {
        Intent attach = Ui.chosen(shadowOf(screen).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser's data is MediaStore's external images Uri with the id that MediaStandIn
        // returned for this copy.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId), attach.getData());
        // mediaId - 1 turns the id back into the copy's index in paths.
        File copy = new File(media.paths.get(mediaId - 1));
        assertEquals(copyName, copy.getName());
        assertEquals("Viva Mexico", copy.getParentFile().getName());
        assertArrayEquals(Ui.asset(photo), Files.readAllBytes(copy.toPath()));
    }

    private void assertWallpaperSetFrom(String photo) throws Exception {
        byte[] bytes = Ui.asset(photo);
        // Compares top-left pixels: the decoded asset against the system wallpaper bitmap the
        // shadow recorded.
        assertEquals(BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0),
                shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        // The system tells of the change; only the first, the one this screen started, is toasted.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
