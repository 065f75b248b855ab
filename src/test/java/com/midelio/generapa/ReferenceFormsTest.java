/*
 * Robolectric tests of the book, newspaper, web page and dictionary reference forms, opened from
 * the reference menu. For each form they check which panels its checkboxes reveal, the exact
 * reference built from sample values, the order in which empty fields are refused, and clearing,
 * copying and going back. fill, assertRefusals and assertClearCopyBack are shared by every form,
 * and each refusal test ends with assertClearCopyBack.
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
public class ReferenceFormsTest {
	
	private static Activity openForm(int card) throws InterruptedException {
		return Screens.fromMenu(R.id.linear_referencia, card);
	}
	
	/**
	 * Only as many fields as values are typed, so a shorter call leaves the later fields
	 * unchanged; an empty string empties a field.
	 */
	private static void fill(Activity form, int[] fields, String... values) {
		for (int i = 0; i < values.length; i++) {
			Screens.type(form, fields[i], values[i]);
		}
	}
	
	/**
	 * Each pass clicks generate, expects message i, checks the result stays hidden, then types "x"
	 * into field i. fields and messages must follow the form's check order and have equal length.
	 */
	private static void assertRefusals(Activity form, int button, int[] fields, String[] messages) {
		for (int i = 0; i < fields.length; i++) {
			Screens.click(form, button);
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
			assertFalse(Screens.shown(form, R.id.linear_gene));
			Screens.type(form, fields[i], "x");
		}
	}
	
	/**
	 * Clearing does not change the result text, so the copy is compared with whatever reference
	 * was generated last. The newspaper form uses imageview4 as its back icon; the others use
	 * imageview1.
	 */
	private static void assertClearCopyBack(Activity form, int clear, int[] fields) {
		Screens.click(form, clear);
		for (int field : fields) {
			assertEquals("", Screens.text(form, field));
		}
		Screens.click(form, R.id.imageview2);
		assertEquals(Screens.text(form, R.id.txt_referenciagene), Screens.clipboard(form));
		assertEquals("Referencia Copiada", ShadowToast.getTextOfLatestToast());
		Screens.click(form, form instanceof ReferenciaPeriodicoActivity ? R.id.imageview4 : R.id.imageview1);
		assertTrue(form.isFinishing());
	}
	
	/**
	 * The order follows the fill calls below: author, date, title, publisher, link, edition
	 * number.
	 */
	private static final int[] LIBRO = {R.id.et_autor, R.id.et_fecha, R.id.et_titulo_libro, R.id.et_editorial, R.id.et_enlaces, R.id.ed_numeroed};
	
	@Test
	public void bookTypesEachGiveTheirReference() throws InterruptedException {
		Activity form = openForm(R.id.linear_libro);
		assertTrue(Screens.shown(form, R.id.linear_loading));
		Screens.click(form, R.id.cbx_impreso);
		assertTrue(Screens.shown(form, R.id.btn_impreso));
		assertFalse(Screens.shown(form, R.id.linear_enlace));
		fill(form, LIBRO, "Pérez", "2020", "Libro", "Sur");
		Screens.click(form, R.id.btn_impreso);
		assertEquals("Pérez (2020). Libro. Sur.", Screens.text(form, R.id.txt_referenciagene));
		
		Screens.click(form, R.id.cbx_linea);
		assertFalse(Screens.shown(form, R.id.btn_impreso));
		assertTrue(Screens.shown(form, R.id.linear_enlace));
		// With author and date left empty, "s.f." appears in both places of the online reference.
		fill(form, LIBRO, "", "", "Libro", "Sur", "enlace");
		Screens.click(form, R.id.btn_linea);
		assertEquals("s.f. (s.f.). Libro. Sur. enlace", Screens.text(form, R.id.txt_referenciagene));
		
		Screens.click(form, R.id.cbx_editor);
		assertTrue(Screens.shown(form, R.id.linear_ed));
		assertTrue(Screens.shown(form, R.id.linear_enlace));
		// The editor type places the edition after the author as "(3 ed.)" and leaves out the
		// link, although it is filled.
		fill(form, LIBRO, "Pérez", "2020", "Libro", "Sur", "enlace", "3");
		Screens.click(form, R.id.btn_editor);
		assertEquals("Pérez (3 ed.). (2020). Libro. Sur.", Screens.text(form, R.id.txt_referenciagene));
		
		Screens.click(form, R.id.cbx_editor);
		assertTrue(Screens.shown(form, R.id.linear_loading));
		assertFalse(Screens.shown(form, R.id.linear_datos));
	}
	
	@Test
	public void bookRefusesEmptyFieldsThenClearsAndCopies() throws InterruptedException {
		Activity form = openForm(R.id.linear_libro);
		Screens.click(form, R.id.cbx_editor);
		// The refusals start at the title, because an empty author and date are accepted; the next
		// check shows the author field itself now holds "s.f.".
		assertRefusals(form, R.id.btn_editor, new int[] {R.id.et_titulo_libro, R.id.et_editorial, R.id.et_enlaces, R.id.ed_numeroed},
				new String[] {"Escribe el título del libro", "Escribe el Editorial", "Escribe el Enlace", "Escribe el numero de edición"});
		assertEquals("s.f.", Screens.text(form, R.id.et_autor));
		Screens.click(form, R.id.btn_editor);
		assertTrue(Screens.shown(form, R.id.linear_gene));
		Screens.click(form, R.id.cbx_linea);
		Screens.type(form, R.id.et_enlaces, "");
		Screens.click(form, R.id.btn_linea);
		assertEquals("Escribe el Editorial", ShadowToast.getTextOfLatestToast());
		assertClearCopyBack(form, R.id.imageview3, LIBRO);
	}
	
	private static final int[] PERIODICO = {R.id.et_autor, R.id.et_fecha, R.id.et_titulo_articulo, R.id.ed_nombre_pe, R.id.et_enlaces};
	
	@Test
	public void newspaperPrintedAndOnline() throws InterruptedException {
		Activity form = openForm(R.id.linear_periodico);
		Screens.click(form, R.id.cbx_impreso);
		assertFalse(Screens.shown(form, R.id.linear_enlace));
		// Printed newspaper: A, F, T, P give "A (F). T. P.".
		fill(form, PERIODICO, "A", "F", "T", "P");
		Screens.click(form, R.id.btn_impreso);
		assertEquals("A (F). T. P.", Screens.text(form, R.id.txt_referenciagene));
		Screens.click(form, R.id.cbx_linea);
		assertFalse(((CheckBox) form.findViewById(R.id.cbx_impreso)).isChecked());
		assertTrue(Screens.shown(form, R.id.linear_enlace));
		Screens.type(form, R.id.et_enlaces, "E");
		Screens.click(form, R.id.btn_linea);
		// Online adds a space and the link, with no closing period.
		assertEquals("A (F). T. P. E", Screens.text(form, R.id.txt_referenciagene));
		Screens.click(form, R.id.cbx_linea);
		assertTrue(Screens.shown(form, R.id.linear_loading));
	}
	
	@Test
	public void newspaperRefusesEmptyFieldsThenClearsAndCopies() throws InterruptedException {
		Activity form = openForm(R.id.linear_periodico);
		Screens.click(form, R.id.cbx_linea);
		// In online mode all five fields are refused in order, ending with the link.
		assertRefusals(form, R.id.btn_linea, PERIODICO, new String[] {"Escribe el nombre del autor", "Escribe la fecha",
				"Escribe el titulo del Articulo", "Escribe el nombre del periódico", "Escribe el enlace"});
		Screens.click(form, R.id.btn_linea);
		assertClearCopyBack(form, R.id.linear5, PERIODICO);
	}
	
	private static final int[] WEB = {R.id.et_autor, R.id.et_titulo_pagina, R.id.ed_nombre_pa, R.id.et_enlaces};
	
	@Test
	public void webPageFillsMissingDate() throws InterruptedException {
		Activity form = openForm(R.id.linear_web);
		// No checkbox is clicked here, and btn_impreso generates directly. The empty date comes
		// out as "s.f.".
		fill(form, WEB, "Autor", "Titulo", "Sitio", "enlace");
		Screens.click(form, R.id.btn_impreso);
		assertEquals("Autor (s.f.). Titulo. Sitio. enlace", Screens.text(form, R.id.txt_referenciagene));
	}
	
	@Test
	public void webPageRefusesEmptyFieldsThenClearsAndCopies() throws InterruptedException {
		Activity form = openForm(R.id.linear_web);
		// The date is not among the refusals, since it may be empty, but the clear check below
		// still includes it.
		assertRefusals(form, R.id.btn_impreso, WEB, new String[] {"Escribe el nombre del autor",
				"Escribe el titulo del Articulo", "Escribe el nombre del periódico", "Escribe el enlace"});
		Screens.click(form, R.id.btn_impreso);
		assertClearCopyBack(form, R.id.linear6, new int[] {R.id.et_autor, R.id.et_fecha, R.id.et_titulo_pagina, R.id.ed_nombre_pa, R.id.et_enlaces});
	}
	
	private static final int[] DICCIONARIO = {R.id.et_autor, R.id.et_fecha, R.id.et_nombre_dic, R.id.et_editorial, R.id.et_enlaces};
	
	@Test
	public void dictionaryPrintedAndOnline() throws InterruptedException {
		Activity form = openForm(R.id.linear_diccionario);
		Screens.click(form, R.id.cbx_fisico);
		assertTrue(Screens.shown(form, R.id.linear_editorial));
		assertFalse(Screens.shown(form, R.id.linear_enlace));
		fill(form, DICCIONARIO, "Autor", "2014", "Diccionario", "Editorial");
		Screens.click(form, R.id.btn_impreso);
		// The dictionary format puts a period after the author: "Autor. (2014). Diccionario.
		// Editorial.".
		assertEquals("Autor. (2014). Diccionario. Editorial.", Screens.text(form, R.id.txt_referenciagene));
		Screens.click(form, R.id.cbx_linea);
		assertFalse(Screens.shown(form, R.id.linear_editorial));
		// Online with an empty date and publisher: the date becomes "s.f." and the publisher is
		// left out.
		fill(form, DICCIONARIO, "Autor", "", "Diccionario", "", "enlace");
		Screens.click(form, R.id.btn_linea);
		assertEquals("Autor. (s.f.). Diccionario. enlace", Screens.text(form, R.id.txt_referenciagene));
		Screens.click(form, R.id.cbx_linea);
		assertTrue(Screens.shown(form, R.id.linear_loading));
	}
	
	@Test
	public void dictionaryRefusesEmptyFieldsThenClearsAndCopies() throws InterruptedException {
		Activity form = openForm(R.id.linear_diccionario);
		Screens.click(form, R.id.cbx_fisico);
		// Printed mode refuses only the author, the dictionary name and the publisher; the date
		// may stay empty.
		assertRefusals(form, R.id.btn_impreso, new int[] {R.id.et_autor, R.id.et_nombre_dic, R.id.et_editorial},
				new String[] {"Escribe El Nombre del autor o Institución", "Escribe Nombre del diccionario", "Escribe el Editorial"});
		// After switching to online, the link is the next field refused.
		Screens.click(form, R.id.cbx_linea);
		Screens.click(form, R.id.btn_linea);
		assertEquals("Escribe el enlace", ShadowToast.getTextOfLatestToast());
		Screens.type(form, R.id.et_enlaces, "x");
		Screens.click(form, R.id.btn_linea);
		assertClearCopyBack(form, R.id.linear6, DICCIONARIO);
	}
}
