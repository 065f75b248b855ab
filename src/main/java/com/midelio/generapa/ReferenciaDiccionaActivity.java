/*
 * Builds a dictionary citation from form fields and lets the user copy it to the clipboard. Two
 * checkboxes act as a mutually exclusive choice between a printed and an online source. Each
 * choice reveals the data panel with its matching extra field (publisher or link) and its own
 * generate button. The generate buttons check the fields in order, fill a missing date with
 * "s.f.", and write the joined text into txt_referenciagene, which the copy icon then reads.
 * onCreate binds views and listeners in initialize, styles and hides panels in initializeLogic,
 * then starts the banner ad.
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
import android.transition.AutoTransition;
import android.transition.TransitionManager;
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

public class ReferenciaDiccionaActivity extends Activity {
	
	/**
	 * Asset path of the typeface. _loadFont sets it right before _applyFontRecursive reads it, so
	 * it is empty only before that call.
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
	private LinearLayout linear_tipos;
	private LinearLayout linear_contenedor;
	private CheckBox cbx_fisico;
	private CheckBox cbx_linea;
	private LinearLayout linear_loading;
	private LinearLayout linear_datos;
	private TextView textview8;
	private LinearLayout linear6;
	private LinearLayout linear_autor;
	private LinearLayout linear_fecha;
	private LinearLayout linear_titulo;
	private LinearLayout linear_editorial;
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
	private EditText et_nombre_dic;
	private TextView textview12;
	private EditText et_editorial;
	private TextView textview9;
	private EditText et_enlaces;
	private ImageView imageview2;
	private TextView txt_referenciagene;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize, because every findViewById there resolves
		// against it.
		setContentView(R.layout.referencia_dicciona);
		initialize(_savedInstanceState);
		// Runs after initialize because it styles and hides views that initialize has just looked
		// up.
		initializeLogic();
		// The init callback ignores its status, and the banner request below is sent at once
		// without waiting for it.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus _initializationStatus) {
			}
		});
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Every callback here is empty, so a failed ad load leaves the screen unchanged.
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
		linear_tipos = (LinearLayout) findViewById(R.id.linear_tipos);
		linear_contenedor = (LinearLayout) findViewById(R.id.linear_contenedor);
		cbx_fisico = (CheckBox) findViewById(R.id.cbx_fisico);
		cbx_linea = (CheckBox) findViewById(R.id.cbx_linea);
		linear_loading = (LinearLayout) findViewById(R.id.linear_loading);
		linear_datos = (LinearLayout) findViewById(R.id.linear_datos);
		textview8 = (TextView) findViewById(R.id.textview8);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear_autor = (LinearLayout) findViewById(R.id.linear_autor);
		linear_fecha = (LinearLayout) findViewById(R.id.linear_fecha);
		linear_titulo = (LinearLayout) findViewById(R.id.linear_titulo);
		linear_editorial = (LinearLayout) findViewById(R.id.linear_editorial);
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
		et_nombre_dic = (EditText) findViewById(R.id.et_nombre_dic);
		textview12 = (TextView) findViewById(R.id.textview12);
		et_editorial = (EditText) findViewById(R.id.et_editorial);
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
		
		// Printed option. Unchecking cbx_linea fires that box's listener with false, which hides
		// linear_datos and shows linear_loading. The lines after it here must therefore run
		// afterwards to show the data panel again. Unchecking this box returns to the placeholder.
		cbx_fisico.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked) {
				// Animates the visibility changes that follow inside the scroll view.
				_beginTransition(vscroll1);
				if (_isChecked) {
					cbx_linea.setChecked(false);
					linear_loading.setVisibility(View.GONE);
					linear_datos.setVisibility(View.VISIBLE);
					// Printed mode shows the publisher row and btn_impreso, and hides the link row
					// and btn_linea.
					btn_impreso.setVisibility(View.VISIBLE);
					linear_enlace.setVisibility(View.GONE);
					linear_editorial.setVisibility(View.VISIBLE);
					btn_linea.setVisibility(View.GONE);
				}
				else {
					linear_datos.setVisibility(View.GONE);
					linear_loading.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// The online option mirrors the printed one. It clears cbx_fisico first, then shows the
		// link row and btn_linea in place of the publisher row and btn_impreso.
		cbx_linea.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked) {
				_beginTransition(vscroll1);
				if (_isChecked) {
					cbx_fisico.setChecked(false);
					linear_loading.setVisibility(View.GONE);
					linear_datos.setVisibility(View.VISIBLE);
					btn_impreso.setVisibility(View.GONE);
					linear_enlace.setVisibility(View.VISIBLE);
					btn_linea.setVisibility(View.VISIBLE);
					linear_editorial.setVisibility(View.GONE);
				}
				else {
					linear_datos.setVisibility(View.GONE);
					linear_loading.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// The clear row empties all five inputs but leaves any generated reference and the current
		// panel as they are.
		linear6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				et_autor.setText("");
				et_fecha.setText("");
				et_nombre_dic.setText("");
				et_editorial.setText("");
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
		
		// Printed reference. Checks run in the order author, dictionary name, publisher, and stop
		// at the first empty field, showing only its message. The date is filled before the
		// checks, so even a rejected attempt leaves "s.f." in the date box.
		btn_impreso.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_beginTransition(vscroll1);
				// "s.f." stands in for a missing date
				if (et_fecha.getText().toString().equals("")) {
					et_fecha.setText("s.f.");
				}
				if (et_autor.getText().toString().equals("")) {
					ToastHelper.showToast(getApplicationContext(), "Escribe El Nombre del autor o Institución");
				}
				else {
					if (et_nombre_dic.getText().toString().equals("")) {
						ToastHelper.showToast(getApplicationContext(), "Escribe Nombre del diccionario");
					}
					else {
						if (et_editorial.getText().toString().equals("")) {
							ToastHelper.showToast(getApplicationContext(), "Escribe el Editorial");
						}
						else {
							linear_gene.setVisibility(View.VISIBLE);
							// Joined as "author. (date). name. publisher." For example, "Autor",
							// an empty date, "Diccionario" and "Editorial" give "Autor. (s.f.).
							// Diccionario. Editorial.".
							txt_referenciagene.setText(et_autor.getText().toString().concat(". (".concat(et_fecha.getText().toString().concat("). ".concat(et_nombre_dic.getText().toString().concat(". ".concat(et_editorial.getText().toString().concat("."))))))));
						}
					}
				}
			}
		});
		
		// Online reference. It follows the same order as the printed one, but the third required
		// field is the link instead of the publisher.
		btn_linea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_beginTransition(vscroll1);
				// "s.f." stands in for a missing date
				if (et_fecha.getText().toString().equals("")) {
					et_fecha.setText("s.f.");
				}
				if (et_autor.getText().toString().equals("")) {
					ToastHelper.showToast(getApplicationContext(), "Escribe El Nombre del autor o Institución");
				}
				else {
					if (et_nombre_dic.getText().toString().equals("")) {
						ToastHelper.showToast(getApplicationContext(), "Escribe Nombre del diccionario");
					}
					else {
						if (et_enlaces.getText().toString().equals("")) {
							ToastHelper.showToast(getApplicationContext(), "Escribe el enlace");
						}
						else {
							linear_gene.setVisibility(View.VISIBLE);
							// Same pattern with the link last and no closing period. For example,
							// "Autor", "2014", "Diccionario" and "enlace" give "Autor. (2014).
							// Diccionario. enlace".
							txt_referenciagene.setText(et_autor.getText().toString().concat(". (".concat(et_fecha.getText().toString().concat("). ".concat(et_nombre_dic.getText().toString().concat(". ".concat(et_enlaces.getText().toString())))))));
						}
					}
				}
			}
		});
	}
	
	/**
	 * Sets the starting look: scrollbar off, font applied to the whole window, dark rounded
	 * buttons, white rounded cards and outlined inputs. Every panel that depends on a checkbox
	 * stays hidden until one is chosen.
	 */
	private void initializeLogic() {
		_disableScrollBar(vscroll1);
		_loadFont("fuente");
		_styleButton(btn_linea, "#212121");
		_styleButton(btn_impreso, "#212121");
		// Elevation 10 and corner radius 20, both in pixels as the view and drawable APIs take
		// them.
		_elevationCards(linear_contenedor, 10, 20);
		_elevationCards(linear_tipos, 10, 20);
		linear_datos.setVisibility(View.GONE);
		linear_enlace.setVisibility(View.GONE);
		_styleInput("#E0E0E0", "#212121", et_autor);
		_styleInput("#E0E0E0", "#212121", et_fecha);
		_styleInput("#E0E0E0", "#212121", et_nombre_dic);
		_styleInput("#E0E0E0", "#212121", et_enlaces);
		_styleInput("#E0E0E0", "#212121", et_editorial);
		linear_editorial.setVisibility(View.GONE);
		linear_gene.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	/**
	 * Hides only the vertical scrollbar; scrolling itself still works.
	 */
	private void _disableScrollBar(final View v) {
		v.setVerticalScrollBarEnabled(false);
	}
	
	/**
	 * Casts to ScrollView, so any other view type throws ClassCastException. The AutoTransition
	 * makes the next layout changes in that subtree animate.
	 */
	private void _beginTransition(final View _view) {
		TransitionManager.beginDelayedTransition((ScrollView) _view, new AutoTransition());
	}
	
	
	private void _loadFont(final String _fontName) {
		// Builds the asset path, so "fuente" becomes "fonts/fuente.ttf", then applies it from the
		// window's root view down.
		fuente = "fonts/".concat(_fontName.concat(".ttf"));
		_applyFontRecursive(this, getWindow().getDecorView());
	}
	
	
	/**
	 * Light fill with a thin outline. All eight radii are 14, an x and a y value per corner, with
	 * stroke width 2 and elevation 2. Both color strings must parse with Color.parseColor or it
	 * throws.
	 */
	private void _styleInput(final String _color, final String _strokeColor, final View _view) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.parseColor(_color));
		drawable.setCornerRadii(new float[]{14, 14, 14, 14, 14, 14, 14, 14});
		drawable.setStroke(2, Color.parseColor(_strokeColor));
		_view.setElevation(2);
		_view.setBackground(drawable);
	}
	
	
	/**
	 * Walks the view tree depth first: a group recurses into each child, and a text-bearing leaf
	 * gets the typeface. Any exception, such as a missing asset, is caught and shown as a message,
	 * so a font failure never stops the screen from opening. If loading fails at the root, no view
	 * below it is styled.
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
	 * Draws a plain solid fill with corner radius 25 and sets no pressed-state drawable.
	 */
	private void _styleButton(final View _view, final String _color) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(_color));
		gd.setCornerRadius(25);
		_view.setBackground(gd);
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
}
