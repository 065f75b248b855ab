/*
 * Builds an APA-style citation string from a form and lets the user copy it. configureScreen reads
 * the "accion" extra sent by CitarActivity: "documentacion" shows an information panel, while
 * "menos40" and "mas40" show the same shared form and differ only in which generate button is
 * visible. The two spinners store the chosen verb and paragraph label in fields when a selection
 * is made. A generate button checks the four inputs in order, concatenates them with those fields
 * into resultText and reveals the result panel, whose copy icon puts that text on the clipboard.
 * onCreate must call bindViews before configureScreen, because configureScreen styles and hides
 * the views that bindViews assigns.
 */
package com.midelio.generapa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class CitasActivity extends Activity {
	
	private AdView adView;
	
	private LinearLayout layoutDocumentacion;
	private LinearLayout layoutMas40;
	private LinearLayout layoutMenos40;
	private Button buttonMas40;
	private Button buttonMenos40;
	private ImageView backImage;
	private EditText surnamesInput;
	private EditText yearInput;
	private EditText pageInput;
	private EditText textInput;
	private Spinner verbSpinner;
	private Spinner paragraphSpinner;
	private TextView titleText;
	private ScrollView scrollView;
	private LinearLayout containerLayout;
	private TextView resultText;
	private ImageView copyImage;
	private LinearLayout generateLayout;
	
	/**
	 * Abbreviation placed before the number in the citation; it is empty until paragraphSpinner
	 * reports a selection, and after that it is "párr" or "p".
	 */
	private String paragraphLabel = "";
	/**
	 * Lowercase verb inserted after the year; it is empty until verbSpinner reports a selection.
	 */
	private String verb = "";
	/**
	 * Spinner labels; their order must match the position checks in the selection listeners.
	 */
	private ArrayList<String> verbOptions = new ArrayList<>();
	private ArrayList<String> paragraphOptions = new ArrayList<>();
	
	
	/**
	 * Gives the form container an elevation and a white background with rounded corners, replacing
	 * its layout background.
	 */
	private void applyCardStyle(View target, double elevation, double radius) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)target.setElevation((float)elevation);
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		       gd.setColor(Color.parseColor("#FFFFFF"));
		       //Set rounder corners: 
		       gd.setCornerRadius((float)radius);
		      target.setBackground(gd);
	}
	
	
	/**
	 * Hides only the scroll bar; the view still scrolls.
	 */
	private void disableVerticalScrollBar(View view) {
		view.setVerticalScrollBarEnabled(false);
	}
	
	
	/**
	 * The argument must be a ScrollView, or the cast throws ClassCastException. Starting a delayed
	 * transition before the handler changes visibility makes the change animate on the next layout
	 * pass.
	 */
	private void animateScrollTransition(View view) {
		TransitionManager.beginDelayedTransition((ScrollView) view, new AutoTransition());
	}
	
	
	private void applyBorderStyle(String bgColor, String strokeColor, View targetView) {
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		       gd.setColor(Color.parseColor(bgColor));
		       // The eight values are x and y radii for the four corners, so each corner is
		       // rounded by 14 pixels; the stroke below is 2 pixels wide.
		       gd.setCornerRadii(new float[]{ 14,14,14,14,14,14,14,14 });
		gd.setStroke(2, Color.parseColor(strokeColor));
		targetView.setElevation(2);
		targetView.setBackground(gd);
	}
	
	
	/**
	 * Solid fill with a 25-pixel corner radius; this replaces the button's layout background.
	 */
	private void applyButtonStyle(View targetView, String colorCode) {
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		       gd.setColor(Color.parseColor(colorCode));
		       gd.setCornerRadius(25);
		      targetView.setBackground(gd);
	}
	
	
	/**
	 * Looks up the views and attaches the back, generate, spinner and copy listeners;
	 * configureScreen later depends on the fields assigned here.
	 */
	private void bindViews(Bundle _savedInstanceState) {
		LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
		LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
		backImage = (ImageView) findViewById(R.id.imageview1);
		titleText = (TextView) findViewById(R.id.texto_titulo);
		ImageView imageview2 = (ImageView) findViewById(R.id.imageview2);
		scrollView = (ScrollView) findViewById(R.id.vscroll1);
		LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
		LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear4);
		containerLayout = (LinearLayout) findViewById(R.id.linear_contenedor);
		layoutDocumentacion = (LinearLayout) findViewById(R.id.linear_documentacion);
		layoutMas40 = (LinearLayout) findViewById(R.id.linear_mas40);
		layoutMenos40 = (LinearLayout) findViewById(R.id.linear_menos40);
		TextView textview2 = (TextView) findViewById(R.id.textview2);
		TextView textview3 = (TextView) findViewById(R.id.textview3);
		TextView textview4 = (TextView) findViewById(R.id.textview4);
		ImageView imageview3 = (ImageView) findViewById(R.id.imageview3);
		TextView textview5 = (TextView) findViewById(R.id.textview5);
		TextView textview6 = (TextView) findViewById(R.id.textview6);
		TextView textview9 = (TextView) findViewById(R.id.textview9);
		TextView textview10 = (TextView) findViewById(R.id.textview10);
		ImageView imageview4 = (ImageView) findViewById(R.id.imageview4);
		TextView textview11 = (TextView) findViewById(R.id.textview11);
		TextView textview7 = (TextView) findViewById(R.id.textview7);
		TextView textview8 = (TextView) findViewById(R.id.textview8);
		TextView textview12 = (TextView) findViewById(R.id.textview12);
		ImageView imageview5 = (ImageView) findViewById(R.id.imageview5);
		LinearLayout linear6 = (LinearLayout) findViewById(R.id.linear6);
		LinearLayout linear9 = (LinearLayout) findViewById(R.id.linear9);
		LinearLayout linear8 = (LinearLayout) findViewById(R.id.linear8);
		LinearLayout linear10 = (LinearLayout) findViewById(R.id.linear10);
		LinearLayout linear11 = (LinearLayout) findViewById(R.id.linear11);
		LinearLayout linear12 = (LinearLayout) findViewById(R.id.linear12);
		buttonMas40 = (Button) findViewById(R.id.btn_mas40);
		buttonMenos40 = (Button) findViewById(R.id.btn_menos40);
		generateLayout = (LinearLayout) findViewById(R.id.linear_generar);
		TextView textview13 = (TextView) findViewById(R.id.textview13);
		surnamesInput = (EditText) findViewById(R.id.apellidos_40);
		TextView textview15 = (TextView) findViewById(R.id.textview15);
		verbSpinner = (Spinner) findViewById(R.id.conexion_cita_40);
		TextView textview14 = (TextView) findViewById(R.id.textview14);
		yearInput = (EditText) findViewById(R.id.fecha_40);
		TextView textview16 = (TextView) findViewById(R.id.textview16);
		paragraphSpinner = (Spinner) findViewById(R.id.parrafo_pagina_40);
		TextView textview17 = (TextView) findViewById(R.id.textview17);
		pageInput = (EditText) findViewById(R.id.num_40);
		TextView textview18 = (TextView) findViewById(R.id.textview18);
		textInput = (EditText) findViewById(R.id.texto_40);
		copyImage = (ImageView) findViewById(R.id.imageview6);
		TextView textview19 = (TextView) findViewById(R.id.textview19);
		resultText = (TextView) findViewById(R.id.txt_citagenera40);
		
		backImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				finish();
			}
		});
		
		buttonMas40.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// Called before any visibility change so that revealing the result panel is
				// animated.
				animateScrollTransition(scrollView);
				// Inputs are checked in a fixed order: surnames, year, page, then text. The first
				// empty one shows its toast and stops the handler. A field holding only spaces
				// counts as filled.
				if (surnamesInput.getText().toString().equals("")) {
					ToastHelper.showToast(getApplicationContext(), "Escribe los Apellidos");
				}
				else {
					if (yearInput.getText().toString().equals("")) {
						ToastHelper.showToast(getApplicationContext(), "Escribe el año de publicacion");
					}
					else {
						if (pageInput.getText().toString().equals("")) {
							ToastHelper.showToast(getApplicationContext(), "Escribe el numero de página o párrafo");
						}
						else {
							if (textInput.getText().toString().equals("")) {
								ToastHelper.showToast(getApplicationContext(), "Escribe el texto a citar");
							}
							else {
								// The result panel stays hidden until the first valid generation;
								// later invalid attempts leave the previous result visible.
								generateLayout.setVisibility(View.VISIBLE);
								// Block-quote format. With surnames "Autor", year "2020", verb
								// "afirma", label "p", page "5" and text "abc", this produces
								// "Autor (2020) afirma lo siguiente:", a line break, then "abc.
								// (p. 5)".
								resultText.setText(surnamesInput.getText().toString().concat(" ".concat("(".concat(yearInput.getText().toString().concat(")".concat(" ".concat(verb.concat(" lo siguiente".concat(":".concat("\n".concat(textInput.getText().toString().concat(".".concat(" (".concat(paragraphLabel.concat(".".concat(" ".concat(pageInput.getText().toString().concat(")"))))))))))))))))));
							}
						}
					}
				}
			}
		});
		
		buttonMenos40.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// Same validation as the other generate button; only the output format differs.
				animateScrollTransition(scrollView);
				if (surnamesInput.getText().toString().equals("")) {
					ToastHelper.showToast(getApplicationContext(), "Escribe los Apellidos");
				}
				else {
					if (yearInput.getText().toString().equals("")) {
						ToastHelper.showToast(getApplicationContext(), "Escribe el año de publicacion");
					}
					else {
						if (pageInput.getText().toString().equals("")) {
							ToastHelper.showToast(getApplicationContext(), "Escribe el numero de página o párrafo");
						}
						else {
							if (textInput.getText().toString().equals("")) {
								ToastHelper.showToast(getApplicationContext(), "Escribe el texto a citar");
							}
							else {
								generateLayout.setVisibility(View.VISIBLE);
								// Inline-quote format. With the same inputs, this produces Autor
								// (2020) afirma: "abc"  (p. 5). with the quoted text on the same
								// line as the author.
								resultText.setText(surnamesInput.getText().toString().concat(" ".concat("(".concat(yearInput.getText().toString().concat(")".concat(" ".concat(verb.concat(":".concat(" ".concat("\"".concat(textInput.getText().toString().concat("\"".concat(" ".concat(" (".concat(paragraphLabel.concat(".".concat(" ".concat(pageInput.getText().toString().concat(").")))))))))))))))))));
							}
						}
					}
				}
			}
		});
		
		verbSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _parent, View _view, int _position, long _id) {
				// Positions follow the order of verbOptions: 0 "Expresa" gives "expresa", through
				// 3 "Explica", which gives "explica". Any other position leaves verb unchanged.
				if (_position == 0) {
					verb = "expresa";
				}
				if (_position == 1) {
					verb = "afirma";
				}
				if (_position == 2) {
					verb = "alega";
				}
				if (_position == 3) {
					verb = "explica";
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _parent) {}
		});
		
		paragraphSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _parent, View _view, int _position, long _id) {
				// Position 0 ("Parrafo") gives "párr" and position 1 ("Pagina") gives "p", so the
				// citation ends in "(párr. 5)" or "(p. 5)".
				if (_position == 0) {
					paragraphLabel = "párr";
				}
				if (_position == 1) {
					paragraphLabel = "p";
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _parent) {}
		});
		
		copyImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _view) {
				// Copies whatever resultText holds at that moment, so a tap before any generation
				// copies the text view's initial contents.
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData.newPlainText("clipboard",resultText.getText().toString());
				clipboard.setPrimaryClip(clip);
				ToastHelper.showToast(getApplicationContext(), "Cita Copiada.");
			}
		});
	}
	
	
	/**
	 * Hides all panels first and then shows the one chosen by the extra. The extra must be
	 * present, because equals is called on it. An "accion" value other than the three handled here
	 * leaves all three panels hidden and the title as the layout defines it.
	 */
	private void configureScreen() {
		generateLayout.setVisibility(View.GONE);
		disableVerticalScrollBar(scrollView);
		applyCardStyle(containerLayout, 10, 20);
		layoutMenos40.setVisibility(View.GONE);
		layoutMas40.setVisibility(View.GONE);
		layoutDocumentacion.setVisibility(View.GONE);
		if (getIntent().getStringExtra("accion").equals("documentacion")) {
			titleText.setText("DOCUMENTACIÓN");
			layoutDocumentacion.setVisibility(View.VISIBLE);
			layoutMenos40.setVisibility(View.GONE);
			layoutMas40.setVisibility(View.GONE);
		}
		else {
			// Both word-count modes reuse layoutMas40 as the form; "menos40" shows only
			// buttonMenos40.
			if (getIntent().getStringExtra("accion").equals("menos40")) {
				titleText.setText("MENOS DE 40 PALABRAS");
				layoutMas40.setVisibility(View.VISIBLE);
				layoutDocumentacion.setVisibility(View.GONE);
				buttonMenos40.setVisibility(View.VISIBLE);
				buttonMas40.setVisibility(View.GONE);
			}
			else {
				// "mas40" shows the same form with only buttonMas40 visible.
				if (getIntent().getStringExtra("accion").equals("mas40")) {
					titleText.setText("MAS DE 40 PALABRAS");
					layoutMas40.setVisibility(View.VISIBLE);
					layoutDocumentacion.setVisibility(View.GONE);
					buttonMenos40.setVisibility(View.GONE);
					buttonMas40.setVisibility(View.VISIBLE);
				}
			}
		}
		// configureScreen runs once per onCreate, so each activity instance receives these entries
		// once, in the order the listeners expect.
		verbOptions.add("Expresa");
		verbOptions.add("Afirma");
		verbOptions.add("Alega");
		verbOptions.add("Explica");
		verbSpinner.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, verbOptions));
		paragraphOptions.add("Parrafo");
		paragraphOptions.add("Pagina");
		paragraphSpinner.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, paragraphOptions));
		// Each input gets a light grey fill with a dark border and a small elevation.
		applyBorderStyle("#E0E0E0", "#212121", surnamesInput);
		applyBorderStyle("#E0E0E0", "#212121", textInput);
		applyBorderStyle("#E0E0E0", "#212121", yearInput);
		applyBorderStyle("#E0E0E0", "#212121", pageInput);
		applyButtonStyle(buttonMenos40, "#000000");
		applyButtonStyle(buttonMas40, "#000000");
	}
	
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// Only delegates to the superclass; no result is handled on this screen.
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.citas);
		bindViews(_savedInstanceState);
		
		// Runs after bindViews, because it reads the fields that bindViews sets.
		configureScreen();
		// The completion callback is empty; this screen loads no interstitial, only the banner
		// below.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus) {
					}
				});
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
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
