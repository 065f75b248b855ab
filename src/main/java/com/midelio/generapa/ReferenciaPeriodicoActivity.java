/*
 * Builds a newspaper-article reference from form fields, for either a printed or an online source.
 * The two checkboxes work as an exclusive pair: checking one clears the other, swaps which
 * generate button and link field are shown, and reveals the data form, while unchecking shows the
 * loading panel again. The generate buttons check the fields in a fixed order and toast the first
 * empty one; otherwise they write the joined reference into the result view, which the copy icon
 * puts on the clipboard. initializeLogic runs after the views are bound, styles them, sets the
 * asset font on every text view, and hides the form and the result until a type is chosen.
 */
package com.midelio.generapa;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class ReferenciaPeriodicoActivity extends Activity
{
	
	private LinearLayout linear7;
	private LinearLayout linear2;
	private ImageView imageview4;
	private TextView textview12;
	private LinearLayout linear8;
	private ScrollView vscroll1;
	private LinearLayout linear3;
	private LinearLayout linear4;
	private LinearLayout linear_tipos;
	private LinearLayout linear_contenedor;
	private CheckBox cbx_impreso;
	private CheckBox cbx_linea;
	private LinearLayout linear_loading;
	private LinearLayout linear_datos;
	private TextView textview8;
	private LinearLayout linear5;
	private LinearLayout linear_autor;
	private LinearLayout linear_fecha;
	private LinearLayout linear_titulo;
	private LinearLayout linear_nombre_pe;
	private LinearLayout linear_enlace;
	private Button btn_impreso;
	private Button btn_linea;
	private LinearLayout linear_gene;
	private TextView textview11;
	private ImageView imageview3;
	private TextView textview2;
	private EditText et_autor;
	private TextView textview4;
	private EditText et_fecha;
	private TextView textview5;
	private EditText et_titulo_articulo;
	private TextView textview6;
	private EditText ed_nombre_pe;
	private TextView textview9;
	private EditText et_enlaces;
	private ImageView imageview2;
	private TextView txt_referenciagene;
	private AdView adView;
	/**
	 * Asset path of the font. loadFont sets it and applyTypefaceRecursive reads it at every level
	 * of the walk, so it must be set before the walk starts.
	 */
	private String fontPath = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.referencia_periodico);
		initialize(savedInstanceState);
		initializeLogic();
		
		// SDK start-up runs in the background and its completion is ignored here; the banner
		// request below does not wait for it.
		MobileAds.initialize(this,new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus status) {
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
	 * Binds every view and attaches all handlers. It must run after setContentView, because
	 * findViewById only finds views in the inflated layout, and before initializeLogic, which
	 * styles the fields bound here.
	 */
	private void initialize(Bundle savedInstanceState) {
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		textview12 = (TextView) findViewById(R.id.textview12);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear_tipos = (LinearLayout) findViewById(R.id.linear_tipos);
		linear_contenedor = (LinearLayout) findViewById(R.id.linear_contenedor);
		cbx_impreso = (CheckBox) findViewById(R.id.cbx_impreso);
		cbx_linea = (CheckBox) findViewById(R.id.cbx_linea);
		linear_loading = (LinearLayout) findViewById(R.id.linear_loading);
		linear_datos = (LinearLayout) findViewById(R.id.linear_datos);
		textview8 = (TextView) findViewById(R.id.textview8);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear_autor = (LinearLayout) findViewById(R.id.linear_autor);
		linear_fecha = (LinearLayout) findViewById(R.id.linear_fecha);
		linear_titulo = (LinearLayout) findViewById(R.id.linear_titulo);
		linear_nombre_pe = (LinearLayout) findViewById(R.id.linear_nombre_pe);
		linear_enlace = (LinearLayout) findViewById(R.id.linear_enlace);
		btn_impreso = (Button) findViewById(R.id.btn_impreso);
		btn_linea = (Button) findViewById(R.id.btn_linea);
		linear_gene = (LinearLayout) findViewById(R.id.linear_gene);
		textview11 = (TextView) findViewById(R.id.textview11);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		textview2 = (TextView) findViewById(R.id.textview2);
		et_autor = (EditText) findViewById(R.id.et_autor);
		textview4 = (TextView) findViewById(R.id.textview4);
		et_fecha = (EditText) findViewById(R.id.et_fecha);
		textview5 = (TextView) findViewById(R.id.textview5);
		et_titulo_articulo = (EditText) findViewById(R.id.et_titulo_articulo);
		textview6 = (TextView) findViewById(R.id.textview6);
		ed_nombre_pe = (EditText) findViewById(R.id.ed_nombre_pe);
		textview9 = (TextView) findViewById(R.id.textview9);
		et_enlaces = (EditText) findViewById(R.id.et_enlaces);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		txt_referenciagene = (TextView) findViewById(R.id.txt_referenciagene);
		
		imageview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		cbx_impreso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked) {
				// Called before the visibility changes below so the transition records the old
				// layout and animates the panels swapping inside the scroll view.
				animateScroll(vscroll1);
				if (_isChecked) {
					// Clearing the other box first matters. If that box was checked, its own
					// listener runs now with false, shows the loading panel and hides the form,
					// and the lines after this one undo that. If it was already unchecked, no
					// change event fires.
					cbx_linea.setChecked(false);
					linear_loading.setVisibility(View.GONE);
					btn_impreso.setVisibility(View.VISIBLE);
					btn_linea.setVisibility(View.GONE);
					linear_datos.setVisibility(View.VISIBLE);
					// The printed form hides the link field because btn_impreso never reads
					// et_enlaces.
					linear_enlace.setVisibility(View.GONE);
				}
				else {
					// With both boxes unchecked the screen falls back to the loading panel; the
					// buttons and the link field keep whatever visibility they last had.
					linear_loading.setVisibility(View.VISIBLE);
					linear_datos.setVisibility(View.GONE);
				}
			}
		});
		
		cbx_linea.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked) {
				animateScroll(vscroll1);
				if (_isChecked) {
					// Same order as in the printed handler: the other box is cleared before this
					// handler shows the form, so the form stays visible when switching directly
					// between types.
					cbx_impreso.setChecked(false);
					btn_linea.setVisibility(View.VISIBLE);
					btn_impreso.setVisibility(View.GONE);
					linear_enlace.setVisibility(View.VISIBLE);
					linear_loading.setVisibility(View.GONE);
					linear_datos.setVisibility(View.VISIBLE);
				}
				else {
					linear_loading.setVisibility(View.VISIBLE);
					linear_datos.setVisibility(View.GONE);
				}
			}
		});
		
		// Clears all five inputs, including the link field when it is hidden, but leaves
		// txt_referenciagene and linear_gene untouched, so the last reference stays on screen
		// until the next successful generate.
		linear5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				et_autor.setText("");
				et_fecha.setText("");
				et_titulo_articulo.setText("");
				ed_nombre_pe.setText("");
				et_enlaces.setText("");
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				((android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", txt_referenciagene.getText().toString()));
				// Copies whatever text the result view currently holds, under the clip label
				// "clipboard".
				ToastHelper.showToast(getApplicationContext(), "Referencia Copiada");
			}
		});
		
		btn_impreso.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Fields are checked in form order and only the first empty one is reported. A
				// field holding only spaces is not equal to "" and passes.
				if (et_autor.getText().toString().equals("")) {
					ToastHelper.showToast(getApplicationContext(), "Escribe el nombre del autor");
				}
				else {
					if (et_fecha.getText().toString().equals("")) {
						ToastHelper.showToast(getApplicationContext(), "Escribe la fecha");
					}
					else {
						if (et_titulo_articulo.getText().toString().equals("")) {
							ToastHelper.showToast(getApplicationContext(), "Escribe el titulo del Articulo");
						}
						else {
							if (ed_nombre_pe.getText().toString().equals("")) {
								ToastHelper.showToast(getApplicationContext(), "Escribe el nombre del periódico");
							}
							else {
								linear_gene.setVisibility(View.VISIBLE);
								// Builds author (date). title. newspaper. For example A, F, T and
								// P give "A (F). T. P.". The concat calls are nested, but the
								// result still reads left to right.
								txt_referenciagene.setText(et_autor.getText().toString().concat(" (".concat(et_fecha.getText().toString().concat("). ".concat(et_titulo_articulo.getText().toString().concat(". ".concat(ed_nombre_pe.getText().toString().concat("."))))))));
							}
						}
					}
				}
			}
		});
		
		btn_linea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same checks as the printed button, with the link tested last.
				if (et_autor.getText().toString().equals("")) {
					ToastHelper.showToast(getApplicationContext(), "Escribe el nombre del autor");
				}
				else {
					if (et_fecha.getText().toString().equals("")) {
						ToastHelper.showToast(getApplicationContext(), "Escribe la fecha");
					}
					else {
						if (et_titulo_articulo.getText().toString().equals("")) {
							ToastHelper.showToast(getApplicationContext(), "Escribe el titulo del Articulo");
						}
						else {
							if (ed_nombre_pe.getText().toString().equals("")) {
								ToastHelper.showToast(getApplicationContext(), "Escribe el nombre del periódico");
							}
							else {
								if (et_enlaces.getText().toString().equals("")) {
									ToastHelper.showToast(getApplicationContext(), "Escribe el enlace");
								}
								else {
									linear_gene.setVisibility(View.VISIBLE);
									// Same pattern with the link added after the newspaper name
									// and no closing period, so A, F, T, P and E give "A (F). T.
									// P. E".
									txt_referenciagene.setText(et_autor.getText().toString().concat(" (".concat(et_fecha.getText().toString().concat("). ".concat(et_titulo_articulo.getText().toString().concat(". ".concat(ed_nombre_pe.getText().toString().concat(". ".concat(et_enlaces.getText().toString())))))))));
								}
							}
						}
					}
				}
			}
		});
	}
	
	private void initializeLogic() {
		hideScrollBar(vscroll1);
		// The font walk starts from the window's decor view, so it reaches every inflated view,
		// including panels that are hidden a few lines below.
		loadFont("fuente");
		crearcontenedor(linear_contenedor, 10, 20);
		crearcontenedor(linear_tipos, 10, 10);
		 linearbtn(btn_linea, "#212121");
		 linearbtn(btn_impreso, "#212121");
		crearedittext(et_autor, "#E0E0E0", "#212121");
		crearedittext(et_fecha, "#E0E0E0", "#212121");
		crearedittext(et_titulo_articulo, "#E0E0E0", "#212121");
		crearedittext(ed_nombre_pe, "#E0E0E0", "#212121");
		crearedittext(et_enlaces, "#E0E0E0", "#212121");
		
		
		  // Both panels start hidden. The form appears only once a checkbox is checked, and the
		  // result only after a generate that passes every check.
		  linear_datos.setVisibility(View.GONE);linear_gene.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	
	
	/**
	 * The cast requires a ScrollView and throws ClassCastException for any other view. Layout
	 * changes made after this call in the same pass are animated.
	 */
	private void animateScroll(View scrollView)
	{
		android.transition.TransitionManager.beginDelayedTransition((ScrollView)scrollView, new android.transition.AutoTransition());
	}
	
	private void hideScrollBar(View scrollView)
	{
		scrollView.setVerticalScrollBarEnabled(false);
	}
	
	/**
	 * Turns a bare name into an asset path, so "fuente" becomes "fonts/fuente.ttf", then applies
	 * it to the whole view tree.
	 */
	private void loadFont(String path)
	{
		fontPath = "fonts/".concat(path.concat(".ttf"));
		applyTypefaceRecursive(this, getWindow().getDecorView());
	}
	
	/**
	 * Recurses depth-first through view groups and sets the typeface on each TextView leaf,
	 * loading the font from assets again on every call. If loading or setting fails, the exception
	 * is caught at that level, a toast is shown and that subtree is skipped.
	 */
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
	
	
	
	/**
	 * Gives a view a white rounded background. Elevation and corner radius are both in pixels, so
	 * (10, 20) gives a 10 px elevation and 20 px corners.
	 */
	private void crearcontenedor(View view, double elevation, double radius){
		GradientDrawable d = new GradientDrawable();
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) view.setElevation((float)elevation); 
		 d.setColor(Color.parseColor("#FFFFFF"));
		 d.setCornerRadius((float)radius);
		 view.setBackground(d);
	}
	
	
	/**
	 * Replaces the background with a flat fill of the hex color given and 25 px corners.
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
	 */
	private void linearbtn(View v, String color){
		GradientDrawable Gd = new GradientDrawable();
		 Gd.setColor(Color.parseColor(color));
		 Gd.setCornerRadius(25);
		v.setBackground(Gd);
	}
	
	
	/**
	 * Fills with color, draws a 2 px border in strokeColor and rounds every corner by 14 px. The eight
	 * radii are x and y pairs for the top-left, top-right, bottom-right and bottom-left corners.
	 * An elevation of 2 lifts the field slightly.
	 */
	private void crearedittext(View v, String color, String strokeColor){
		GradientDrawable Gd = new GradientDrawable();
		 Gd.setColor(Color.parseColor(color));
		 Gd.setCornerRadii(new float[]{14,14,14,14,14,14,14,14});
		 Gd.setStroke(2, Color.parseColor(strokeColor));
		v.setElevation(2);
		v.setBackground(Gd);
	}
	
}
