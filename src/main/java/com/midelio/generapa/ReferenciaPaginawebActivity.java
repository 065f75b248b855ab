/*
 * Builds a web-page citation from five inputs and lets the user copy it to the clipboard. The
 * generate button fills a missing date with "s.f.", checks author, title, site name and link in
 * order, and writes the joined text into txt_referenciagene. That step also reveals the result
 * panel. onCreate binds views and listeners, applies styling, hides the result panel, then starts
 * the banner ad.
 */
package com.midelio.generapa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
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

public class ReferenciaPaginawebActivity extends Activity {
	
	/**
	 * Asset path of the typeface. _loadFont sets it and _applyFontRecursive reads it, so the two
	 * must run in that order.
	 */
	private String fuente = "";
	
	private AdView adView;
	private LinearLayout linear1;
	private LinearLayout linear3;
	private ImageView imageview1;
	private TextView textview1;
	private LinearLayout linear2;
	private ScrollView vscroll1;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear_contenedor;
	private LinearLayout linear_datos;
	private LinearLayout linear6;
	private LinearLayout linear_autor;
	private LinearLayout linear_fecha;
	private LinearLayout linear_titulo;
	private LinearLayout linear_nombre_pe;
	private LinearLayout linear_enlace;
	private Button btn_impreso;
	private LinearLayout linear_gene;
	private TextView textview11;
	private ImageView imageview3;
	private TextView textview2;
	private EditText et_autor;
	private TextView textview4;
	private EditText et_fecha;
	private TextView textview5;
	private EditText et_titulo_pagina;
	private TextView textview6;
	private EditText ed_nombre_pa;
	private TextView textview9;
	private EditText et_enlaces;
	private ImageView imageview2;
	private TextView txt_referenciagene;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.referencia_paginaweb);
		initialize(_savedInstanceState);
		// initialize must come first, because initializeLogic styles the views it looks up.
		initializeLogic();
		// The banner is requested right after this call, and the init status is ignored.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus _initializationStatus) {
			}
		});
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Every callback is empty, so a failed ad load has no visible effect.
		adView.setAdListener(new AdListener() {
			@Override
			public void I() {
			}
			
			@Override
			public void m() {
			}
			
			@Override
			public void onAdFailedToLoad(LoadAdError _error) {
			}
			
			@Override
			public void p() {
			}
			
			@Override
			public void t() {
			}
		});
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textview1 = (TextView) findViewById(R.id.textview1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear_contenedor = (LinearLayout) findViewById(R.id.linear_contenedor);
		linear_datos = (LinearLayout) findViewById(R.id.linear_datos);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear_autor = (LinearLayout) findViewById(R.id.linear_autor);
		linear_fecha = (LinearLayout) findViewById(R.id.linear_fecha);
		linear_titulo = (LinearLayout) findViewById(R.id.linear_titulo);
		linear_nombre_pe = (LinearLayout) findViewById(R.id.linear_nombre_pe);
		linear_enlace = (LinearLayout) findViewById(R.id.linear_enlace);
		btn_impreso = (Button) findViewById(R.id.btn_impreso);
		linear_gene = (LinearLayout) findViewById(R.id.linear_gene);
		textview11 = (TextView) findViewById(R.id.textview11);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		textview2 = (TextView) findViewById(R.id.textview2);
		et_autor = (EditText) findViewById(R.id.et_autor);
		textview4 = (TextView) findViewById(R.id.textview4);
		et_fecha = (EditText) findViewById(R.id.et_fecha);
		textview5 = (TextView) findViewById(R.id.textview5);
		et_titulo_pagina = (EditText) findViewById(R.id.et_titulo_pagina);
		textview6 = (TextView) findViewById(R.id.textview6);
		ed_nombre_pa = (EditText) findViewById(R.id.ed_nombre_pa);
		textview9 = (TextView) findViewById(R.id.textview9);
		et_enlaces = (EditText) findViewById(R.id.et_enlaces);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		txt_referenciagene = (TextView) findViewById(R.id.txt_referenciagene);
		
		// The back icon closes this screen without returning any result.
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// The clear row empties the five inputs. The generated reference stays on screen until the
		// next successful generation replaces its text.
		linear6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				et_autor.setText("");
				et_fecha.setText("");
				et_titulo_pagina.setText("");
				ed_nombre_pa.setText("");
				et_enlaces.setText("");
			}
		});
		
		// Copies whatever txt_referenciagene currently holds, under the clip label "clipboard".
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				((android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(android.content.ClipData.newPlainText("clipboard",  txt_referenciagene.getText().toString()));
				ToastHelper.showToast(getApplicationContext(), "Referencia Copiada");
			}
		});
		
		// Fills the date first, then checks author, page title, site name and link in that order.
		// It stops at the first empty one and shows only its message. A rejected attempt still
		// leaves "s.f." in the date box.
		btn_impreso.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// "s.f." stands in for a missing date
				if (et_fecha.getText().toString().equals("")) {
					et_fecha.setText("s.f.");
				}
				if (et_autor.getText().toString().equals("")) {
					ToastHelper.showToast(getApplicationContext(), "Escribe el nombre del autor");
				}
				else {
					if (et_fecha.getText().toString().equals("")) {
						
					}
					else {
						if (et_titulo_pagina.getText().toString().equals("")) {
							ToastHelper.showToast(getApplicationContext(), "Escribe el titulo del Articulo");
						}
						else {
							if (ed_nombre_pa.getText().toString().equals("")) {
								ToastHelper.showToast(getApplicationContext(), "Escribe el nombre del periódico");
							}
							else {
								if (et_enlaces.getText().toString().equals("")) {
									ToastHelper.showToast(getApplicationContext(), "Escribe el enlace");
								}
								else {
									linear_gene.setVisibility(View.VISIBLE);
									// Joined as "author (date). title. site. link" with no period
									// after the author. For example, "Autor", an empty date,
									// "Titulo", "Sitio" and "enlace" give "Autor (s.f.). Titulo.
									// Sitio. enlace".
									txt_referenciagene.setText(et_autor.getText().toString().concat(" (".concat(et_fecha.getText().toString().concat("). ".concat(et_titulo_pagina.getText().toString().concat(". ".concat(ed_nombre_pa.getText().toString().concat(". ".concat(et_enlaces.getText().toString())))))))));
								}
							}
						}
					}
				}
			}
		});
	}
	
	/**
	 * Sets the starting look: window font, no scrollbar, white rounded card, dark rounded button
	 * and outlined inputs. The result panel stays hidden until a reference is generated.
	 */
	private void initializeLogic() {
		_loadFont("fuente");
		_disableScrollBar(vscroll1);
		_elevationCards(linear_contenedor, 10, 20);
		_styleButton(btn_impreso, "#212121");
		_styleInput("#E0E0E0", "#212121", et_autor);
		_styleInput("#E0E0E0", "#212121", et_fecha);
		_styleInput("#E0E0E0", "#212121", et_titulo_pagina);
		_styleInput("#E0E0E0", "#212121", ed_nombre_pa);
		_styleInput("#E0E0E0", "#212121", et_enlaces);
		linear_gene.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	private void _loadFont(final String _fontName) {
		// Builds the asset path, so "fuente" becomes "fonts/fuente.ttf", then applies it from the
		// window's root view down.
		fuente = "fonts/".concat(_fontName.concat(".ttf"));
		_applyFontRecursive(this, getWindow().getDecorView());
	}
	
	
	/**
	 * Hides only the vertical scrollbar; scrolling itself still works.
	 */
	private void _disableScrollBar(final View v) {
		v.setVerticalScrollBarEnabled(false);
	}
	
	
	/**
	 * Raises the view by _elevation and gives it a white background rounded by _radius; both
	 * doubles are narrowed to float.
	 */
	private void _elevationCards(final View _view, final double _elevation, final double _radius) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		_view.setElevation( (float) _elevation);
		}
		GradientDrawable mShape = new GradientDrawable();
		mShape.setCornerRadius ((float) _radius);
		mShape.setColor(Color.parseColor("#FFFFFF"));
		_view.setBackground(mShape);
		 
	}
	
	
	/**
	 * Draws a plain solid fill with corner radius 25 and sets no pressed-state drawable.
	 */
	private void _styleButton(final View _view, final String _color) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(_color));
		gd.setCornerRadius(25);
		_view.setBackground(gd);
	}
	
	
	/**
	 * Walks the view tree depth first: a group recurses into each child, and a text-bearing leaf
	 * gets the typeface. Any exception, such as a missing asset, is caught and shown as a message
	 * instead of stopping the screen. If loading fails at the root, no view below it is styled.
	 */
	private void _applyFontRecursive(final android.content.Context context,final View view) {
		  try {
		    Typeface font = Typeface.createFromAsset(
		      getAssets(),
		      fuente
		    );

		    if (view instanceof ViewGroup) {
		      ViewGroup viewGroup = (ViewGroup) view;
		      for (int i = 0; i < viewGroup.getChildCount(); i++) {
		        _applyFontRecursive(context, viewGroup.getChildAt(i));
		      }
		    } 
		    else if(view instanceof TextView) {
		      ((TextView) view).setTypeface(font);
		    } 
		    else if(view instanceof EditText) {
		      ((EditText) view).setTypeface(font);
		    } 
		    else if(view instanceof Button) {
		      ((Button) view).setTypeface(font);
		    }
		  } catch (Exception e) {
		    ToastHelper.showToast(getApplicationContext(), "Error Loading Font");
		  }
	}
	
	
	/**
	 * Light fill with a thin outline. All eight radii are 14, an x and a y value per corner, with
	 * stroke width 2. The int elevation 2 widens to the float that setElevation takes.
	 */
	private void _styleInput(final String _color, final String _strokeColor, final View _view) {
		android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
		drawable.setColor(Color.parseColor(_color));
		drawable.setCornerRadii(new float[]{ 14, 14, 14, 14, 14, 14, 14, 14}); 
		drawable.setStroke(2, Color.parseColor(_strokeColor)); 
		_view.setElevation(2);
		_view.setBackground(drawable);
	}
}
