/*
 * Shows the photos listed in a string-array resource as a swipeable pager and lets the user toggle
 * captions, share a photo or set it as wallpaper. PhotoPagerAdapter builds one PhotoViewerFragment
 * per position from three parallel arrays (files, titles, captions) and keeps weak references to
 * them, so a caption toggle can reach pages that are already built. The wallpaper flow runs menu →
 * checkStoragePermissionAndSet → (permission result) → setWallpaper → launchSetAsIntent. That flow
 * exports the asset to the public pictures folder, resolves a media content Uri and opens a "set
 * as" chooser, or streams the asset into WallpaperManager instead. Sharing copies the asset into
 * private storage and exposes it through a provider Uri. onCreate must run first: it creates pager
 * and pagerAdapter and registers the wallpaper receiver that onDestroy unregisters.
 */
package com.ixlerel.dev361940.app906389;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1599418530_754cd195c2_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static resolver shared by all instances; isParentReachable asks it whether the "material"
     * parent can be reached.
     */
    private static AndromoActivity.ParentResolver parentResolver = new AndromoActivity.ParentResolver();

    int index = -1;
    /**
     * When true, onCreate opens the page given by the "index_position" intent extra instead of
     * page 0.
     */
    private boolean useIntentIndex = true;

    /**
     * Read once when the activity is constructed; it gates the wallpaper menu items and every
     * wallpaper path below.
     */
    private boolean wallpaperEnabled = !WallpaperRestrictions.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * Registered in onCreate and unregistered in onDestroy; it only acts while wallpaperPending is
     * true.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set true just before a direct WallpaperManager set. It goes back to false when that set
     * fails or when the receiver has shown its success toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Current caption visibility. It starts from captionsEnabled, the options menu flips it, and
     * it is saved and restored under the "CaptionState" key.
     */
    private boolean captionState = captionsEnabled;
    private SettingsHelper settingsHelper = null;

    /**
     * Set to 2 by checkStoragePermissionAndSet; it has to match case 2 in
     * onRequestPermissionsResult, or a grant would never lead to setWallpaper.
     */
    private int permissionRequestCode;

    /**
     * Copies the photo asset into the public pictures folder under a unique name.
     *
     * @param position
     * @param isWallpaper
     * @return the file Uri of the copy, or null
     */
    private Uri exportImage(int position, boolean isWallpaper) {
        // An empty path means the position is out of range or its array entry is empty, and the
        // method then returns null.
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            Uri photosUri = Uri.parse(photoPath);
            if (photosUri != null) {
                String name = photosUri.getLastPathSegment();
                // The extension keeps its dot: "beach.png" gives ".png".
                String ext = name.substring(name.lastIndexOf("."));
                // A wallpaper export keeps the extension but is renamed, so "beach.png" is saved
                // as "wallpaper.png", or "wallpaper1.png" if that file already exists.
                if (isWallpaper) {
                    if (name == null || "".equals(name)) {
                        name = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else {
                    if (name == null || "".equals(name)) {
                        name = "image";
                        ext = ".jpg";
                    }
                }

                File savePath;
                // FROYO and later use the public pictures directory API; older builds build the
                // same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Viva Mexico");
                } else {
                    savePath = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Viva Mexico");
                }
                // Creates the folder on the first export so the uniqueness check and the copy have
                // a parent directory.
                if (!savePath.exists()) savePath.mkdirs();
                String uriString = savePath.getAbsolutePath();

                if (uriString != null) {
                    uriString = uniqueFileUri(uriString, name, ext);
                }

                Uri exportedUri = null;
                if (uriString != null) {
                    exportedUri = Uri.parse(uriString);
                }

                File exportFile = null;
                if (exportedUri != null) {
                    exportFile = new File(exportedUri.getPath());
                }

                if (exportFile != null) {
                    try { // We now need to copy the asset to the filesystem
                        // openFd opens the same asset path that getPhotoPath built; copyAsset
                        // closes the streams it opens.
                        copyAsset(getResources().getAssets().openFd(photoPath), exportFile);

                        // We need to send an intent to have the Android Media DB to be updated.
                        Intent update = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedUri);
                        sendBroadcast(update);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes a partly written file so a failed copy leaves no truncated image
                        // in the pictures folder.
                        exportFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return exportedUri;
            }
        }

        return null;
    }

    /**
     * Gets the Media Content URI of the image file, inserting the file
     * into the media database if it is not there yet.
     *
     * @param context
     * @param imageFile
     * @return
     */
    private static Uri findOrInsertMediaUri(final Context context,
                                            final File imageFile) {

        // Looks up the media row whose DATA column equals the file's absolute path and fetches
        // only its _ID.
        final String thePath = imageFile.getAbsolutePath();
        final Cursor mediaCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{thePath},
                null);

        // The image is already in the Android Media content database.
        if (mediaCursor != null && mediaCursor.moveToFirst()) {
            // The row id is appended to the images content Uri; for example, id 42 becomes
            // EXTERNAL_CONTENT_URI + "/42".
            final int id = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.MediaColumns._ID));
            mediaCursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        // The cursor is closed on both branches, whether or not a row matched.
        if (mediaCursor != null) mediaCursor.close();

        // Now check if the image has been saved to SD Card and not in the Android Media content
        // database. If that is the case, insert it.
        if (imageFile.exists()) {
            final ContentValues values = new ContentValues();
            // Only the DATA path is supplied; insert returns the content Uri of the new row.
            values.put(MediaStore.Images.Media.DATA, thePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        // Null means the file is neither indexed nor on disk, and launchSetAsIntent then opens no
        // chooser.
        return null;
    }

    private static String uniqueFileUri(String path, String baseName, String ext) {
        String name = baseName + ext;
        File uniqueFile = new File(path, name);

        // Collision
        for (int i = 0; uniqueFile.exists(); ) {
            i++;
            name = baseName + i + ext;
            uniqueFile = new File(path, name);
        }

        return "file://" + path + File.separator + name;
    }

    /**
     * Has three outcomes. If permission is already granted, it sets the current page as wallpaper
     * at once. If a rationale is due, it shows a dialog whose OK button requests the permission.
     * Otherwise it requests the permission directly. A granted request comes back through
     * onRequestPermissionsResult with code 2.
     */
    private void checkStoragePermissionAndSet() {
        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(
                        getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both dialog buttons share this listener, so Cancel falls through
                                // here and nothing is requested.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1599418530_754cd195c2_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        });
            } else {
                // The literal 2 is the same value as permissionRequestCode, so both request paths
                // land in the same result case.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }

    }

    /**
     * Out-of-range positions are ignored. instantiateItem returns the adapter's existing fragment
     * for the position or creates one. settingsChange is true only when the user toggles captions
     * from the options menu.
     */
    private void updateFragment(int position, boolean captionState, boolean settingsChange) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.updateCaption(captionState, settingsChange);
            }
        }
    }

    /**
     * Both are assigned in onCreate; every method that uses them assumes onCreate has already run.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    /**
     * Copies the asset in 8 KB chunks until read returns -1. A read or write failure is logged and
     * rethrown to exportImage, and a failure while closing the streams is rethrown the same way.
     */
    private static void copyAsset(AssetFileDescriptor assetFD, File targetFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(assetFD.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            int len;
            while ((len = in.read(buf)) != -1)
            {
                out.write(buf, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Both buttons report to the same listener, and the caller tells them apart by the which
     * argument.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener clickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(android.R.string.cancel, clickListener)
                .create().show();
    }

    /**
     * Reacts to the system wallpaper-changed broadcast. Only the direct WallpaperManager paths set
     * wallpaperPending, so a change made through a chooser app shows no toast here. Clearing the
     * flag keeps later wallpaper changes from showing it again.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Copies the asset into getFilesDir under a name made of the current millisecond time and the
     * original extension, such as "<millis>.jpg". It then shares that file through a content Uri
     * from FileProviderWrapper with the authority package name + ".provider". Any exception yields
     * null, so no share is started.
     */
    private Intent buildShareIntent(final int position) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                String ext = photoPath.substring(photoPath.lastIndexOf("."));
                String fname = System.currentTimeMillis() + ext;

                File photo = new File(getFilesDir(), fname);

                try {
                    // Try to read asset into the file
                    InputStream is = getAssets().open(photoPath);
                    int size;
                    byte[] buffer = new byte[1024];

                    FileOutputStream fos = new FileOutputStream(photo);
                    // Copies in 1 KB chunks until read returns a count of 0 or less.
                    while ((size = is.read(buffer, 0, 1024)) > 0) {
                        fos.write(buffer, 0, size);
                    }
                    fos.close();
                    is.close();

                    // Generate a content Uri from the File path
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", photo);
                    // Must set intent flags to allow reading from this uri
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Now add the uri as stream extra, as usual
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Returns null when sharing is off or the copy failed; both callers skip startActivity on
     * null.
     */
    private Intent createShareChooser(final int position) {
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Maps a position to an asset path. For example, position 0 with the array entry "a.jpg" gives
     * "Photogallery_1599418530_754cd195c2/gallery_0/a.jpg", and a position outside the array gives
     * "".
     */
    private String getPhotoPath(final int position) {
        String path = "";
        String[] photos = getResources().getStringArray(R.array.Photogallery_1599418530_754cd195c2_photo_files);
        if (position >= 0 && position < photos.length) {
            if (photos[position] != "") {
                path = "Photogallery_1599418530_754cd195c2/gallery_0" + '/' + photos[position];
            }
        }

        return path;
    }

    /**
     * Sets the wallpaper of the application.
     *
     * @param position
     */
    private void setWallpaper(final int position) {
        // Newer platforms, or any platform where WallpaperSupport allows it, go through the
        // chooser route. Only older platforms without that support stream the asset directly.
        if (wallpaperEnabled) {
            // Newer platforms, or any where WallpaperSupport allows it, go through the set-as chooser;
            // the rest stream the asset straight into WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.canUseChooser()) {
                launchSetAsIntent(position);
            } else { // Use legacy API
                String path = getPhotoPath(position);
                if (path != "") {
                    try {
                        // Set before the stream is applied so the wallpaper-changed broadcast
                        // finds it true and shows the success toast.
                        wallpaperPending = true;

                        InputStream photoStream = getResources().getAssets().open(path);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(photoStream);
                        } finally {
                            // The asset stream is closed whether or not setStream succeeds.
                            photoStream.close();
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the photo to shared storage, gets a content Uri from the media database and offers
     * it through an ATTACH_DATA chooser. isWallpaper receives wallpaperEnabled, which is true
     * inside this guard, so the export is named "wallpaper" plus the extension.
     */
    private void launchSetAsIntent(int position) {
        if (wallpaperEnabled) {
            String path = getPhotoPath(position);
            if (path != "") {
                // Copies the image to the device shared storage and gets the Uri
                Uri exportedUri = exportImage(position, wallpaperEnabled);
                // Searches the Android Media content database or updates the database accordingly
                // so that the saved image gets a content:// Uri
                Uri mediaUri = findOrInsertMediaUri(this, new File(exportedUri.getPath()));

                if (mediaUri != null) {
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(mediaUri, "image/*");
                    // The type is also given as a "mimeType" extra alongside setDataAndType.
                    setAsIntent.putExtra("mimeType", "image/*");
                    // Grants read and write on the media Uri to whichever app the user picks.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));

                    // NEW_TASK starts the chooser in a task of its own.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no app handles ATTACH_DATA. WallpaperSupport's fallback handler is
                        // tried first, then a direct WallpaperManager set.
                        if (WallpaperSupport.hasFallbackHandler()) {
                            WallpaperSupport.openFallbackHandler(this);
                        } else { // Fall back to setting the wallpaper directly
                            try {
                                if (path != "") {
                                    try {
                                        // Same direct WallpaperManager sequence as the legacy
                                        // branch of setWallpaper, including the pending flag and
                                        // the failure toast.
                                        wallpaperPending = true;

                                        InputStream photoStream = getResources().getAssets().open(path);
                                        WallpaperManager manager = WallpaperManager.getInstance(this);
                                        try {
                                            manager.setStream(photoStream);
                                        } finally {
                                            photoStream.close();
                                        }

                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * During a swipe, both the page at position and the page at position + 1 can be on screen, so
     * both get the current caption state. updateFragment skips position + 1 when it passes the
     * last page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragment(position, captionState, false);
        updateFragment(position + 1, captionState, false);
    }

    @Override
    public void onPageSelected(int position) {
        pager.d = null;
        // Refreshes the newly selected page in case it was built before the last caption toggle.
        updateFragment(position, captionState, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * fragmentCache maps positions to weak references so cached fragments can be reached without
     * being kept alive. Entries are replaced on each instantiateItem and cleared in destroyItem,
     * and the caption toggle in onOptionsItemSelected reads them.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object frag = super.instantiateItem(container, position);

            if (frag != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) frag;

                WeakReference<Fragment> ref = fragmentCache.get(position);
                if (ref != null) {
                    // The previous reference for this position is cleared before it is replaced,
                    // so it no longer reaches the older fragment.
                    ref.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }

            return frag;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry stays but its reference is cleared, so later ref.get() calls return
            // null and the caption loop skips the position.
            WeakReference<Fragment> ref = fragmentCache.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        /**
         * Reads the three arrays at the same index, so titles and captions must have at least as
         * many entries as photo_files. Each new fragment receives the current captionState, so
         * pages built after a toggle start in the right state.
         */
        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                String[] photoFileNames = res.getStringArray(R.array.Photogallery_1599418530_754cd195c2_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1599418530_754cd195c2_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1599418530_754cd195c2_photo_captions);
                if (photoFileNames != null && photoTitles != null && photoCaptions != null) {
                    String photoFileName = "Photogallery_1599418530_754cd195c2/gallery_0" + '/' + photoFileNames[position];
                    return PhotoViewerFragment.newInstance(photoFileName, photoTitles[position], photoCaptions[position], captionState, settingsHelper);
                }
            }

            return null;
        }

        @Override
        public final int getCount() {
            // The page count is the number of entries in photo_files, re-read from resources on
            // each call.
            return getResources().getStringArray(R.array.Photogallery_1599418530_754cd195c2_photo_files).length;
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1599418530_754cd195c2_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps the two unpinned detail styles to their pinned versions; any other style is
        // returned unchanged.
        int overridesResId = super.getDetailOverridesResId();

        if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            overridesResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return overridesResId;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores captionState before the superclass restores state, defaulting to shown when
            // the key is absent.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Add a header to the context menu
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Add menu items
        if (wallpaperEnabled) menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled) menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int pos = pager.getCurrentItem();

        // Guards against a pager with no current item.
        if (pos == -1) return super.onContextItemSelected(item);

        switch (item.getGroupId()) {
            case 1: // Save as wallpaper
                if (wallpaperEnabled) checkStoragePermissionAndSet();
                return true;
            // Group 2 is consumed without any action.
            case 2:
                return true;
            case 3: // Share
                if (shareEnabled) {
                    Intent shareChooser = createShareChooser(pos);
                    if (shareChooser != null) startActivity(shareChooser);
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1599418530_754cd195c2_activity_title);

        // captionState has to be set before the adapter is attached, because getItem passes it
        // into each new fragment.
        captionState = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

        settingsHelper = SettingsHelper.getInstance(this);

        // Register the receiver on the Wallpaper manager changed.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);

        // Converts a 16 dp margin to pixels; at a density of 2.0 it is 32 px between pages.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int pageIndex = -1;
            if (extras != null) {
                // -1 means no starting page was given, and the pager stays on page 0.
                pageIndex = extras.getInt("index_position", -1);
            }
            if (pageIndex != -1) {
                // Jumps without animation, so the first page shown is the requested one.
                pager.setCurrentItem(pageIndex, false);
            }
        }

        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Repeats the content ad load into the same layout when the base class triggers a delayed
        // load.
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        // Items for disabled features are removed from the inflated menu. The share item is added
        // in code so it can always show as an action.
        if (menu != null) {
            if (!captionsEnabled) menu.removeItem(R.id.captions); // Remove captions if not enabled
            if (!wallpaperEnabled) menu.removeItem(R.id.set_as_wallpaper);
        }

        // Add the share item depending on settings
        if (shareEnabled) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case R.id.set_as_wallpaper:
                checkStoragePermissionAndSet();
                return true;
            case R.id.captions:
                // Flips the state and applies it to the current page with settingsChange true. It
                // then applies it to every other still-reachable cached page with settingsChange
                // false. Pages not in the cache get the new state through getItem when they are
                // built.
                captionState = !captionState;
                int currentIndex = pager.getCurrentItem();
                updateFragment(currentIndex, captionState, true);

                // Update the other cached fragments
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cachedFragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
                    if (ref != null) {
                        cachedFragment = ref.get();
                    }
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) cachedFragment;
                    if (i != currentIndex && photoViewerFragment != null) {
                        photoViewerFragment.updateCaption(captionState, false);
                    }
                }

                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) startActivity(shareChooser);
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The "CaptionState" key must match the key read in onCreate and onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return parentResolver.isReachable(this, "material");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only a grant of the first requested permission leads to setting the current page
                // as wallpaper; a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
