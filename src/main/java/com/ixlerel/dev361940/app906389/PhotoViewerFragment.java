/*
 * One page of the photo viewer. newInstance packs the path, title, caption and caption state into
 * the arguments and hands over the shared SettingsHelper. onCreateView reads these back and shows
 * the cached photo at once, or leaves a ThumbnailLoadTask to fill it, matched through the view's
 * tag. updateCaption may run before the view exists; then only the arguments change.
 */
package com.ixlerel.dev361940.app906389;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. The caption state lives in the
 * arguments, so a page that the framework recreates keeps it.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_STATE = "captionState";

    private SettingsHelper settingsHelper;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionState, SettingsHelper settingsHelper) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_STATE, captionState);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Kept in a field, not in the Bundle. A page the framework recreates through the
        // no-argument constructor therefore starts with null here, and onCreateView fetches the
        // app-wide instance instead.
        fragment.settingsHelper = settingsHelper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.photo_caption);
        captionView.setText(args.getString(CAPTION));
        // Restores the stored state into a fresh view, so this is not a settings change.
        updateCaption(args.getBoolean(CAPTION_STATE), false);

        ImageView photo = view.findViewById(R.id.photo);
        registerForContextMenu(photo);
        if (settingsHelper == null) {
            settingsHelper = SettingsHelper.getInstance(getActivity());
        }
        String path = args.getString(PATH);
        // The tag marks the photo this view waits for. ThumbnailLoadTask binds its result only
        // while the tag still equals the path.
        photo.setTag(path);
        BitmapDrawable drawable = settingsHelper.loadDrawable(path, new ThumbnailLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Clearing the tag on a cache hit stops a load started earlier for this view from
            // replacing the photo.
            photo.setTag(null);
        }
        return view;
    }

    /**
     * Shows the caption when the state is on and hides it when it is off. settingsChange tells
     * the user's toggle on the current page from the update of another page; both look the same.
     */
    public void updateCaption(boolean captionState, boolean settingsChange) {
        // Written to the arguments first, so the state holds even while captionView is null and
        // survives recreation.
        getArguments().putBoolean(CAPTION_STATE, captionState);
        if (captionView != null) {
            captionView.setVisibility(captionState ? View.VISIBLE : View.GONE);
        }
    }
}
