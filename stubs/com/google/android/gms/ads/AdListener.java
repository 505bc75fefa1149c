package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener, which cannot be had here. No ad calls it.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
