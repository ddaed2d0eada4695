// Stand-in for Unity Ads 3.x's com.unity3d.ads.UnityAds (pre-4.0 API).
// No ad is ready until the stand-in's own makeAdReady(...) makes one ready; show() then plays it
// through the listener: start, then finish with the state that call set.
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.ads.properties.AdsProperties;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final String PLACEMENT = "video";
    private static boolean initialized;
    private static FinishState readyAd;

    private UnityAds() {
    }

    /**
     * The game id and test mode are ignored and initializing never fails, while the real call
     * contacts the ad service and may report errors.
     */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
    }

    public static boolean isReady() {
        return initialized && readyAd != null;
    }

    public static void show(Activity activity) {
        IUnityAdsListener listener = AdsProperties.getListener();
        if (!isReady()) {
            if (listener != null) {
                listener.onUnityAdsError(initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED,
                        "Placement " + PLACEMENT + " is not ready");
            }
            return;
        }
        FinishState result = readyAd;
        readyAd = null;
        if (listener != null) {
            listener.onUnityAdsStart(PLACEMENT);
            listener.onUnityAdsFinish(PLACEMENT, result);
        }
    }

    /** The stand-in's own: makes one ad ready; showing it finishes with the given state. */
    public static void makeAdReady(FinishState result) {
        readyAd = result;
        IUnityAdsListener listener = AdsProperties.getListener();
        if (initialized && listener != null) {
            listener.onUnityAdsReady(PLACEMENT);
        }
    }
}
