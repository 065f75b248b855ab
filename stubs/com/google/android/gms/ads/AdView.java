/*
 * Stand-in for the ads SDK, which is not served here: the banner is a plain grey bar that keeps
 * the request and the listener it is given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	
	private AdRequest adRequest;
	private AdListener adListener;
	
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}
	
	public void loadAd(AdRequest adRequest) {
		this.adRequest = adRequest;
	}
	
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}
}
