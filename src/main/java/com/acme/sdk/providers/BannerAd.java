/*
 * Adds an inflated layout to a container of UnityPlayer.currentActivity when built, and takes that
 * same view off again in destroy.
 */
package com.acme.sdk.providers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

/**
 * Shows the banner layout inside a container view of the current activity.
 */
public class BannerAd {
    private final ViewGroup container;
    private final View view;

    public BannerAd(int containerId, int layoutId) {
        Activity activity = UnityPlayer.currentActivity;
        // The current activity must already hold a view with containerId, since the container is
        // used without a check.
        container = activity.findViewById(containerId);
        view = LayoutInflater.from(activity).inflate(layoutId, container, false);
        container.addView(view);
    }

    public void destroy() {
        container.removeView(view);
    }
}
