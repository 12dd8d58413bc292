/*
 * Stand-in for the Google Mobile Ads SDK's ad listener, which is not on Maven Central; ad
 * services are not rebuilt here. The stand-in InterstitialAd never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
