package com.midelio.generapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	@Test
	public void launcherStartsSplashThatHandsOverToMenu() throws InterruptedException {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.midelio.generapa");
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		assertEquals("0", Screens.ads().getString("ads", ""));
		assertNull(ShadowToast.getTextOfLatestToast());
		
		Intent next = null;
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = Screens.started(splash);
		}
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
	
	@Test
	public void splashKeepsCounterStoredEarlier() {
		Screens.ads().edit().putString("ads", "1").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("1", Screens.ads().getString("ads", ""));
	}
}
