/*
 * Builds a formatted book reference from form fields in one of three formats, each picked by one
 * of three checkboxes that uncheck one another. onCreate inflates the layout, then initViews binds
 * the views and attaches every listener, then setupInitialState sets the font and styles and hides
 * the data panel, and finally a banner ad is requested. Checking a box shows its own generate
 * button and its extra input rows. Unchecking a box brings back the loading panel. A generate
 * button checks the required fields, writes the reference into txtReferencia and reveals it. The
 * copy icon puts that text on the clipboard.
 */
package com.midelio.generapa;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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

import java.util.Arrays;

/**
 * Every field below is assigned in initViews and read by the listeners and styling helpers, so
 * none may be used before initViews runs.
 */
public class ReferenciarLibroActivity extends Activity {

	private AdView adView;
		
	private ScrollView scrollView;
	private LinearLayout tiposLayout, contenedorLayout;
	private CheckBox checkImpreso, checkLinea, checkEditor;
	
	private LinearLayout loadingLayout, datosLayout;
	private EditText etAutor, etFecha, etTitulo, etNumeroEd, etEditorial, etEnlaces;
	private LinearLayout edLayout, enlaceLayout;
	private Button btnImpreso, btnLinea, btnEditor;
	private LinearLayout generLayout;
	private ImageView backImage, clearImage, copyImage;
	private TextView txtReferencia;
	/**
	 * Empty until loadFont sets it; applyFont reads it on every call, so loadFont must run before
	 * any font is applied.
	 */
	private String fontPath = ""; //ASSETS PATH
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated first, because the findViewById calls in initViews find
		// nothing before it is.
		setContentView(R.layout.referenciar_libro);
		initViews(_savedInstanceState);
		// Runs after initViews because it styles and hides the views that initViews stored in
		// fields.
		setupInitialState();

