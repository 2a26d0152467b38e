package com.ixlerel.dev361940.app906389;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's loader: the network is not rebuilt here, so no ad is requested
 * and the ad layout stays empty.
 */
public final class AdHelper {
    public static void loadAd(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
    }
}
