/*
 * Stand-in for the ads SDK, which is not served here: a failed load, whose message getMessage()
 * returns.
 */
package com.google.android.gms.ads;

public class LoadAdError {
	
	private final String message;
	
	public LoadAdError(String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return message;
	}
}
