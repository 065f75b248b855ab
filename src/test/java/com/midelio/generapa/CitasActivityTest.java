/*
 * Robolectric tests of the quotation screen, opened through one of the three cards of the cite
 * menu. They check which panel and button each card shows, the exact text built from the four
 * fields and the two spinners, the order in which empty fields are refused, and copying and going
 * back. fill supplies values that appear verbatim in the expected strings. select changes a
 * spinner and drains the main looper, so the selection is in place before the next click.
 */
package com.midelio.generapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CitasActivityTest {
	
	private static Activity openFromCitar(int card) throws InterruptedException {
		return Screens.fromMenu(R.id.linear_citar, card);
	}
	
	private static void fill(Activity screen) {
		Screens.type(screen, R.id.apellidos_40, "Pérez");
		Screens.type(screen, R.id.fecha_40, "2020");
		Screens.type(screen, R.id.num_40, "12");
		Screens.type(screen, R.id.texto_40, "T");
	}
	
	/**
	 * Spinner selection events are posted to the main looper; idling it delivers them before the
	 * generate click reads the choice.
	 */
	private static void select(Activity screen, int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void documentationShowsOnlyItsPanel() throws InterruptedException {
		Activity screen = openFromCitar(R.id.linear_documentacion);
		assertEquals("DOCUMENTACIÓN", Screens.text(screen, R.id.texto_titulo));
		assertTrue(Screens.shown(screen, R.id.linear_documentacion));
		assertFalse(Screens.shown(screen, R.id.linear_mas40));
		assertTrue(Screens.text(screen, R.id.textview4).contains("comillas"));
	}
	
	/**
	 * Position 1 picks "Afirma", written in lower case after the year, and "Pagina", which becomes
	 * "(p. 12)". The expected string fixes the exact spacing, including the two spaces before
	 * "(p.".
	 */
	@Test
	public void fewerThanFortyWordsQuotesTheText() throws InterruptedException {
		Activity screen = openFromCitar(R.id.linear_menos40);
		assertEquals("MENOS DE 40 PALABRAS", Screens.text(screen, R.id.texto_titulo));
		assertTrue(Screens.shown(screen, R.id.btn_menos40));
		assertFalse(Screens.shown(screen, R.id.btn_mas40));
		assertFalse(Screens.shown(screen, R.id.linear_generar));
		fill(screen);
		select(screen, R.id.conexion_cita_40, 1);
		select(screen, R.id.parrafo_pagina_40, 1);
		Screens.click(screen, R.id.btn_menos40);
		assertTrue(Screens.shown(screen, R.id.linear_generar));
		assertEquals("Pérez (2020) afirma: \"T\"  (p. 12).", Screens.text(screen, R.id.txt_citagenera40));
	}
	
	/**
	 * With no selection both spinners stay at position 0: "Expresa" yields "expresa lo siguiente:"
	 * with the text on a new line, and "Parrafo" yields "(párr. 12)".
	 */
	@Test
	public void moreThanFortyWordsUsesFirstChoicesUntilPicked() throws InterruptedException {
		Activity screen = openFromCitar(R.id.linear_mas40);
		assertEquals("MAS DE 40 PALABRAS", Screens.text(screen, R.id.texto_titulo));
		assertFalse(Screens.shown(screen, R.id.btn_menos40));
		fill(screen);
		Screens.click(screen, R.id.btn_mas40);
		assertEquals("Pérez (2020) expresa lo siguiente:\nT. (párr. 12)", Screens.text(screen, R.id.txt_citagenera40));
	}
	
	@Test
	public void spinnersOfferVerbsAndPageLabels() throws InterruptedException {
		Activity screen = openFromCitar(R.id.linear_mas40);
		Spinner verbs = screen.findViewById(R.id.conexion_cita_40);
		String[] expected = {"Expresa", "Afirma", "Alega", "Explica"};
		assertEquals(expected.length, verbs.getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], verbs.getItemAtPosition(i));
		}
		Spinner pages = screen.findViewById(R.id.parrafo_pagina_40);
		assertEquals("Parrafo", pages.getItemAtPosition(0));
		assertEquals("Pagina", pages.getItemAtPosition(1));
		fill(screen);
		// Positions follow the verb list: 3 is "Explica" and 2 is "Alega". Generating again after
		// each change checks that the text follows the current choice.
		select(screen, R.id.conexion_cita_40, 3);
		Screens.click(screen, R.id.btn_mas40);
		assertTrue(Screens.text(screen, R.id.txt_citagenera40).startsWith("Pérez (2020) explica "));
		select(screen, R.id.conexion_cita_40, 2);
		Screens.click(screen, R.id.btn_mas40);
		assertTrue(Screens.text(screen, R.id.txt_citagenera40).startsWith("Pérez (2020) alega "));
	}
	
	/**
	 * Each pass clicks with one more field filled, so message i must belong to the first empty
	 * field. The result panel stays hidden the whole time.
	 */
	@Test
	public void emptyFieldsAreRefusedInOrder() throws InterruptedException {
		Activity screen = openFromCitar(R.id.linear_menos40);
		String[] messages = {"Escribe los Apellidos", "Escribe el año de publicacion",
				"Escribe el numero de página o párrafo", "Escribe el texto a citar"};
		int[] fields = {R.id.apellidos_40, R.id.fecha_40, R.id.num_40, R.id.texto_40};
		String[] values = {"Pérez", "2020", "12", "T"};
		for (int i = 0; i < fields.length; i++) {
			Screens.click(screen, R.id.btn_menos40);
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
			assertFalse(Screens.shown(screen, R.id.linear_generar));
			Screens.type(screen, fields[i], values[i]);
		}
	}
	
	/**
	 * On this screen the copy icon is imageview6 and the back icon is imageview1.
	 */
	@Test
	public void copyAndBack() throws InterruptedException {
		Activity screen = openFromCitar(R.id.linear_menos40);
		fill(screen);
		Screens.click(screen, R.id.btn_menos40);
		Screens.click(screen, R.id.imageview6);
		assertEquals(Screens.text(screen, R.id.txt_citagenera40), Screens.clipboard(screen));
		assertEquals("Cita Copiada.", ShadowToast.getTextOfLatestToast());
		Screens.click(screen, R.id.imageview1);
		assertTrue(screen.isFinishing());
	}
}
