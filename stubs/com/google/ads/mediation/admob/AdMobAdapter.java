package com.google.ads.mediation.admob;

/**
 * Stand-in for the ad SDK's mediation adapter, which cannot be had here. Only its class is named.
 */
public class AdMobAdapter {
}
