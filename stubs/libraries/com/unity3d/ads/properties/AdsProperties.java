// Stand-in for Unity Ads 3.x's com.unity3d.ads.properties.AdsProperties (the listener it holds).
package com.unity3d.ads.properties;

import com.unity3d.ads.IUnityAdsListener;

public final class AdsProperties {
    private static IUnityAdsListener listener;

    private AdsProperties() {
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static IUnityAdsListener getListener() {
        return listener;
    }
}
