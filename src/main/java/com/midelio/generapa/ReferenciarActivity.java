/*
 * Shows a menu of reference types and opens the form screen for the tapped type. Each launch is
 * counted in shared preferences to decide when to show a full-screen interstitial. Every tap
 * reuses one Intent: it sets the type extra and the target class, starts the screen, then calls
 * countAndShowAd. The interstitial is loaded asynchronously, first when the ads SDK finishes
 * initializing and again whenever the counter triggers. It is kept in a field that
 * showInterstitial reads, while the banner is loaded once in onCreate.
 */
package com.midelio.generapa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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

public class ReferenciarActivity extends Activity
{
	
	/**
	 * One Intent is reused for every tap. Each handler overwrites the "tipo" extra and the target
	 * class, so no value from an earlier tap carries over.
	 */
	private Intent intent = new Intent();
	private LinearLayout linear1;
	private LinearLayout linear3;
	private ImageView imageview1;
	private TextView textview1;
	private ImageView imageview2;
	private ScrollView vscroll1;
	private LinearLayout linear6;
	private LinearLayout linear4;
	private LinearLayout linear_libro;
	private LinearLayout linear_revista;
	private LinearLayout linear_periodico;
	private LinearLayout linear_web;
	private LinearLayout linear_diccionario;
	private LinearLayout linear12;
	private LinearLayout linear17;
	private ImageView imageview3;
	private TextView textview2;
	private TextView textview4;
	private LinearLayout linear14;
	private LinearLayout linear18;
	private ImageView imageview5;
	private TextView textview5;
	private TextView textview6;
	private LinearLayout linear13;
	private LinearLayout linear19;
	private ImageView imageview4;
	private TextView textview7;
	private TextView textview8;
	private LinearLayout linear15;
	private LinearLayout linear20;
	private ImageView imageview6;
	private TextView textview9;
	private TextView textview10;
	private LinearLayout linear16;
	private LinearLayout linear21;
	private ImageView imageview7;
	private TextView textview11;
	private TextView textview12;
	private AdView adView;
	/**
	 * Preferences file "ads", whose key "ads" holds the launch counter as a decimal string; only
	 * countAndShowAd reads and writes it.
	 */
	private SharedPreferences prefs;

