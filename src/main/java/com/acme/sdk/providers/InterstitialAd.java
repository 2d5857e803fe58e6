/*
 * Loads an interstitial for UnityPlayer.currentActivity in initialize; destroy releases it, so
 * initialize must run first.
 */
package com.acme.sdk.providers;

import com.adnetwork.AdNetwork;
import com.unity3d.player.UnityPlayer;

public class InterstitialAd {
    private AdNetwork.Ad ad;

    public void initialize() {
        ad = AdNetwork.load(UnityPlayer.currentActivity, "interstitial");
    }

    public void destroy() {
        AdNetwork.release(ad);
    }
}
