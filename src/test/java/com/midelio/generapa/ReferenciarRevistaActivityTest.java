/*
 * Drives the journal-reference form end to end under Robolectric, reaching it from the launcher
 * through the menus with Screens.fromMenu and filling its seven fields. The tests check the
 * printed and online reference text, that the two format boxes exclude each other, that a missing
 * link or field is refused with a toast and no result, and that the form can be cleared and
 * closed.
 */
package com.midelio.generapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferenciarRevistaActivityTest {
	
	/**
	 * Listed in form order; the values in openFilled and the messages in the refusal test are
	 * indexed in step with it.
	 */
	private static final int[] FIELDS = {R.id.et_autor, R.id.et_fecha, R.id.et_titulo_articulo, R.id.et_nombre_revista,
			R.id.et_volumen, R.id.et_numero, R.id.et_paginas};
	
	private static Activity openFilled() throws InterruptedException {
		Activity form = Screens.fromMenu(R.id.linear_referencia, R.id.linear_revista);
		// Through the printed format these give "Pérez (2020). Título. Revista, 5(2), 10-20.",
		// with volume 5 and number 2 joined as "5(2)".
		String[] values = {"Pérez", "2020", "Título", "Revista", "5", "2", "10-20"};
		for (int i = 0; i < FIELDS.length; i++) {
			Screens.type(form, FIELDS[i], values[i]);
		}
		return form;
	}
	
	@Test
	public void printedReference() throws InterruptedException {
		Activity form = openFilled();
		assertTrue(Screens.shown(form, R.id.linear_loading));
		Screens.click(form, R.id.cbx_impreso);
		assertFalse(Screens.shown(form, R.id.linear_enlace));
		Screens.click(form, R.id.btn_impreso);
		assertEquals("Pérez (2020). Título. Revista, 5(2), 10-20.", Screens.text(form, R.id.txt_referenciagene));
	}
	
	@Test
	public void onlineReferenceEndsWithLink() throws InterruptedException {
		Activity form = openFilled();
		Screens.click(form, R.id.cbx_impreso);
		Screens.click(form, R.id.cbx_linea);
		// Ticking the online box clears the printed one, so only one format is chosen at a time.
		assertFalse(((CheckBox) form.findViewById(R.id.cbx_impreso)).isChecked());
		assertTrue(Screens.shown(form, R.id.linear_enlace));
		Screens.click(form, R.id.btn_linea);
		assertEquals("Escribe el enlace", ShadowToast.getTextOfLatestToast());
		assertFalse(Screens.shown(form, R.id.linear_gene));
		Screens.type(form, R.id.et_enlaces, "https://revista.example/1");
		Screens.click(form, R.id.btn_linea);
		assertEquals("Pérez (2020). Título. Revista, 5(2), 10-20. https://revista.example/1", Screens.text(form, R.id.txt_referenciagene));
		Screens.click(form, R.id.imageview2);
		assertEquals("Referencia Copiada", ShadowToast.getTextOfLatestToast());
		assertEquals(Screens.text(form, R.id.txt_referenciagene), Screens.clipboard(form));
	}
	
	@Test
	public void emptyFieldsAreRefusedInFormOrderThenCleared() throws InterruptedException {
		Activity form = openFilled();
		Screens.click(form, R.id.cbx_impreso);
		String[] messages = {"Escribe el nombre del autor", "Escribe la fecha", "Escribe el titulo del Articulo",
				"Escribe el nombre de la revista", "Escribe el volumen", "Escribe el número", "Escribe las páginas"};
		// Blanking from the last field backwards leaves every later field blank too, so each
		// message proves the earliest empty field is reported: with et_numero and et_paginas
		// blank, "Escribe el número" wins.
		for (int i = FIELDS.length - 1; i >= 0; i--) {
			Screens.type(form, FIELDS[i], "");
			Screens.click(form, R.id.btn_impreso);
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
			assertFalse(Screens.shown(form, R.id.linear_gene));
		}
		Screens.type(form, R.id.et_autor, "x");
		// Clicking linear5 empties et_autor again.
		Screens.click(form, R.id.linear5);
		assertEquals("", Screens.text(form, R.id.et_autor));
		Screens.click(form, R.id.imageview4);
		assertTrue(form.isFinishing());
	}
}
