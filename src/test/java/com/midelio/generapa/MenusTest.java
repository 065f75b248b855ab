/*
 * Robolectric tests of navigation from the main menu and its two submenus. They check which
 * activity each card starts and with which string extra, the two settings popup items, the shared
 * "ads" counter that decides when the "Anuncio Publicitario" toast shows, and that every screen
 * has a visible banner. assertOpens clicks a card and checks the intent it started.
 */
package com.midelio.generapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	
	/**
	 * With extra null only the target class is checked. The value is read with getStringExtra, so
	 * it must have been stored as a String.
	 */
	private static void assertOpens(Activity from, int card, Class<?> target, String extra, String value) {
		Screens.click(from, card);
		Intent next = Screens.started(from);
		assertEquals(target.getName(), next.getComponent().getClassName());
		if (extra != null) {
			assertEquals(value, next.getStringExtra(extra));
		}
	}
	
	@Test
	public void menuCardsOpenReferenceCiteAndWeb() throws InterruptedException {
		Activity menu = Screens.launch();
		assertOpens(menu, R.id.linear_referencia, ReferenciarActivity.class, null, null);
		assertOpens(menu, R.id.linear_citar, CitarActivity.class, null, null);
		// The web card starts an intent whose data is the site's tag page address.
		Screens.click(menu, R.id.linear_web);
		assertEquals("https://sitio.example/tag/herramientas/", Screens.started(menu).getDataString());
	}
	
	@Test
	public void settingsPopupReportsErrorAndShares() throws InterruptedException {
		Activity menu = Screens.launch();
		Screens.click(menu, R.id.configuracion_img);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		Menu items = popup.getMenu();
		assertEquals("Reportar Error", items.getItem(0).getTitle().toString());
		// The listener is called directly rather than through a tap on the popup, and each call
		// must return true to show the item was handled.
		PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();
		
		assertTrue(listener.onMenuItemClick(items.getItem(0)));
		// The first item starts a mail intent addressed to the support mailbox.
		assertEquals("mailto:soporte@mail.example", Screens.started(menu).getDataString());
		
		assertEquals("Compartir Aplicacion", items.getItem(1).getTitle().toString());
		assertTrue(listener.onMenuItemClick(items.getItem(1)));
		Intent chooser = Screens.started(menu);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share action is wrapped in a chooser, and the actual ACTION_SEND intent sits under
		// EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Generador de Citas y Referencias APA"));
	}
	
	@Test
	public void referenceCardsOpenEachFormWithItsType() throws InterruptedException {
		Activity menu = Screens.launch();
		Screens.click(menu, R.id.linear_referencia);
		Activity screen = Screens.follow(menu);
		assertOpens(screen, R.id.linear_libro, ReferenciarLibroActivity.class, "tipo", "libro");
		// The extras differ in case ("libro" in lower case, the others capitalized), and equality
		// is exact.
		assertOpens(screen, R.id.linear_revista, ReferenciarRevistaActivity.class, "tipo", "Revista");
		assertOpens(screen, R.id.linear_periodico, ReferenciaPeriodicoActivity.class, "tipo", "Periodico");
		assertOpens(screen, R.id.linear_web, ReferenciaPaginawebActivity.class, "tipo", "Web");
		assertOpens(screen, R.id.linear_diccionario, ReferenciaDiccionaActivity.class, "tipo", "Diccionario");
		Screens.click(screen, R.id.imageview1);
		assertTrue(screen.isFinishing());
	}
	
	@Test
	public void citeCardsOpenCitationScreenWithItsAction() throws InterruptedException {
		Activity menu = Screens.launch();
		Screens.click(menu, R.id.linear_citar);
		Activity screen = Screens.follow(menu);
		assertOpens(screen, R.id.linear_documentacion, CitasActivity.class, "accion", "documentacion");
		assertOpens(screen, R.id.linear_mas40, CitasActivity.class, "accion", "mas40");
		assertOpens(screen, R.id.linear_menos40, CitasActivity.class, "accion", "menos40");
		Screens.click(screen, R.id.imageview1);
		assertTrue(screen.isFinishing());
	}
	
	/**
	 * Counter trace: stored "0", the first card click raises it to "1" with no toast; the second
	 * click finds "1", resets it to "0" and shows the toast.
	 */
	@Test
	public void secondLaunchResetsCounterAndShowsInterstitial() throws InterruptedException {
		Screens.ads().edit().putString("ads", "0").commit();
		Activity screen = Screens.open(ReferenciarActivity.class, new Intent());
		Screens.click(screen, R.id.linear_libro);
		assertEquals("1", Screens.ads().getString("ads", ""));
		assertNull(ShadowToast.getTextOfLatestToast());
		Screens.click(screen, R.id.linear_revista);
		assertEquals("0", Screens.ads().getString("ads", ""));
		assertEquals("Anuncio Publicitario", ShadowToast.getTextOfLatestToast());
	}
	
	/**
	 * Starting from "1", the first click in the cite menu resets to "0" with the toast, so both
	 * menus share the same key. A stored "5" is also reset to "0".
	 */
	@Test
	public void citeMenuSharesCounterAndResetsOneAboveTwo() throws InterruptedException {
		Screens.ads().edit().putString("ads", "1").commit();
		Activity screen = Screens.open(CitarActivity.class, new Intent());
		Screens.click(screen, R.id.linear_documentacion);
		assertEquals("0", Screens.ads().getString("ads", ""));
		assertEquals("Anuncio Publicitario", ShadowToast.getTextOfLatestToast());
		Screens.ads().edit().putString("ads", "5").commit();
		Screens.click(screen, R.id.linear_mas40);
		assertEquals("0", Screens.ads().getString("ads", ""));
	}
	
	@Test
	public void everyScreenInflatesItsBanner() throws InterruptedException {
		// One intent serves every class. Its "accion" extra lets CitasActivity open on its
		// documentation panel, and the other screens receive the extra as well.
		Class<?>[] screens = {MenuActivity.class, ReferenciarActivity.class, CitarActivity.class, CitasActivity.class,
				ReferenciarLibroActivity.class, ReferenciarRevistaActivity.class, ReferenciaPeriodicoActivity.class,
				ReferenciaPaginawebActivity.class, ReferenciaDiccionaActivity.class};
		for (Class<?> type : screens) {
			@SuppressWarnings("unchecked")
			Activity screen = Screens.open((Class<Activity>) type, new Intent().putExtra("accion", "documentacion"));
			// The simple class name is the assertion message, so a failure names the screen
			// without a banner.
			assertTrue(type.getSimpleName(), screen.findViewById(R.id.adView) instanceof AdView);
			assertTrue(type.getSimpleName(), screen.findViewById(R.id.adView).isShown());
		}
	}
}