        // The completion callback is empty, and the ad request below is sent without waiting for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener is attached after loadAd is called, and every callback in it is empty, so a
        // failed ad load changes nothing on screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {  }
            @Override
            public void m() { }
            @Override
            public void p() {  }
            @Override
            public void t() {  }
            @Override
            public void I() {  }
        });
	}
	//find views
	private void initViews(Bundle _savedInstanceState) {
		final LinearLayout linear1 = (LinearLayout)findViewById(R.id.linear1);
		final LinearLayout linear2 = (LinearLayout)findViewById(R.id.linear2);
		backImage = (ImageView)findViewById(R.id.imageview1);
		final TextView textview12 = (TextView)findViewById(R.id.textview12);
		final LinearLayout linear6 = (LinearLayout)findViewById(R.id.linear6);
		scrollView = (ScrollView)findViewById(R.id.vscroll1);
		final LinearLayout linear3 = (LinearLayout)findViewById(R.id.linear3);
		final LinearLayout linear4 = (LinearLayout)findViewById(R.id.linear4);
		tiposLayout = (LinearLayout)findViewById(R.id.linear_tipos);
		contenedorLayout = (LinearLayout)findViewById(R.id.linear_contenedor);
		checkImpreso = (CheckBox)findViewById(R.id.cbx_impreso);
		checkLinea = (CheckBox)findViewById(R.id.cbx_linea);
		checkEditor = (CheckBox)findViewById(R.id.cbx_editor);
		loadingLayout = (LinearLayout)findViewById(R.id.linear_loading);
		datosLayout = (LinearLayout)findViewById(R.id.linear_datos);
		final TextView textview8 = (TextView)findViewById(R.id.textview8);
		final LinearLayout linear5 = (LinearLayout)findViewById(R.id.linear5);
		final LinearLayout linearAutor = (LinearLayout)findViewById(R.id.linear_autor);
		final LinearLayout linearFecha = (LinearLayout)findViewById(R.id.linear_fecha);
		final LinearLayout linearTitulo = (LinearLayout)findViewById(R.id.linear_titulo);
		edLayout = (LinearLayout)findViewById(R.id.linear_ed);
		final LinearLayout linearEditorial = (LinearLayout)findViewById(R.id.linear_editorial);
		enlaceLayout = (LinearLayout)findViewById(R.id.linear_enlace);
		btnImpreso = (Button)findViewById(R.id.btn_impreso);
		btnLinea = (Button)findViewById(R.id.btn_linea);
		btnEditor = (Button)findViewById(R.id.btn_editor);
		generLayout = (LinearLayout)findViewById(R.id.linear_gene);
		final TextView textview11 = (TextView)findViewById(R.id.textview11);
		clearImage = (ImageView)findViewById(R.id.imageview3);
		final TextView textview2 = (TextView)findViewById(R.id.textview2);
		etAutor = (EditText)findViewById(R.id.et_autor);
		final TextView textview4 = (TextView)findViewById(R.id.textview4);
		etFecha = (EditText)findViewById(R.id.et_fecha);
		final TextView textview5 = (TextView)findViewById(R.id.textview5);
		etTitulo = (EditText)findViewById(R.id.et_titulo_libro);
		final TextView textview6 = (TextView)findViewById(R.id.textview6);
		etNumeroEd = (EditText)findViewById(R.id.ed_numeroed);
		final TextView textview7 = (TextView)findViewById(R.id.textview7);
		etEditorial = (EditText)findViewById(R.id.et_editorial);
		final TextView textview9 = (TextView)findViewById(R.id.textview9);
		etEnlaces = (EditText)findViewById(R.id.et_enlaces);
		copyImage = (ImageView)findViewById(R.id.imageview2);
		txtReferencia = (TextView)findViewById(R.id.txt_referenciagene);
		
		
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// Setting a listener makes the card clickable, so taps on it are taken in with no action.
		contenedorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
			}
		});
		
		checkImpreso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked) {
					// Started before the visibility changes so that AutoTransition animates them
					// inside the scroll view.
					beginTransition(scrollView);
					if (_isChecked) {
						// Unchecking another box fires its listener, whose else branch shows
						// loadingLayout and hides datosLayout. That only happens if the box was
						// checked. The visibility lines must therefore come after these calls, or
						// the data panel would end up hidden.
						checkLinea.setChecked(false);
						checkEditor.setChecked(false);
						btnImpreso.setVisibility(View.VISIBLE);
						btnEditor.setVisibility(View.GONE);
						btnLinea.setVisibility(View.GONE);
						enlaceLayout.setVisibility(View.GONE);
						edLayout.setVisibility(View.GONE);
						loadingLayout.setVisibility(View.GONE);
						enlaceLayout.setVisibility(View.GONE);
						datosLayout.setVisibility(View.VISIBLE);
					}
					else {
						loadingLayout.setVisibility(View.VISIBLE);
						datosLayout.setVisibility(View.GONE);
						
					}
				}
			});
		
		// Same pattern as the box above, but this format shows the link row and hides the edition
		// row.
		checkLinea.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked) {
					beginTransition(scrollView);
					if (_isChecked) {
						checkImpreso.setChecked(false);
						checkEditor.setChecked(false);
						btnImpreso.setVisibility(View.GONE);
						btnEditor.setVisibility(View.GONE);
						btnLinea.setVisibility(View.VISIBLE);
						enlaceLayout.setVisibility(View.GONE);
						edLayout.setVisibility(View.GONE);
						loadingLayout.setVisibility(View.GONE);
						enlaceLayout.setVisibility(View.VISIBLE);
						datosLayout.setVisibility(View.VISIBLE);
					}
					else {
						loadingLayout.setVisibility(View.VISIBLE);
						datosLayout.setVisibility(View.GONE);
						
					}
				}
			});
		
		// This format shows both the link row and the edition-number row.
		checkEditor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked) {
					beginTransition(scrollView);
					if (_isChecked) {
						checkLinea.setChecked(false);
						checkImpreso.setChecked(false);
						btnImpreso.setVisibility(View.GONE);
						btnEditor.setVisibility(View.VISIBLE);
						btnLinea.setVisibility(View.GONE);
						enlaceLayout.setVisibility(View.VISIBLE);
						edLayout.setVisibility(View.VISIBLE);
						loadingLayout.setVisibility(View.GONE);
						datosLayout.setVisibility(View.VISIBLE);
					}
					else {
						loadingLayout.setVisibility(View.VISIBLE);
						datosLayout.setVisibility(View.GONE);
						
					}
				}
			});
		
		btnImpreso.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				beginTransition(scrollView);
				// An empty author or date is replaced by "s.f." in the field itself, so the
				// placeholder stays visible and is reused on the next press.
				if (etAutor.getText().toString().equals("")) {
					etAutor.setText("s.f.");
				}
				if (etFecha.getText().toString().equals("")) {
					etFecha.setText("s.f.");
				}
				// Title is checked before publisher, so only the first missing field gets a toast,
				// and nothing is generated.
				if (etTitulo.getText().toString().equals("")) {
					ToastHelper.showToast(
							getApplicationContext(),
							"Escribe el título del libro"
							);
				}
				else {
					if (etEditorial.getText().toString().equals("")) {
						ToastHelper.showToast(
								getApplicationContext(),
								"Escribe el Editorial"
								);
					}
					else {
						generLayout.setVisibility(View.VISIBLE);
						// Example: author "Autor", date "2020", title "Titulo", publisher
						// "Editorial X" gives "Autor (2020). Titulo. Editorial X."
						txtReferencia.setText(etAutor.getText().toString().concat(" ".concat("(".concat(etFecha.getText().toString().concat(")".concat(". ".concat(etTitulo.getText().toString().concat(".".concat(" ".concat(etEditorial.getText().toString().concat(".")))))))))));
					}
				}
			}
		});
		
		btnLinea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				beginTransition(scrollView);
				if (etAutor.getText().toString().equals("")) {
					etAutor.setText("s.f.");
				}
				if (etFecha.getText().toString().equals("")) {
					etFecha.setText("s.f.");
				}
				if (etTitulo.getText().toString().equals("")) {
					ToastHelper.showToast(
							getApplicationContext(),
							"Escribe el título del libro"
							);
				}
				else {
					// Publisher and link are both required here, and either one missing shows the
					// same toast.
					if (etEditorial.getText().toString().equals("") || etEnlaces.getText().toString().equals("")) {
						ToastHelper.showToast(
								getApplicationContext(),
								"Escribe el Editorial"
								);
					}
					else {
						generLayout.setVisibility(View.VISIBLE);
						txtReferencia.setText(etAutor.getText().toString().concat(" ".concat("(".concat(etFecha.getText().toString().concat(")".concat(". ".concat(etTitulo.getText().toString().concat(".".concat(" ".concat(etEditorial.getText().toString().concat(".".concat(" ".concat(etEnlaces.getText().toString())))))))))))));
					}
				}
			}
		});
		
		btnEditor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				beginTransition(scrollView);
				if (etAutor.getText().toString().equals("")) {
					etAutor.setText("s.f.");
				}
				if (etFecha.getText().toString().equals("")) {
					etFecha.setText("s.f.");
				}
				if (etTitulo.getText().toString().equals("")) {
					ToastHelper.showToast(
							getApplicationContext(),
							"Escribe el título del libro"
							);
				}
				else {
					if (etEditorial.getText().toString().equals("")) {
						ToastHelper.showToast(
								getApplicationContext(),
								"Escribe el Editorial"
								);
					}
					else {
						// Fields are checked in the order title, publisher, link, edition number;
						// the first empty one stops generation with a toast.
						if (etEnlaces.getText().toString().equals("")) {
							ToastHelper.showToast(
									getApplicationContext(),
									"Escribe el Enlace"
									);
						}
						else {
							if (etNumeroEd.getText().toString().equals("")) {
								ToastHelper.showToast(
										getApplicationContext(),
										"Escribe el numero de edición"
										);
							}
							else {
								generLayout.setVisibility(View.VISIBLE);
								// The edition goes before the date. Example: edition "3", with the
								// other fields as above, gives "Autor (3 ed.). (2020). Titulo.
								// Editorial X."
								txtReferencia.setText(etAutor.getText().toString().concat(" ".concat("(".concat(etNumeroEd.getText().toString().concat(" ".concat("ed.).".concat(" ".concat("(".concat(etFecha.getText().toString().concat(")".concat(". ".concat(etTitulo.getText().toString().concat(".".concat(" ".concat(etEditorial.getText().toString().concat("."))))))))))))))));
							}
						}
					}
				}
			}
		});
		
		// Clears only the inputs. The generated text and its panel stay as they were until a
		// generate button is pressed again.
		clearImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				etAutor.setText("");
				etFecha.setText("");
				etTitulo.setText("");
				etEditorial.setText("");
				etNumeroEd.setText("");
				etEnlaces.setText("");
			}
		});
		
		copyImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies whatever txtReferencia shows at the time, including its initial text if
				// nothing has been generated yet.
				ClipData clip = ClipData.newPlainText("clipboard", txtReferencia.getText().toString());
				clipboard.setPrimaryClip(clip);
				ToastHelper.showToast(
						getApplicationContext(),
						"Referencia Copiada"
						);
			}
		});
	}
	
	//styling for views
	private void setupInitialState() {
		// The resulting asset path is "fonts/fuente.ttf", applied to the whole window.
		loadFont( "fuente" );
		disableScrollBar( scrollView );
		// The numbers are elevation and corner radius in pixels: the main card gets 10 and 20, the
		// type selector gets 10 and 10.
		setCardStyle( contenedorLayout, 10, 20 );
		setCardStyle( tiposLayout,10, 10 );
		styleInput("#E0E0E0","#212121", etAutor );
		styleInput("#E0E0E0","#212121", etFecha );
		styleInput("#E0E0E0","#212121", etNumeroEd );
		styleInput("#E0E0E0","#212121", etEditorial );
		styleInput("#E0E0E0","#212121", etEnlaces );
		styleInput("#E0E0E0","#212121", etTitulo );
		// Before any box is checked, the data panel, all three buttons, the result panel and the
		// link row are hidden. edLayout keeps its layout visibility until a checkbox listener
		// changes it.
		datosLayout.setVisibility(View.GONE);
		btnLinea.setVisibility(View.GONE);
		btnEditor.setVisibility(View.GONE);
		btnImpreso.setVisibility(View.GONE);
		generLayout.setVisibility(View.GONE);
		enlaceLayout.setVisibility(View.GONE);
		styleButton(btnEditor, "#212121");
		styleButton(btnLinea, "#212121");
		styleButton(btnImpreso, "#212121");
	}
	
	//apply personal font "ttf"
	private void applyFont(final Context context, final View v) {
		// The typeface is loaded again on every recursive call. If the asset cannot be loaded, the
		// top-level call throws at once, so one toast is shown and no child gets a font.
		try {
			final Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
			// Containers are tested first and recursed into; EditText and Button extend TextView,
			// so they take the TextView branch.
			if (v instanceof ViewGroup) {
				final ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					applyFont(context, vg.getChildAt(i));
				}
			} else if (v instanceof TextView) {
				((TextView) v).setTypeface(typeface);
			}
			else if (v instanceof EditText ) {
				((EditText) v).setTypeface(typeface);
			}
			else if (v instanceof Button) {
				((Button) v).setTypeface(typeface);
			}
		} catch (Exception e) {
			ToastHelper.showToast(getApplicationContext(), "Error Loading Font");
		}
	}
	
	//cardview styling
	private void setCardStyle(final View view, double elevacion, double redondez) {
		// The double arguments are cast to float pixels; the card background is plain white with
		// the given rounded corners.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { view.setElevation((float) elevacion); }
		GradientDrawable cardDrawable = new GradientDrawable();
		cardDrawable.setColor(Color.parseColor("#FFFFFF"));
		cardDrawable.setCornerRadius((float) redondez);
		view.setBackground(cardDrawable);
	}
	
	//disable vertical scrollbar
	private void disableScrollBar(final View view) {
		view.setVerticalScrollBarEnabled(false);
	}
	
	//animate the next layout change
	private void beginTransition(final View view) {
		// The view is cast to ScrollView, so a caller passing any other view type gets a
		// ClassCastException. Layout changes made under it before the next frame are animated.
		TransitionManager.beginDelayedTransition((ScrollView)view, new AutoTransition());
	}
	
	//loading font
	private void loadFont(final String fontName) {
		// Example: "fuente" becomes "fonts/fuente.ttf" under the app's assets.
		fontPath = "fonts/".concat(fontName.concat(".ttf"));
		// The decor view is the window's root, so the recursion reaches every view in the inflated
		// layout.
		applyFont(this, getWindow().getDecorView());
	}
	
	//style input
	private void styleInput(final String color, final String strokeColor, final View view) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor(color));
		// The eight values are x and y radii for the four corners, here 14 pixels each.
		float[] radii = new float[8]; Arrays.fill(radii, 14);
		bg.setCornerRadii(radii);
		// The border is 2 pixels wide in the second color; the fill uses the first.
		bg.setStroke(2, Color.parseColor(strokeColor));
		view.setElevation(2f);
		view.setBackground(bg);
	}
	
	//style button
	private void styleButton(final View view, final String color) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor(color));
		// A 25-pixel radius on all corners, with no border, unlike the inputs.
		bg.setCornerRadius(25);
		view.setBackground(bg);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only forwards to the superclass; this activity starts no other activity for a result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
