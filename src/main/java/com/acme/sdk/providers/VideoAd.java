/*
 * Loads a video ad for UnityPlayer.currentActivity in initialize, reports that to Unity through
 * the given UnityCallback, and releases the ad in destroy.
 */
package com.acme.sdk.providers;

import com.acme.sdk.UnityCallback;
import com.adnetwork.AdNetwork;
import com.unity3d.player.UnityPlayer;

public class VideoAd {
    private final UnityCallback callback;
    private AdNetwork.Ad ad;

    public VideoAd(UnityCallback callback) {
        this.callback = callback;
    }

    /**
     * Asks the ad network for a video for the current activity and tells Unity once it is loaded.
     */
    public void initialize() {
        ad = AdNetwork.load(UnityPlayer.currentActivity, "video");
        callback.send("OnVideoLoaded", "");
    }

    /**
     * Call only after initialize, which sets ad.
     */
    public void destroy() {
        AdNetwork.release(ad);
    }
}
