/*
 * Shows the photos bundled as assets in a grid of square thumbnails sized to fill the display
 * width. A long-press menu on each thumbnail offers setting it as wallpaper or sharing it. Tapping
 * a thumbnail opens the content activity at that index. Setting a wallpaper runs
 * onContextItemSelected, then the storage-permission flow, then applyWallpaper and
 * showSetAsChooser: the asset is copied to public storage, resolved to a MediaStore URI and handed
 * to a "set as" chooser, with WallpaperManager.setStream as a fallback. The wallpaperPending flag
 * is shared with WallpaperReceiver, which shows the success toast when the wallpaper-changed
 * broadcast arrives.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1599418530_754cd195c2 extends AndromoActivity implements ItemClickListener {
    /**
     * Computed once, when the class loads, and read by the nested PhotoViewHolder to decide
     * whether the wallpaper menu entry exists.
     */
    private static boolean wallpaperEnabled = !WallpaperRestrictions.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    private static AndromoActivity.ParentResolver parentResolver = new AndromoActivity.ParentResolver();

    /**
     * -1 means no theme has been resolved yet; onCreate fills it in only in that case.
     */
    int themeId = -1;
    private int selectedIndex = -1;
    /**
     * Set just before a direct setStream call and cleared by WallpaperReceiver or by a failed
     * stream open. It lets the receiver tell this screen's own wallpaper change from changes made
     * elsewhere.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it keeps listening while a chooser
     * covers the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private int thumbnailSize = 0;
    private int columnCount = 0;
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * 1 selects a grid with GridLayoutManager and spacing decoration; 0 and any other value select
     * a plain vertical list.
     */
    private int layoutMode = 1;
    /**
     * The permission-result callback only receives the request code and not the menu position. So
     * the position is stored here before permission is requested and read back in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;
    private int pendingMenuPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolveTheme(this);
        }

        setToolbarTitle(R.string.Photogallery_1599418530_754cd195c2_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Starts with a third of the shorter screen side, then rounds the column count up so
            // the tiles shrink to fill the width exactly. For a 1000x1800 display: min(333,
            // 600)=333; 1000/333=3, but 1000/333.0≈3.003, so 4 columns and
            // thumbnailSize=1000/4=250. For 1080x1920 the division is exact, giving 3 columns of
            // 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double)display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            // The item count comes from a fixed resource array, so the list size never changes at
            // runtime.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // Spacing is only added in grid mode; the list layout gets none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad repeats this same load into the same layout.
        AdHelper.loadAd(this, adLayout, AdConfig.Placement.CONTENT);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; each onCreate registers a fresh receiver
        // instance, so each destroy must release it.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Binds one square thumbnail per entry of the photo index array. It hands taps and
     * context-menu creation to the activity through ItemClickListener and the menu item ids.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ItemClickListener itemClickListener;
        /**
         * Its context menu encodes the action in the group id (1 wallpaper, 3 share) and the
         * adapter position in the item id. onContextItemSelected decodes both.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                                                   implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener clickListener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView, int itemSize, ItemClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                // The context-menu listener is attached only when at least one action is enabled,
                // so a long press never opens an empty menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces each thumbnail to the square size computed in onCreate, whatever the
                    // layout XML declares.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                    // being removed or rebound, and that value is passed on unchanged.
                    clickListener.openContent(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The item id carries the adapter position; position 0 is valid here, since
                    // only -1 (INVALID_POSITION) is rejected later.
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private SettingsHelper settingsHelper = null;
        Resources resources;
        String[] fileNames;
        private int thumbnailSize;
        /**
         * Thumbnail file names; assetPath reads a separate full-size array by the same index.
         */
        int photoIndexArrayId = R.array.Photogallery_1599418530_754cd195c2_photo_index_files;
        public PhotoAdapter(Context context, int itemSize, ItemClickListener listener)
        {
            inflater = LayoutInflater.from(context);
            settingsHelper = SettingsHelper.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(photoIndexArrayId);
            thumbnailSize = itemSize;
            itemClickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

            if (photoHolder != null && photoHolder.thumbnail != null)
            {
                // The tag records which asset path this recycled view is waiting for. If
                // loadDrawable returns a drawable immediately, it is shown and the tag cleared.
                // Otherwise the tag stays set and the task built here was handed to loadDrawable.
                String path = "Photogallery_1599418530_754cd195c2/gallery_0/" + fileNames[pos];
                ThumbnailLoadTask task = new ThumbnailLoadTask(photoHolder.thumbnail, path);
                photoHolder.thumbnail.setTag(path);
                BitmapDrawable d = settingsHelper.loadDrawable(path, task);

                if (d != null)
                {
                    photoHolder.thumbnail.setImageDrawable(d);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent's context rather than the inflater field, so the entry
            // picks up the parent's theme.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, itemClickListener);
        }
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
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public final void openContent(int position) {
        try {
            // The target is loaded by name; if it cannot be found, the exception is ignored and
            // the tap does nothing. CLEAR_TOP brings an existing instance forward and finishes the
            // activities above it.
            Class contentClass = Class.forName("com.ixlerel.dev361940.app906389.Photogallery_1599418530_754cd195c2_Content");
            Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityNavigator.navigate(this, intent);
        } catch (ClassNotFoundException ignored) {}
    }

    /**
     * Request code 2 belongs to the storage permission needed for setting a wallpaper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only one permission is requested, so only the first result is checked. Both
                // request paths in onContextItemSelected use code 2, and pendingMenuPosition was
                // stored before either ran. A denial simply does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingMenuPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void applyWallpaper(final int position) {
        if (!wallpaperEnabled) {
            return;
        }

        // On Gingerbread and later the chooser is always used. The direct setStream path below
        // runs only on older releases where the chooser is not usable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.canUseChooser()) {
            showSetAsChooser(position);
            return;
        }

        String selectedAsset = assetPath(position);
        if (selectedAsset != "") {
            try {
                // Set before setStream so that the wallpaper-changed broadcast finds it true and
                // shows the success toast.
                wallpaperPending = true;
                InputStream stream = getResources().getAssets().open(selectedAsset);
                try {
                    WallpaperManager.getInstance(this).setStream(stream);
                } finally {
                    // Closing in finally releases the asset stream even when setStream throws.
                    stream.close();
                }
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the asset to public storage, finds or creates its MediaStore entry, and offers it to
     * apps handling ACTION_ATTACH_DATA. If none exists, it uses a fallback handler or sets the
     * wallpaper directly.
     */
    private void showSetAsChooser(final int position) {
        if (!wallpaperEnabled) {
            return;
        }

        String selectedAsset = assetPath(position);
        if (selectedAsset == "") {
            return;
        }

        // isWallpaper is true here, so the copy is named "wallpaper" plus the asset's extension.
        Uri fileUri = copyPhotoToStorage(position, wallpaperEnabled);
        Uri mediaUri = findMediaUri(this, new File(fileUri.getPath()));
        // A null MediaStore URI (for example, after a failed copy deleted the file) ends the flow
        // silently.
        if (mediaUri == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(mediaUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        // The grant flags let the chosen app open the MediaStore URI without holding storage
        // permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        String chooserTitle = getString(R.string.set_as_chooser_title);
        Intent chooserActionIntent = Intent.createChooser(intent, chooserTitle);
        chooserActionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The returned title is discarded.
        getActivityTitleForAnalytics();

        try {
            startActivity(chooserActionIntent);
        } catch (ActivityNotFoundException e) {
            // Runs only when no activity can handle the chooser intent.
            if (WallpaperSupport.hasFallbackHandler()) {
                WallpaperSupport.openFallbackHandler(this);
                return;
            }

            try {
                if (selectedAsset != "") {
                    try {
                        wallpaperPending = true;
                        InputStream stream = this.getResources().getAssets().open(selectedAsset);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(stream);
                        } finally {
                            stream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (NullPointerException ignored) {
            }
        }
    }


    /**
     * Builds a unique destination name in a fixed subfolder of the public Pictures directory,
     * copies the asset there, and asks the media scanner to index it. It returns a file URI, or
     * null when the asset path is empty.
     */
    private Uri copyPhotoToStorage(int position, boolean isWallpaper) {
        String assetPath = assetPath(position);
        if (assetPath == "") {
            return null;
        }

        Uri uri = Uri.parse(assetPath);
        if (uri == null) {
            return null;
        }

        String fileName = uri.getLastPathSegment();
        // The extension is everything from the last dot, dot included; for "beach.jpg" it is
        // ".jpg".
        String fileExtension = fileName.substring(fileName.lastIndexOf("."));
        String prefix;
        String suffix;
        if (isWallpaper) {
            if (fileName != null && !"".equals(fileName)) {
                prefix = "wallpaper";
                suffix = fileName.substring(fileName.lastIndexOf("."));
            } else {
                prefix = "wallpaper";
                suffix = ".jpg";
            }
        } else {
            if (fileName == null || "".equals(fileName)) {
                prefix = "image";
                suffix = ".jpg";
            } else {
                prefix = fileName;
                suffix = fileExtension;
            }
        }

        File dstDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Both branches name the same fixed subfolder under Pictures; the folder is created if
            // it does not exist.
            dstDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Viva Mexico");
        } else {
            dstDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Viva Mexico");
        }

        if (!dstDir.exists()) {
            dstDir.mkdirs();
        }

        String uriString = dstDir.getAbsolutePath();
        if (uriString != null) {
            // Turns the folder into a file URI string with a name not already taken, for example
            // wallpaper.jpg, then wallpaper1.jpg.
            uriString = uniqueFileUri(uriString, prefix, suffix);
        }

        Uri fileUri = null;
        File destinationFile = null;
        if (uriString != null) {
            fileUri = Uri.parse(uriString);
            if (fileUri != null) {
                destinationFile = new File(fileUri.getPath());
            }
        }


        if (destinationFile != null) {
            try {
                copyAssetToFile(getResources().getAssets().openFd(assetPath), destinationFile);

                // Asks the scanner to add the new file to MediaStore, which findMediaUri then
                // queries.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
                // Removes any partial copy so that no half-written image is left in the Pictures
                // folder.
                destinationFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }

        // Returned even when the copy threw. The partial copy is deleted then, so findMediaUri
        // returns null for a file that does not exist, and the chooser is not shown.
        return fileUri;
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path. If it finds
     * id 42, it returns EXTERNAL_CONTENT_URI with "/42" appended. The scan requested in
     * copyPhotoToStorage runs asynchronously, so the row may not exist yet. In that case a row
     * holding only the path is inserted for an existing file, and null is returned for a missing
     * one.
     */
    private static Uri findMediaUri(Context context, File imageFile) {

        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[] { MediaStore.Images.Media._ID },
            MediaStore.Images.Media.DATA + "=? ",
            new String[] { filePath }, null
        );

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();

            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                );
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUri (String path, String prefix, String suffix) {
        String fileName = prefix + suffix;
        File file = new File(path , fileName);

        for (int i = 1; file.exists(); ++i) {
            fileName = prefix + i + suffix;
            file = new File(path , fileName);
        }

        return "file://" + path + File.separator + fileName;
    }

    /**
     * Streams the asset into dest through an 8 KB buffer. It logs and rethrows any IOException so
     * the caller can delete the partial file, and closes both streams in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor src, File dest) throws IOException {
        BufferedInputStream in = null;
        OutputStream out = null;

        try {
            byte buf[] = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            int cnt;
            while ((cnt = in.read(buf)) != -1) {
                out.write(buf, 0, cnt);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Uses the full-size photo array, while the adapter uses the thumbnail index array at the same
     * position. The two arrays must therefore be the same length and order; a position beyond this
     * array throws.
     */
    private String assetPath(int position) {
        final String[] photoFileNames = getResources().getStringArray(R.array.Photogallery_1599418530_754cd195c2_photo_files);
        return (photoFileNames[position] == "") ? "" : ("Photogallery_1599418530_754cd195c2/gallery_0/" + photoFileNames[position]);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // An item id of -1 did not come from a thumbnail menu, so it is left to the superclass.
        if (id == AdapterView.INVALID_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The code and position are stored before any request, because the permission
                    // callback and the dialog listener read them later.
                    permissionRequestCode = 2;
                    pendingMenuPosition = id;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // When the rationale dialog is needed, only the positive button requests
                        // the permission; cancel leaves the wallpaper unset.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1599418530_754cd195c2.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener).create()
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 2);
                        }
                    } else {
                        // Permission is already held, so the wallpaper is applied at once with the
                        // stored position.
                        applyWallpaper(pendingMenuPosition);
                    }
                }
                return true;
            case 2:
                // Group 2 is consumed without any action; no menu entry in this class uses it.
                return true;
            case 3:
                if (shareEnabled) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");

                    String selectedAsset = assetPath(id);
                    String assetUri;
                    if (selectedAsset != "") {
                        // Sharing copies nothing and needs no storage permission: the asset is
                        // addressed through a content URI built from the app's provider authority
                        // and the asset path. The type is always image/jpeg.
                        assetUri = "content://com.ixlerel.dev361940.app906389.provider.FileAssetProvider/" + selectedAsset;
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(assetUri));
                        intent = Intent.createChooser(intent, getString(R.string.share_using));
                    } else {
                        intent = null;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the success toast only while wallpaperPending is set, then clears it, so later
     * wallpaper changes by other apps stay silent.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed label identifying this screen type to analytics.
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1599418530_754cd195c2_activity_title);
    }

    @Override
    public void onDelayedAdLoad() {
        // Reloads the content ad into the same layout that onCreate used.
        super.onDelayedAdLoad();

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadAd(this, adLayout, AdConfig.Placement.CONTENT);
    }
}
