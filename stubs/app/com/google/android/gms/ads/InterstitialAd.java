/*
 * Stand-in for Google Mobile Ads, which no registry here serves: an interstitial that never
 * loads, so isLoaded() always answers false and show() has nothing to show. See README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
