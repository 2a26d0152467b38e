/*
 * Robolectric tests of the index screen on a 360x640dp xhdpi phone. Native graphics mode means
 * decoded bitmaps carry real pixels. JUnit makes a new instance per test method, so the field
 * initialisers build and set up a fresh index activity each time. The tests cover the title and
 * grid, thumbnails loaded on the background thread and bound through view tags, opening the viewer
 * on a tapped cell, sharing through FileAssetProvider, and a context item that names no cell.
 */
package com.ixlerel.dev361940.app906389;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerel.dev361940.app906389.Photogallery_1599418530_754cd195c2.PhotoAdapter;
import com.ixlerel.dev361940.app906389.Photogallery_1599418530_754cd195c2.PhotoAdapter.PhotoViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IndexTest {
    private final Photogallery_1599418530_754cd195c2 index =
            Robolectric.buildActivity(Photogallery_1599418530_754cd195c2.class).setup().get();
    private final GridView grid = index.findViewById(R.id.recycler);

    @Test
    public void startShowsTitledGridOfPhotos() {
        ActionBar actionBar = index.getActionBar();
        assertEquals("Photo Gallery", actionBar.getTitle());
        // The home-as-up bit is zero because the index has no reachable parent, so AndromoActivity
        // leaves the up button off.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(3, grid.getNumColumns());
        // There is one child per photo, and all five fit on a 640dp screen.
        assertEquals(5, grid.getChildCount());
        // 4dp at xhdpi: 4px on each side of a cell.
        assertEquals(4, grid.getChildAt(0).getPaddingLeft());
        assertEquals(4, grid.getChildAt(0).getPaddingBottom());
    }

    @Test
    public void thumbnailsLoadEachCellsOwnPhoto() throws Exception {
        // Waits for the last cell, since the single loading thread runs loads in the order they
        // were queued.
        Ui.idleUntil(() -> thumbnail(4).getDrawable() != null);
        String[] files = index.getResources().getStringArray(R.array.Photogallery_1599418530_754cd195c2_photo_index_files);
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < files.length; i++) {
            byte[] photo = Ui.asset(files[i]);
            int colour = ((BitmapDrawable) thumbnail(i).getDrawable()).getBitmap().getPixel(0, 0);
            // Each cell's top-left pixel must match its own asset decoded here, so a cell showing
            // a neighbour's photo fails.
            assertEquals(BitmapFactory.decodeByteArray(photo, 0, photo.length).getPixel(0, 0), colour);
            // A null tag shows that the load's bind ran and cleared it.
            assertNull(thumbnail(i).getTag());
            colours.add(colour);
        }
        // All colours are distinct, so each cell shows a different photo.
        assertEquals(files.length, colours.size());
    }

    @Test
    public void loadedPhotoBindsAtOnceAndStaleLoadLeavesRetaggedView() throws Exception {
        PhotoAdapter adapter = index.adapter;
        // A spare holder outside the grid, used to exercise the adapter's bind without touching
        // the grid's own cells.
        PhotoViewHolder holder = (PhotoViewHolder) adapter.onCreateViewHolder(grid, 0);
        Ui.idleUntil(() -> thumbnail(4).getDrawable() != null);

        // Photo 1 is cached by now, so the bind fills the view at once and clears the tag instead
        // of queuing a load.
        adapter.onBindViewHolder(holder, 1);
        assertNull(holder.thumbnail.getTag());
        // It is the very drawable object the grid's cell holds, taken from the SettingsHelper
        // cache.
        assertSame(thumbnail(1).getDrawable(), holder.thumbnail.getDrawable());

        // The view is bound to another photo while a load for it still runs.
        holder.thumbnail.setTag("elsewhere");
        // Runs on the test thread. Its posted bind waits on the main looper until the next line
        // idles it.
        new ThumbnailLoadTask(holder.thumbnail, Ui.GALLERY + "photo_1.jpg").run();
        ShadowLooper.idleMainLooper();
        // The tag no longer equals the path, so the late result is only cached and the view keeps
        // the drawable it had.
        assertSame(thumbnail(1).getDrawable(), holder.thumbnail.getDrawable());
    }

    @Test
    public void tapOpensViewerOnThatPhoto() {
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1599418530_754cd195c2_Content.class.getName(), started.getComponent().getClassName());
        Photogallery_1599418530_754cd195c2_Content viewer =
                Robolectric.buildActivity(Photogallery_1599418530_754cd195c2_Content.class, started).setup().get();
        // The viewer opens on the tapped cell's position, carried by the started intent.
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = viewer.pagerAdapter.fragmentCache.get(2).get().getView();
        assertEquals("Blue", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
    }

    @Test
    public void shareServesThePhotoThroughTheAssetProvider() throws Exception {
        Ui.chooseFromContextMenu(grid.getChildAt(1), "Share");
        // Share starts a chooser, and Ui.chosen unwraps the ACTION_SEND intent it offers.
        Intent send = Ui.chosen(shadowOf(index).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri is FileAssetProvider's authority followed by the asset path, which the provider
        // opens as given.
        assertEquals("content://com.ixlerel.dev361940.app906389.provider.FileAssetProvider/" + Ui.GALLERY + "photo_2.jpg", stream.toString());
        // Reading the Uri back through the content resolver must yield the asset's exact bytes.
        assertArrayEquals(Ui.asset("photo_2.jpg"), Ui.read(stream));
    }

    @Test
    public void contextItemWithoutPositionDoesNothing() {
        // A RoboMenuItem carries no menu info, so no cell position can be read from it. The screen
        // must then return false and start nothing.
        RoboMenuItem item = new RoboMenuItem(-1);
        item.setGroupId(3);
        assertFalse(index.onContextItemSelected(item));
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    private ImageView thumbnail(int cell) {
        return grid.getChildAt(cell).findViewById(R.id.thumbnail);
    }
}
