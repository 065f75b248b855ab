/*
 * Shows a splash screen that leads into MenuActivity. onCreate inflates the layout and calls
 * initViews, which stores the image and the preferences. It then calls startSplash, which seeds
 * the "ads" preference, applies the bundled font, fades the image in over one second and schedules
 * the switch after 2.5 seconds. The timer runs its task on a background thread, so the switch to
 * the menu is posted back to the UI thread.
 */
package com.midelio.generapa;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	
	/**
	 * Runs splashTask once on its own background thread.
	 */
	private Timer splashTimer = new Timer();
	
	/**
	 * Filled in by applyFont before applyFontToViews reads it; while empty, no font can be loaded.
	 */
	private String fontPath = "";
	
	private TimerTask splashTask;
	
	private ObjectAnimator fadeAnimator = new ObjectAnimator();
	private Intent menuIntent = new Intent();
	private ImageView splashImage;
	private SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initViews(savedInstanceState);
		// Must follow initViews, because startSplash reads prefs and splashImage, which are still
		// null before it.
		startSplash();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left before the delay ends must not open the menu afterwards.
		splashTimer.cancel();
	}
	
	private void applyFont(String fontName) {
		// For example, "fuente" becomes "fonts/fuente.ttf", a path inside the app's assets.
		fontPath = "fonts/".concat(fontName.concat(".ttf"));
		applyFontToViews(this, this.getWindow().getDecorView());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void initViews(Bundle savedInstanceState) {
		LinearLayout linear1 = findViewById(R.id.linear1);
		LinearLayout linear2 = findViewById(R.id.linear2);
		splashImage = findViewById(R.id.imageview1);
		TextView textview1 = findViewById(R.id.textview1);
		prefs = getSharedPreferences("ads", Activity.MODE_PRIVATE);
	}
	
	private void startSplash() {
		// Only a missing or empty value is replaced, so a value stored earlier is kept; commit
		// writes synchronously before the splash continues.
		if (prefs.getString("ads", "").equals("")) {
			prefs.edit().putString("ads", "0").commit();
		}
		
		applyFont("fuente");
		fadeAnimator.setTarget(splashImage);
		fadeAnimator.setPropertyName("alpha");
		// Alpha goes from 0 to 1, so the image starts invisible and becomes fully opaque after the
		// 1000 ms linear fade.
		fadeAnimator.setFloatValues(0f, 1f);
		fadeAnimator.setDuration(1000);
		fadeAnimator.setInterpolator(new LinearInterpolator());
		fadeAnimator.start();
		// Open the menu once the splash delay has passed
		splashTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						menuIntent.setClass(getApplicationContext(), MenuActivity.class);
						menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(menuIntent);
						// Finishing removes the splash from the back stack, so pressing back in
						// the menu does not return here.
						finish();
					}
				});
			}
		};
		// The 2500 ms delay leaves the image fully visible for about 1.5 seconds after the 1000 ms
		// fade ends.
		splashTimer.schedule(splashTask, 2500);
	}
	
	// Recursively applies the loaded font to every text view under the given view
	private void applyFontToViews(Context context, View view) {
		try {
			// The typeface is rebuilt on every recursive call. If the asset is missing, the root
			// call throws before it recurses, so the toast appears once and no view changes.
			Typeface currentTypeface = Typeface.createFromAsset(getAssets(), fontPath);
			if (view instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) view;
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					applyFontToViews(context, viewGroup.getChildAt(i));
				}
			} else if (view instanceof TextView) {
				TextView textView = (TextView) view;
				textView.setTypeface(currentTypeface);
			} else if (view instanceof EditText) {
				EditText editText = (EditText) view;
				editText.setTypeface(currentTypeface);
			} else if (view instanceof Button) {
				Button button = (Button) view;
				button.setTypeface(currentTypeface);
			}
		} catch (Exception e) {
			ToastHelper.showToast(getApplicationContext(), "Error Loading Font");
		}
	}
}
