/*
 * Public flags and resource ids with no logic, so a fresh instance has every provider off and both
 * ids zero.
 */
package com.acme.sdk;

/**
 * Set by the Unity side before it creates SdkProxy: which ad providers to start, and where the
 * banner goes.
 */
public class SdkConfig {
    public boolean video;
    public boolean interstitial;
    public boolean banner;
    public int bannerContainerId;
    public int bannerLayoutId;
}
