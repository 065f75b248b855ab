/*
 * Drives the main menu screen. onCreate inflates the layout and calls initViews, which stores the
 * views and wires their click handlers. applyStyles then hides the scroll bar, applies the bundled
 * font and draws three dark rounded cards. The reference and cite cards open ReferenciarActivity
 * and CitarActivity through one shared intent, the web card opens a page, and the settings icon
 * opens a popup that sends a mail or opens a share chooser. Last, the Mobile Ads SDK is
 * initialized and a banner request is sent to the adView, whose listener callbacks do nothing.
 */
package com.midelio.generapa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MenuActivity extends Activity {
	
	
	/**
	 * Set by applyFont to the asset path that applyFontToViews loads.
	 */
	private String fontPath = "";
	
	private String shareText = "";
	
	/**
	 * These intents are kept across clicks; each handler resets their data or class before
	 * starting them, so no earlier target leaks into a later tap.
	 */
	private Intent webIntent = new Intent();
	private Intent mailIntent = new Intent();
	private Intent activityIntent = new Intent();
	
	private AdView adView;
	
	private LinearLayout webLayout;
	private LinearLayout referenceLayout;
	private LinearLayout citeLayout;
	private ImageView settingsImage;
	private ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		initViews(savedInstanceState);
		// Must follow initViews, because applyStyles uses scrollView, settingsImage and the three
		// card layouts stored there.
		applyStyles();
		// The completion callback is empty, and loadAd is called right after without waiting for
		// initialization to finish.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void p() {

			}

			@Override
			public void t() {

			}

			@Override
			public void I() {

			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {

			}

			@Override
			public void m() {

			}
		});
	}
	
	/**
	 * Replaces the view's background with a flat #212121 drawable with rounded corners, so any
	 * background set in the layout is lost. Both sizes are in pixels; for example, 10 and 20 give
	 * a 10 px elevation and 20 px corners.
	 */
	private void styleCard(View view, double elevation, double radius) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			view.setElevation((float) elevation);
		}
		GradientDrawable cardDrawable = new GradientDrawable();
		cardDrawable.setColor(Color.parseColor("#212121"));
		cardDrawable.setCornerRadius((float) radius);
		view.setBackground(cardDrawable);
	}
	
	private void disableVerticalScroll(View view) {
		// Only the scroll bar is hidden; the content still scrolls.
		view.setVerticalScrollBarEnabled(false);
	}
	
	private void applyFont(String fontName) {
		// For example, "fuente" resolves to "fonts/fuente.ttf" in the assets.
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
		LinearLayout linear4 = findViewById(R.id.linear4);
		TextView textview1 = findViewById(R.id.textview1);
		settingsImage = findViewById(R.id.configuracion_img);
		scrollView = findViewById(R.id.vscroll1);
		LinearLayout linear3 = findViewById(R.id.linear3);
		LinearLayout linear6 = findViewById(R.id.linear6);
		referenceLayout = findViewById(R.id.linear_referencia);
		citeLayout = findViewById(R.id.linear_citar);
		LinearLayout linear11 = findViewById(R.id.linear11);
		LinearLayout linear14 = findViewById(R.id.linear14);
		ImageView imageview2 = findViewById(R.id.imageview2);
		TextView textview2 = findViewById(R.id.textview2);
		TextView textview6 = findViewById(R.id.textview6);
		LinearLayout linear12 = findViewById(R.id.linear12);
		LinearLayout linear13 = findViewById(R.id.linear13);
		ImageView imageview3 = findViewById(R.id.imageview3);
		TextView textview3 = findViewById(R.id.textview3);
		TextView textview4 = findViewById(R.id.textview4);
		webLayout = findViewById(R.id.linear_web);
		
		settingsImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// A new popup is built on each tap and anchored to the settings icon, so its items
				// are never added twice.
				PopupMenu popup = new PopupMenu(MenuActivity.this, settingsImage);
				
				Menu popupMenu = popup.getMenu();
				// These titles are also the switch labels below, so changing a title here means
				// changing its case as well.
				popupMenu.add("Reportar Error");
				popupMenu.add("Compartir Aplicacion");
				
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
					public boolean onMenuItemClick(MenuItem item){
						String itemTitle = item.getTitle().toString();
						// Returns true once an item has been handled; an unmatched title falls
						// through to false.
						switch(itemTitle) {
							case "Reportar Error":
								mailIntent.setData(Uri.parse("mailto:soporte@mail.example"));
								mailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(mailIntent);
								return true;
							case "Visitar Sitio Web":
								webIntent.setData(Uri.parse("https://sitio.example/tag/herramientas/"));
								webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(webIntent);
								return true;
							case "Compartir Aplicacion":
								// The text is rebuilt on each tap and stored in the field before
								// it goes into the share intent.
								shareText = "Generador de Citas y Referencias APA \ud83d\udc49 https://play.google.com/store/apps/details?id=com.example.citasapa";
								Intent shareIntent = new Intent(Intent.ACTION_SEND);
								shareIntent.setType("text/plain");
								shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
								// The chooser lets the user pick the receiving app each time,
								// instead of using a default.
								startActivity(Intent.createChooser(shareIntent, "Share using"));
								return true;
						}
						return false;
					}
				});
				popup.show();
			}
		});
		
		webLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				webIntent.setData(Uri.parse("https://sitio.example/tag/herramientas/"));
				webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(webIntent);
			}
		});
		
		referenceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The shared intent's class is overwritten on each tap, so alternating between the
				// cite and reference cards always opens the screen that was tapped.
				activityIntent.setClass(getApplicationContext(), ReferenciarActivity.class);
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(activityIntent);
			}
		});
		
		citeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				activityIntent.setClass(getApplicationContext(), CitarActivity.class);
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(activityIntent);
			}
		});
	}
	
	private void applyStyles() {
		disableVerticalScroll(scrollView);
		applyFont("fuente");
		settingsImage.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
		// All three cards get the same 10 px elevation and 20 px corner radius, so they look
		// alike.
		styleCard(referenceLayout, 10, 20);
		styleCard(citeLayout, 10, 20);
		styleCard(webLayout, 10, 20);
	}
	
	// Recursively applies the loaded font to every text view under the given view
	private void applyFontToViews(Context context, View view) {
		try {
			// The typeface is recreated for each view visited. If the asset is missing, the root
			// call throws first, so a single toast is shown and no view is changed.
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
