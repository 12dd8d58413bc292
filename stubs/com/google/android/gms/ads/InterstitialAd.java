/*
 * Stand-in for the Google Mobile Ads SDK's interstitial, which is not on Maven Central; ad
 * services are not rebuilt here. It never serves an ad: loadAd and show do nothing, so no
 * listener is ever called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId;

	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void show() {
	}
}
