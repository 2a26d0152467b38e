/*
 * Robolectric tests of the photo viewer on a 360x640dp xhdpi screen. Each viewer is built through
 * an ActivityController kept in a field, so a test can recreate it. The tests cover the default
 * position, paging by touch and by setCurrentItem, and the caption toggle across live pages and
 * recreation. They also cover sharing through the FileProvider and the up button.
 */
package com.ixlerel.dev361940.app906389;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ViewerTest {
    /**
     * Kept so that recreate() can rebuild the same activity from its saved state.
     */
    private ActivityController<Photogallery_1599418530_754cd195c2_Content> controller;
    private Photogallery_1599418530_754cd195c2_Content viewer;

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(Photogallery_1599418530_754cd195c2_Content.class, intent).setup();
        viewer = controller.get();
    }

    private void openOn(int position) {
        // The viewer reads its start page from the index_position extra.
        open(new Intent().putExtra("index_position", position));
    }

    @Test
    public void missingPositionOpensTheFirstPage() {
        open(new Intent());
        // With no extra, the viewer falls back to position 0.
        assertEquals(0, viewer.pager.getCurrentItem());
        assertEquals("Red", text(0, R.id.photo_title));
    }

    @Test
    public void swipeAndSetCurrentItemPageThroughPhotos() {
        openOn(1);
        assertEquals("Green", text(1, R.id.photo_title));
        assertEquals("A green placeholder photo", text(1, R.id.photo_caption));

        // Dragging from x=600 to x=100 moves the finger left, which pages forward.
        swipe(600, 100);
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Blue", text(2, R.id.photo_title));
        // The pager's scroll offset equals page 2's left edge, so the page has settled fully in
        // view.
        assertEquals(viewer.pager.getScrollX(), page(2).getLeft());
        swipe(100, 600);
        assertEquals(1, viewer.pager.getCurrentItem());

        viewer.pager.setCurrentItem(4, false);
        assertEquals("A purple placeholder photo", text(4, R.id.photo_caption));
        // Past the last page, ViewPager clamps to the last index, which is 4 for five photos.
        viewer.pager.setCurrentItem(9, false);
        assertEquals(4, viewer.pager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnLivePagesAndSurviveRecreation() {
        openOn(1);
        Menu menu = shadowOf(viewer).getOptionsMenu();
        // performIdentifierAction runs the options item as if it were tapped; this first toggle
        // turns captions off.
        menu.performIdentifierAction(R.id.captions, 0);
        // Pages 0 to 2 are the ones the pager has built around position 1, one on each side by
        // default, and all of them must follow the toggle.
        for (int page = 0; page <= 2; page++) {
            assertEquals(View.GONE, page(page).findViewById(R.id.photo_caption).getVisibility());
        }
        menu.performIdentifierAction(R.id.captions, 0);
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.photo_caption).getVisibility());
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.photo_caption).getVisibility());

        // A third toggle leaves captions off before recreation, so the state must come back from
        // the saved fragments' arguments.
        menu.performIdentifierAction(R.id.captions, 0);
        viewer = controller.recreate().get();
        assertEquals(View.GONE, page(1).findViewById(R.id.photo_caption).getVisibility());
        viewer.pager.setCurrentItem(3, false);
        // Page 4 is built only after moving to 3 following recreation, and it must still start
        // hidden.
        assertEquals(View.GONE, page(4).findViewById(R.id.photo_caption).getVisibility());
    }

    @Test
    public void shareItemAndContextMenuShareThePhotoThroughTheFileProvider() throws Exception {
        openOn(2);
        Menu menu = shadowOf(viewer).getOptionsMenu();
        // The set-as-wallpaper item must be present, as WallpaperRestrictions keeps it on.
        assertNotEquals(null, menu.findItem(R.id.set_as_wallpaper));
        assertTrue(menu.findItem(R.id.share).getIcon() != null);
        menu.performIdentifierAction(R.id.share, 0);
        // Position 2 is the third photo; the file names count from 1.
        assertSharedPhoto("photo_3.jpg");

        viewer.pager.setCurrentItem(4, false);
        Ui.chooseFromContextMenu(page(4).findViewById(R.id.photo), "Share");
        assertSharedPhoto("photo_5.jpg");

        // A copy that can't be written (the files folder is a plain file) starts nothing.
        File files = viewer.getFilesDir();
        for (File copy : files.listFiles()) copy.delete();
        // delete() only removes an empty directory, which is why the loop runs first. The
        // assertion checks that the setup took.
        assertTrue(files.delete() && files.createNewFile());
        menu.performIdentifierAction(R.id.share, 0);
        // With the copy failing, no chooser or any other activity is started.
        assertEquals(null, shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void upGoesBackToTheIndex() {
        openOn(0);
        // The up bit is set because the viewer names the index as a reachable parent.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, viewer.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Photogallery_1599418530_754cd195c2.class.getName(), started.getComponent().getClassName());
        // finish() follows the start in onOptionsItemSelected, so the viewer is finishing.
        assertTrue(viewer.isFinishing());
    }

    private void assertSharedPhoto(String photo) throws Exception {
        Intent send = Ui.chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the FileProvider's, not FileAssetProvider's, so the viewer shares a
        // file copy rather than the asset.
        assertEquals("com.ixlerel.dev361940.app906389.provider", stream.getAuthority());
        assertArrayEquals(Ui.asset(photo), Ui.read(stream));
    }

    private View page(int position) {
        return viewer.pagerAdapter.fragmentCache.get(position).get().getView();
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    /** A finger moved across the pager, from one x to another. */
    private void swipe(float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        viewer.pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        for (int step = 1; step <= 4; step++) {
            // Moves in four equal steps. From 600 to 100 the moves land at x=475, 350, 225 and
            // 100.
            float x = fromX + (toX - fromX) * step / 4;
            viewer.pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        // The up event ends the drag at toX, 50ms after the down, and the pager then settles on a
        // page.
        viewer.pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, 300, 0));
    }
}
