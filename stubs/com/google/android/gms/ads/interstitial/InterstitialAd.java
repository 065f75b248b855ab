/*
 * Stand-in for the ads SDK, which is not served here: every load hands a placeholder ad to the
 * callback, and showing it only logs.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
	
	public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
		callback.onAdLoaded(new InterstitialAd());
	}
	
	public void show(Activity activity) {
		Log.i("InterstitialAd", "show");
	}
}
