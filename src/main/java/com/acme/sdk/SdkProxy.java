/*
 * Builds and owns the ad components that SdkConfig enables, plus one Analytics instance. The
 * constructor creates only the enabled components and initializes video and interstitial at once.
 * destroy tears down the same set by reading the same flags. Getters return null for any component
 * the config left off. Only video gets a UnityCallback, addressed to the Unity object named
 * "AdSdk".
 */
package com.acme.sdk;

import android.util.Log;

import com.acme.sdk.providers.BannerAd;
import com.acme.sdk.providers.InterstitialAd;
import com.acme.sdk.providers.VideoAd;

public class SdkProxy {
    final private SdkConfig config;

    private VideoAd video;

    private InterstitialAd interstitial;

    private BannerAd banner;

    private final Analytics analytics;

    private final static String unityAdSdk = "AdSdk";

    public SdkProxy(SdkConfig config) {
        this.config = config;

        if (config.video) {
            UnityCallback uniCallback = new UnityCallback(unityAdSdk);
            video = new VideoAd(uniCallback);
            video.initialize();
        }

        if (config.interstitial) {
            interstitial = new InterstitialAd();
            interstitial.initialize();
        }

        if (config.banner) {
            banner = new BannerAd(config.bannerContainerId, config.bannerLayoutId);
        }

        analytics = new Analytics();
    }

    /**
     * config is final, so these flags match the ones the constructor read, and destroy only
     * reaches components that were actually created.
     */
    public void destroy() {
        if (config.video) {
            video.destroy();
        }

        if (config.interstitial) {
            interstitial.destroy();
        }

        if (config.banner) {
            banner.destroy();
        }
    }

    public Analytics GetAnalytics() {
        return analytics;
    }

    public VideoAd GetVideo() {
        return video;
    }

    public BannerAd GetBanner() {
        return banner;
    }

    public InterstitialAd GetInterstitial() {
        Log.d("SDKProxy", "GetInterstitial");
        return interstitial;
    }
}
