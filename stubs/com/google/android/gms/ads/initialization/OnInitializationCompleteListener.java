/*
 * Stand-in for the ads SDK, which is not served here: told when initialization completes.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
	
	void onInitializationComplete(InitializationStatus initializationStatus);
}
