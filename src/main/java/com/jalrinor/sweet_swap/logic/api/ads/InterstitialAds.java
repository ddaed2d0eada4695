/*
 * Only records that load was called; isLoaded also needs UnityAds.isReady, and load itself fetches
 * nothing.
 */
package com.jalrinor.sweet_swap.logic.api.ads;

import com.unity3d.ads.UnityAds;

/**
 * The interstitial MainActivity shows before falling back to a Unity video. It counts as loaded
 * once load has been asked for and Unity Ads has an ad ready.
 */
public class InterstitialAds {
    private boolean requested = false;

    public void load() {
        requested = true;
    }

    public boolean isLoaded() {
        return requested && UnityAds.isReady();
    }
}
