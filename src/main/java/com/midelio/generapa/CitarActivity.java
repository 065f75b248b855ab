/*
 * Shows a menu of three citation types and opens CitasActivity with an "accion" extra of
 * "documentacion", "mas40" or "menos40", depending on which card is tapped. onCreate binds the
 * views and click handlers, styles the cards and applies an asset font to the whole view tree. It
 * then starts the Mobile Ads SDK, whose completion callback loads the first interstitial, and
 * loads the banner. Each card tap increments a counter stored as a string under "ads" in the "ads"
 * preferences file. Every second tap requests a new interstitial and shows the one loaded earlier,
 * if there is one, before navigating.
 */
package com.midelio.generapa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class CitarActivity extends Activity {
	
	private AdView adView;
	/**
	 * Asset path read by applyFontRecursively; applyFont must set it before the traversal starts,
	 * or an empty path is loaded.
	 */
	private String fontPath = "";
	
	private LinearLayout layoutDocumentacion;
	private LinearLayout layoutMas40;
	private LinearLayout layoutMenos40;
	private ImageView backImage;
	
	private SharedPreferences adPreferences;
	
	/**
	 * A single Intent is reused for every navigation; each tap overwrites its target class and its
	 * "accion" extra before starting the activity.
	 */
	private Intent citasIntent = new Intent();
	/**
	 * Written only by the load callback and read by the card handlers, which show it and then
	 * clear it.
	 */
	private InterstitialAd interstitialAd;
	

	/**
	 * Gives a card an elevation and a solid #212121 background with rounded corners; this replaces
	 * any background drawable set in the layout.
	 */
	private void applyCardStyle(View target, double elevation, double radius) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)target.setElevation((float)elevation);
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		       gd.setColor(Color.parseColor("#212121"));
		       //Set rounder corners: 
		       gd.setCornerRadius((float)radius);
		       target.setBackground(gd);
	}
	
	
	private void applyFont(String fontName) {
		// For "fuente" this builds "fonts/fuente.ttf", which is resolved against the app's assets.
		fontPath = "fonts/" + fontName.concat(".ttf");
		// Starting from the decor view visits every view in the window, not only the content
		// layout.
		applyFontRecursively(this, getWindow().getDecorView());
	}
	
	/**
	 * Loads an interstitial in the background; interstitialAd stays null until loading succeeds
	 * and is reset to null on failure or once it has been shown.
	 */
	private void loadInterstitial(AdRequest adRequest) {
		InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
							@Override
							public void onAdFailedToLoad(LoadAdError loadAdError) {
								// Only the error message is logged and no retry is made, so the
								// next load comes from a later qualifying tap.
								Log.i("TAG", loadAdError.getMessage());
								interstitialAd = null;
							}
							
							@Override
							public void onAdLoaded(InterstitialAd ad) {
								interstitialAd = ad;
								Log.i("TAG", "onAdLoaded");
							}
						});
	}
	
	
	private void requestInterstitial() {
		loadInterstitial(new AdRequest.Builder().build());
	}
	
	
	private void bindViews(Bundle _savedInstanceState) {
		LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
		LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
		backImage = (ImageView) findViewById(R.id.imageview1);
		TextView textview1 = (TextView) findViewById(R.id.textview1);
		ImageView imageview2 = (ImageView) findViewById(R.id.imageview2);
		ScrollView vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
		LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear4);
		layoutDocumentacion = (LinearLayout) findViewById(R.id.linear_documentacion);
		layoutMas40 = (LinearLayout) findViewById(R.id.linear_mas40);
		layoutMenos40 = (LinearLayout) findViewById(R.id.linear_menos40);
		LinearLayout linear8 = (LinearLayout) findViewById(R.id.linear8);
		LinearLayout linear12 = (LinearLayout) findViewById(R.id.linear12);
		ImageView imageview3 = (ImageView) findViewById(R.id.imageview3);
		TextView textview2 = (TextView) findViewById(R.id.textview2);
		TextView textview5 = (TextView) findViewById(R.id.textview5);
		LinearLayout linear9 = (LinearLayout) findViewById(R.id.linear9);
		LinearLayout linear11 = (LinearLayout) findViewById(R.id.linear11);
		ImageView imageview4 = (ImageView) findViewById(R.id.imageview4);
		TextView textview3 = (TextView) findViewById(R.id.textview3);
		TextView textview6 = (TextView) findViewById(R.id.textview6);
		LinearLayout linear10 = (LinearLayout) findViewById(R.id.linear10);
		LinearLayout linear13 = (LinearLayout) findViewById(R.id.linear13);
		ImageView imageview5 = (ImageView) findViewById(R.id.imageview5);
		TextView textview4 = (TextView) findViewById(R.id.textview4);
		TextView textview7 = (TextView) findViewById(R.id.textview7);
		// The counter persists across launches and is shared by all three card handlers, so taps
		// on different cards add up.
		adPreferences = getSharedPreferences("ads", Activity.MODE_PRIVATE);
		
		backImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				finish();
			}
		});
		
		layoutDocumentacion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				
				// Reads the counter, adds one and stores it as a whole number: for example, "1"
				// becomes 2.0, is cast to 2 and is saved as "2". commit writes synchronously, so
				// the read on the next line sees the new value.
				adPreferences.edit().putString("ads", String.valueOf((long)(Double.parseDouble(adPreferences.getString("ads", ""))+1))).commit();
				// Fires on every second tap: a stored "0" becomes "1" with no ad, then "1" becomes
				// "2", which enters this branch and is reset to "0".
				if (adPreferences.getString("ads", "").equals("2")) {
					// Loading is asynchronous, so this request fills interstitialAd for a later
					// tap; the check below can only show an ad loaded by an earlier request.
					requestInterstitial();
					adPreferences.edit().putString("ads", "0").commit();
					if (interstitialAd != null) {
						interstitialAd.show(CitarActivity.this);
						// Cleared after showing so that the same ad object is not shown twice.
						interstitialAd = null;
						ToastHelper.showToast(getApplicationContext(), "Anuncio Publicitario");
					}
				}
				// Caps the counter: any stored value that reaches 3 or more, for example "2"
				// turned into "3", is reset to "0".
				if (Double.parseDouble(adPreferences.getString("ads", "")) > 2) {
					adPreferences.edit().putString("ads", "0").commit();
				}
				
				
				
				// Navigation happens on every tap, whether or not an ad was shown.
				citasIntent.setClass(getApplicationContext(), CitasActivity.class);
				citasIntent.putExtra("accion", "documentacion");
				startActivity(citasIntent);
			}
		});
		
		layoutMas40.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				
				// Same counter and ad logic as the documentation card.
				adPreferences.edit().putString("ads", String.valueOf((long)(Double.parseDouble(adPreferences.getString("ads", ""))+1))).commit();
				if (adPreferences.getString("ads", "").equals("2")) {
					requestInterstitial();
					adPreferences.edit().putString("ads", "0").commit();
					if (interstitialAd != null) {
						interstitialAd.show(CitarActivity.this);
						interstitialAd = null;
						ToastHelper.showToast(getApplicationContext(), "Anuncio Publicitario");
					}
				}
				if (Double.parseDouble(adPreferences.getString("ads", "")) > 2) {
					adPreferences.edit().putString("ads", "0").commit();
				}
				
				
				
				citasIntent.setClass(getApplicationContext(), CitasActivity.class);
				// CitasActivity reads this value to decide which panel and which generate button
				// to show.
				citasIntent.putExtra("accion", "mas40");
				startActivity(citasIntent);
			}
		});
		
		layoutMenos40.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				
				adPreferences.edit().putString("ads", String.valueOf((long)(Double.parseDouble(adPreferences.getString("ads", ""))+1))).commit();
				if (adPreferences.getString("ads", "").equals("2")) {
					requestInterstitial();
					adPreferences.edit().putString("ads", "0").commit();
					if (interstitialAd != null) {
						interstitialAd.show(CitarActivity.this);
						interstitialAd = null;
						ToastHelper.showToast(getApplicationContext(), "Anuncio Publicitario");
					}
				}
				if (Double.parseDouble(adPreferences.getString("ads", "")) > 2) {
					adPreferences.edit().putString("ads", "0").commit();
				}
				
				
				
				citasIntent.setClass(getApplicationContext(), CitasActivity.class);
				citasIntent.putExtra("accion", "menos40");
				startActivity(citasIntent);
			}
		});
	}
	
	
	/**
	 * Must run after bindViews, because it styles the card fields that bindViews assigns.
	 */
	private void applyStyles() {
		applyFont("fuente");
		applyCardStyle(layoutDocumentacion, 10, 20);
		applyCardStyle(layoutMas40, 10, 20);
		applyCardStyle(layoutMenos40, 10, 20);
	}
	
	
	/**
	 * Walks the view tree depth-first. A ViewGroup recurses into each of its children, and a leaf
	 * that is a TextView receives the typeface. The context parameter is passed down unchanged;
	 * assets are always read through this activity.
	 */
	private void applyFontRecursively(Context context, View view) {
		try {
			// The font is created again at every level of the recursion. If the asset cannot be
			// read at the root call, the exception is caught there, so a single toast appears and
			// no view is changed.
			Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
			if (view instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) view;
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					applyFontRecursively(context, viewGroup.getChildAt(i));
				}
			} else {
				if (view instanceof TextView) {
					TextView textView = (TextView) view;
					textView.setTypeface(typeface);
				} else if (view instanceof EditText) {
					EditText editText = (EditText) view;
					editText.setTypeface(typeface);
				} else if (view instanceof Button) {
					Button button = (Button) view;
					button.setTypeface(typeface);
				}
			}
		}
		catch (Exception e) {
			ToastHelper.showToast(getApplicationContext(), "Error Loading Font");
		}
	}
	
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.citar);
		bindViews(_savedInstanceState);
		
		applyStyles();
		// Initialization is asynchronous; the first interstitial is requested only after the SDK
		// reports completion, rather than when a card is tapped.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus) {
						requestInterstitial();
					}
				});
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner is loaded with a default request, independently of the interstitial counter.
		adView.loadAd(adRequest);
		// Every override in this listener has an empty body, so banner events trigger no action.
		adView.setAdListener(new AdListener() {
			@Override
			public void I() {
			}
			
			@Override
			public void onAdFailedToLoad(LoadAdError error) {
			}
			
			@Override
			public void m() {
			}
			
			@Override
			public void p() {
			}
			
			@Override
			public void t() {
			}
		});
	}
}