	/**
	 * The last loaded interstitial. It stays null until a load succeeds and is set back to null
	 * when a load fails or once it has been shown; the load callbacks write it and
	 * showInterstitial reads it.
	 */
	private InterstitialAd interstitialAd;
	private String fontPath = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.referenciar);
		initialize(savedInstanceState);
		initializeLogic();

		MobileAds.initialize(this,new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus status) {
				// The first interstitial is requested only after initialization completes, so one
				// may already be held when the counter first triggers.
				loadInterstitialAd();
			}
		});
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Iniciamos el adview
		adView.loadAd(adRequest);
		
		adView.setAdListener(new AdListener() {
		 public void m() {
			 }
		 public void onAdFailedToLoad(LoadAdError errorCode) {
			 }
		 public void I() {
			 }
		 public void t() {
			 }
		 public void p() {
			 }
		});
	}
	
	/**
	 * The preferences are opened first so every click handler attached below can reach the
	 * counter.
	 */
	private void initialize(Bundle savedInstanceState) {prefs = getSharedPreferences("ads", MODE_PRIVATE);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textview1 = (TextView) findViewById(R.id.textview1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear_libro = (LinearLayout) findViewById(R.id.linear_libro);
		linear_revista = (LinearLayout) findViewById(R.id.linear_revista);
		linear_periodico = (LinearLayout) findViewById(R.id.linear_periodico);
		linear_web = (LinearLayout) findViewById(R.id.linear_web);
		linear_diccionario = (LinearLayout) findViewById(R.id.linear_diccionario);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		textview2 = (TextView) findViewById(R.id.textview2);
		textview4 = (TextView) findViewById(R.id.textview4);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		linear18 = (LinearLayout) findViewById(R.id.linear18);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		textview5 = (TextView) findViewById(R.id.textview5);
		textview6 = (TextView) findViewById(R.id.textview6);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear19 = (LinearLayout) findViewById(R.id.linear19);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		textview7 = (TextView) findViewById(R.id.textview7);
		textview8 = (TextView) findViewById(R.id.textview8);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		linear20 = (LinearLayout) findViewById(R.id.linear20);
		imageview6 = (ImageView) findViewById(R.id.imageview6);
		textview9 = (TextView) findViewById(R.id.textview9);
		textview10 = (TextView) findViewById(R.id.textview10);
		linear16 = (LinearLayout) findViewById(R.id.linear16);
		linear21 = (LinearLayout) findViewById(R.id.linear21);
		imageview7 = (ImageView) findViewById(R.id.imageview7);
		textview11 = (TextView) findViewById(R.id.textview11);
		textview12 = (TextView) findViewById(R.id.textview12);
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		linear_libro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.putExtra("tipo", "libro");
				intent.setClass(getApplicationContext(), ReferenciarLibroActivity.class);
				startActivity(intent);
				// The count runs after startActivity, so every type launch takes part in the same
				// ad cycle.
				countAndShowAd();
			}
		});
		
		linear_revista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.putExtra("tipo", "Revista");
				intent.setClass(getApplicationContext(), ReferenciarRevistaActivity.class);
				startActivity(intent);
				countAndShowAd();
			}
		});
		
		linear_periodico.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.putExtra("tipo", "Periodico");
				intent.setClass(getApplicationContext(), ReferenciaPeriodicoActivity.class);
				startActivity(intent);
				countAndShowAd();
			}
		});
		
		linear_web.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.putExtra("tipo", "Web");
				intent.setClass(getApplicationContext(), ReferenciaPaginawebActivity.class);
				startActivity(intent);
				countAndShowAd();
			}
		});
		
		linear_diccionario.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.putExtra("tipo", "Diccionario");
				intent.setClass(getApplicationContext(), ReferenciaDiccionaActivity.class);
				startActivity(intent);
				countAndShowAd();
			}
		});
	}
	
	private void initializeLogic() {loadFont("fuente");
		hideScrollBar(vscroll1);
		// Each of the five type entries gets a dark card with elevation 10 and 20 px corners.
		crearcontenedor(linear_libro, 10, 20);
		crearcontenedor(linear_revista, 10, 20);
		crearcontenedor(linear_periodico, 10, 20);
		crearcontenedor(linear_web, 10, 20);
		crearcontenedor(linear_diccionario, 10, 20);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	private void loadFont(String path)
	{
		fontPath = "fonts/".concat(path.concat(".ttf"));
		applyTypefaceRecursive(this, getWindow().getDecorView());
	}
	
	private void applyTypefaceRecursive(Context context, View view)
	{
		try
		{
			Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
			if (view instanceof ViewGroup)
			{
				ViewGroup viewGroup = (ViewGroup) view;
				for (int i = 0; i < viewGroup.getChildCount(); i++)
				{
					applyTypefaceRecursive(context, viewGroup.getChildAt(i));
				}
			} 
			else if (view instanceof TextView)
			{
				((TextView) view).setTypeface(typeface);
			} 
			else if (view instanceof EditText)
			{
				((EditText) view).setTypeface(typeface);
			} 
			else if (view instanceof Button)
			{
				((Button) view).setTypeface(typeface);
			}
		} 
		catch (Exception e) {
			ToastHelper.showToast(getApplicationContext(), "Error Loading Font");
		}
	}
	
	private void hideScrollBar(View scrollView)
	{
		scrollView.setVerticalScrollBarEnabled(false);
	}
	
	
	
	/**
	 * Rounded card background with a dark fill. The elevation and the corner radius are both in
	 * pixels.
	 */
	private void crearcontenedor(View view, double elevation, double radius){
		GradientDrawable d = new GradientDrawable();
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) view.setElevation((float)elevation); 
		 d.setColor(Color.parseColor("#212121"));
		 d.setCornerRadius((float)radius);
		 view.setBackground(d);
	}
	
	
	// Counts opened screens and shows an interstitial every second time
	private void countAndShowAd() {double count = Double.parseDouble(prefs.getString("ads", "")) + 1;
		// The count is stored as a long so the text is "2" rather than "2.0"; the string
		// comparison below would never match the decimal form. commit writes synchronously before
		// the next read.
		prefs.edit().putString("ads", String.valueOf((long) count)).commit();
		// When the count reaches 2, a new interstitial is requested and the counter reset before
		// showing. The load is asynchronous, so showInterstitial shows the ad loaded earlier, not
		// this one. Trace: a stored "1" becomes "2", triggers, and is stored back as "0".
		if (prefs.getString("ads", "").equals("2")) {loadInterstitialAd();
			prefs.edit().putString("ads", "0").commit();
			this.showInterstitial();
		}
		// Any count above 2 is reset to "0" so the cycle restarts. For example, a stored "5"
		// becomes "6" and then "0".
		if (Double.parseDouble(prefs.getString("ads", "")) > 2) {
			prefs.edit().putString("ads", "0").commit();
		}
	}
	/**
	 * Requests an interstitial for the given ad unit. The result arrives later in one of the two
	 * callbacks, which either store the ad or clear the field.
	 */
	private void loadInterstitial(AdRequest adRequest) {

        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                // Clearing the field on failure makes showInterstitial skip instead of showing an
                // ad from an earlier load.
                interstitialAd = null;
            }
            @Override
            public void onAdLoaded(final InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("TAG", "onAdLoaded");
            }
        });
    }
	private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        loadInterstitial(adRequest);
    }
	/**
	 * Shows the ad and the toast only when an ad is held; when no load has succeeded yet, nothing
	 * happens.
	 */
	private void showInterstitial() {//Ensenar el anuncio
        if (this.interstitialAd != null) {
            this.interstitialAd.show(ReferenciarActivity.this);
            this.interstitialAd = null;
			ToastHelper.showToast(getApplicationContext(), "Anuncio Publicitario");
        }
    }
}
