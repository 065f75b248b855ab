/*
 * Builds a journal-article reference from form fields, for either a printed or an online source.
 * The two checkboxes work as an exclusive pair, as on the newspaper screen: checking one clears
 * the other, swaps which generate button and link row are shown, and reveals the data form, while
 * unchecking shows the hint panel again. The generate buttons refuse the first empty field in form
 * order with a toast; otherwise they write the joined reference into the result view, which the
 * copy icon puts on the clipboard.
 */
package com.midelio.generapa;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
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

/**
 * Activity whose view fields are filled once by initialize; every listener and generateReference
 * reads them, so they are usable only after onCreate has run initialize.
 */
public class ReferenciarRevistaActivity extends Activity
{
	
	private ImageView imageview4;
	private ScrollView vscroll1;
	private LinearLayout linear_tipos;
	private LinearLayout linear_contenedor;
	private CheckBox cbx_impreso;
	private CheckBox cbx_linea;
	private LinearLayout linear_loading;
	private LinearLayout linear_datos;
	private LinearLayout linear5;
	private LinearLayout linear_enlace;
	private Button btn_impreso;
	private Button btn_linea;
	/**
	 * Result panel: it starts hidden and is shown by the first generate that passes every check.
	 * Later refusals and clearing never hide it again.
	 */
	private LinearLayout linear_gene;
	private EditText et_autor;
	private EditText et_fecha;
	private EditText et_titulo_articulo;
	private EditText et_nombre_revista;
	private EditText et_volumen;
	private EditText et_numero;
	private EditText et_paginas;
	/**
	 * Link field: generateReference reads it only when online is true, but the clear action
	 * empties it in either mode.
	 */
	private EditText et_enlaces;
	private ImageView imageview2;
	private TextView txt_referenciagene;
	private AdView adView;
	/**
	 * Asset path of the font, set by loadFont before applyTypefaceRecursive walks the views.
	 */
	private String fontPath = "";
	
	
	/**
	 * setContentView must come before initialize, or the findViewById calls there find no views.
	 * initializeLogic then styles those views. The banner request is made after the form is fully
	 * wired.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.referenciar_revista);
		initialize(savedInstanceState);
		initializeLogic();
		
		// The initialization callback does nothing, and the banner request below is sent without
		// waiting for it.
		MobileAds.initialize(this,new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus status) {
			}
		});
		
		// The banner is looked up here rather than in initialize. The layout must contain
		// R.id.adView, or loadAd would be called on null.
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Every callback in this listener is empty, so a failed load leaves the banner area blank
		// with no message to the user.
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
	 * Looks up each view once and attaches all listeners. Each checkbox listener calls setChecked
	 * on the other box, which runs that box's listener before its own visibility changes.
	 */
	private void initialize(Bundle savedInstanceState) {
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear_tipos = (LinearLayout) findViewById(R.id.linear_tipos);
		linear_contenedor = (LinearLayout) findViewById(R.id.linear_contenedor);
		cbx_impreso = (CheckBox) findViewById(R.id.cbx_impreso);
		cbx_linea = (CheckBox) findViewById(R.id.cbx_linea);
		linear_loading = (LinearLayout) findViewById(R.id.linear_loading);
		linear_datos = (LinearLayout) findViewById(R.id.linear_datos);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear_enlace = (LinearLayout) findViewById(R.id.linear_enlace);
		btn_impreso = (Button) findViewById(R.id.btn_impreso);
		btn_linea = (Button) findViewById(R.id.btn_linea);
		linear_gene = (LinearLayout) findViewById(R.id.linear_gene);
		et_autor = (EditText) findViewById(R.id.et_autor);
		et_fecha = (EditText) findViewById(R.id.et_fecha);
		et_titulo_articulo = (EditText) findViewById(R.id.et_titulo_articulo);
		et_nombre_revista = (EditText) findViewById(R.id.et_nombre_revista);
		et_volumen = (EditText) findViewById(R.id.et_volumen);
		et_numero = (EditText) findViewById(R.id.et_numero);
		et_paginas = (EditText) findViewById(R.id.et_paginas);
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
				// The transition is started before any visibility change so that it captures the
				// old layout and animates the changes made further down in this callback.
				animateScroll(vscroll1);
				if (_isChecked) {
					// The other box is cleared first: its listener shows the hint panel, which the
					// lines after this one hide again.
					cbx_linea.setChecked(false);
					linear_loading.setVisibility(View.GONE);
					btn_impreso.setVisibility(View.VISIBLE);
					btn_linea.setVisibility(View.GONE);
					linear_datos.setVisibility(View.VISIBLE);
					linear_enlace.setVisibility(View.GONE);
				}
				else {
					linear_loading.setVisibility(View.VISIBLE);
					linear_datos.setVisibility(View.GONE);
				}
			}
		});
		
		// Mirrors the printed listener. Example: checking online while printed is checked first
		// runs the printed listener's else branch (hint shown, form hidden); the lines below then
		// show the form, the online button and the link row.
		cbx_linea.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked) {
				animateScroll(vscroll1);
				if (_isChecked) {
					// setChecked(false) on a box that is already unchecked fires no listener, so
					// the other callback is entered only when the state really switches.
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
		
		// Clears the inputs and leaves the last reference on screen.
		linear5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The checkboxes keep their state and the result stays visible, so the next
				// generate on either button starts by asking for the author.
				et_autor.setText("");
				et_fecha.setText("");
				et_titulo_articulo.setText("");
				et_nombre_revista.setText("");
				et_volumen.setText("");
				et_numero.setText("");
				et_paginas.setText("");
				et_enlaces.setText("");
			}
		});
		
		// Copies whatever the result view shows. Before any successful generate, that is the
		// view's initial text; the toast appears in either case.
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				((android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", txt_referenciagene.getText().toString()));
				ToastHelper.showToast(getApplicationContext(), "Referencia Copiada");
			}
		});
		
		// Both generate buttons go through generateReference. The flag decides whether the link is
		// required and appended.
		btn_impreso.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				generateReference(false);
			}
		});
		
		btn_linea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				generateReference(true);
			}
		});
	}
	
	/**
	 * Checks the fields in form order and reports only the first empty one; the link is asked only
	 * online. Otherwise builds "Autor (Fecha). Título. Revista, Volumen(Número), Páginas." and, for
	 * online, appends " " and the link with no closing period.
	 */
	private void generateReference(boolean online) {
		// The checks compare with "" only, so a field holding just spaces passes and is put into
		// the reference as typed.
		if (et_autor.getText().toString().equals("")) {
			ToastHelper.showToast(getApplicationContext(), "Escribe el nombre del autor");
		}
		else if (et_fecha.getText().toString().equals("")) {
			ToastHelper.showToast(getApplicationContext(), "Escribe la fecha");
		}
		else if (et_titulo_articulo.getText().toString().equals("")) {
			ToastHelper.showToast(getApplicationContext(), "Escribe el titulo del Articulo");
		}
		else if (et_nombre_revista.getText().toString().equals("")) {
			ToastHelper.showToast(getApplicationContext(), "Escribe el nombre de la revista");
		}
		else if (et_volumen.getText().toString().equals("")) {
			ToastHelper.showToast(getApplicationContext(), "Escribe el volumen");
		}
		else if (et_numero.getText().toString().equals("")) {
			ToastHelper.showToast(getApplicationContext(), "Escribe el número");
		}
		else if (et_paginas.getText().toString().equals("")) {
			ToastHelper.showToast(getApplicationContext(), "Escribe las páginas");
		}
		else if (online && et_enlaces.getText().toString().equals("")) {
			ToastHelper.showToast(getApplicationContext(), "Escribe el enlace");
		}
		else {
			// Example: Pérez, 2020, T, R, 5, 2, 10-20 gives "Pérez (2020). T. R, 5(2), 10-20.";
			// online with link E, the result becomes "Pérez (2020). T. R, 5(2), 10-20. E".
			linear_gene.setVisibility(View.VISIBLE);
			String reference = et_autor.getText().toString().concat(" (".concat(et_fecha.getText().toString().concat("). ".concat(et_titulo_articulo.getText().toString().concat(". ".concat(et_nombre_revista.getText().toString().concat(", ".concat(et_volumen.getText().toString().concat("(".concat(et_numero.getText().toString().concat("), ".concat(et_paginas.getText().toString().concat(".")))))))))))));
			txt_referenciagene.setText(online ? reference.concat(" ".concat(et_enlaces.getText().toString())) : reference);
		}
	}
	
	/**
	 * Must run after setContentView, because loadFont restyles only the views already in the
	 * window. Any view added later keeps the default font.
	 */
	private void initializeLogic() {
		hideScrollBar(vscroll1);
		// The name "fuente" becomes the asset path "fonts/fuente.ttf".
		loadFont("fuente");
		// The outer container and the type box share the same white card style. Only their corner
		// radius differs: 20 for the container and 10 for the type box.
		crearcontenedor(linear_contenedor, 10, 20);
		crearcontenedor(linear_tipos, 10, 10);
		linearbtn(btn_linea, "#212121");
		linearbtn(btn_impreso, "#212121");
		// Every input gets the same light fill with a dark 2-pixel outline, applied through
		// crearedittext.
		crearedittext(et_autor, "#E0E0E0", "#212121");
		crearedittext(et_fecha, "#E0E0E0", "#212121");
		crearedittext(et_titulo_articulo, "#E0E0E0", "#212121");
		crearedittext(et_nombre_revista, "#E0E0E0", "#212121");
		crearedittext(et_volumen, "#E0E0E0", "#212121");
		crearedittext(et_numero, "#E0E0E0", "#212121");
		crearedittext(et_paginas, "#E0E0E0", "#212121");
		crearedittext(et_enlaces, "#E0E0E0", "#212121");
		// The form appears once a checkbox is checked, and the result after a generate that passes
		// every check.
		linear_datos.setVisibility(View.GONE);
		linear_gene.setVisibility(View.GONE);
	}
	
	/**
	 * The argument is cast to ScrollView, so passing any other kind of view throws
	 * ClassCastException.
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
	 * Sets fontPath before the walk, because applyTypefaceRecursive reads that field rather than
	 * taking the path as an argument.
	 */
	private void loadFont(String path)
	{
		fontPath = "fonts/".concat(path.concat(".ttf"));
		applyTypefaceRecursive(this, getWindow().getDecorView());
	}
	
	/**
	 * The typeface is created on every call, before the view type is checked. If the asset is
	 * missing, the root call throws, the catch shows a single toast, and no view gets the font.
	 * Buttons, EditTexts and CheckBoxes extend TextView, so they receive the font as well.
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
		} 
		catch (Exception e) {
			ToastHelper.showToast(getApplicationContext(), "Error Loading Font");
		}
	}
	
	/**
	 * Elevation and radius are passed to the view and drawable as given, so both are in pixels,
	 * not dp.
	 */
	private void crearcontenedor(View view, double elevation, double radius){
		GradientDrawable d = new GradientDrawable();
		view.setElevation((float)elevation);
		d.setColor(Color.parseColor("#FFFFFF"));
		d.setCornerRadius((float)radius);
		view.setBackground(d);
	}
	
	/**
	 * The color string goes through Color.parseColor, which throws IllegalArgumentException for a
	 * string it cannot parse.
	 */
	private void linearbtn(View v, String color){
		GradientDrawable Gd = new GradientDrawable();
		Gd.setColor(Color.parseColor(color));
		Gd.setCornerRadius(25);
		v.setBackground(Gd);
	}
	
	private void crearedittext(View v, String color, String strokeColor){
		GradientDrawable Gd = new GradientDrawable();
		Gd.setColor(Color.parseColor(color));
		// The eight values are x and y radii for the four corners, so every corner is rounded by
		// 14 pixels.
		Gd.setCornerRadii(new float[]{14,14,14,14,14,14,14,14});
		Gd.setStroke(2, Color.parseColor(strokeColor));
		v.setElevation(2);
		v.setBackground(Gd);
	}
}
