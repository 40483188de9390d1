// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK): the
// app only declares a field of this type and never loads one, so the stand-in offers no load.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
