/*
 * Stand-in for the ads SDK, which is not served here: banner events under the short names that
 * the activities override, each doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	
	public void p() {
	}
	
	public void t() {
	}
	
	public void I() {
	}
	
	public void m() {
	}
	
	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}
}
