/*
 * Robolectric tests of the splash screen. Launching starts MainActivity, which stores "0" under
 * the "ads" preference key without a toast, then starts MenuActivity and finishes. A counter
 * stored earlier is left unchanged by a later splash start.
 */
package com.midelio.generapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	@Test
	public void launcherStartsSplashThatHandsOverToMenu() throws InterruptedException {
		Activity splash = Screens.splash();
		assertTrue(splash instanceof MainActivity);
		assertEquals("0", Screens.ads().getString("ads", ""));
		assertNull(ShadowToast.getTextOfLatestToast());
		
		Intent next = Screens.waitForHandOver(splash);
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
	
	@Test
	public void splashKeepsCounterStoredEarlier() {
		Screens.ads().edit().putString("ads", "1").commit();
		// setup() drives the activity through create, start and resume, so any preference write
		// made during startup has happened before the check.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("1", Screens.ads().getString("ads", ""));
	}
}
