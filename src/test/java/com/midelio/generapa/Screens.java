package com.midelio.generapa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Walks the app the way its screens join each other: the launcher starts the splash, which seeds the
 * "ads" counter and hands over to the menu; the menus start the next screen, and each screen is then
 * created from the intent that was started.
 */
final class Screens {
	
	static SharedPreferences ads() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ads", Context.MODE_PRIVATE);
	}
	
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
	
	static Activity splash() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.midelio.generapa");
		return open(MainActivity.class, launcher);
	}
	
	/** Lets the splash timer run on its own thread and returns the intent the splash started. */
	static Intent waitForHandOver(Activity splash) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = started(splash);
		}
		return next;
	}
	
	/** Starts the app from its launcher and returns the menu that the splash hands over to. */
	static Activity launch() throws InterruptedException {
		Activity splash = splash();
		Intent menu = waitForHandOver(splash);
		return open(MenuActivity.class, menu);
	}
	
	static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}
	
	@SuppressWarnings("unchecked")
	static Activity follow(Activity from) {
		Intent next = started(from);
		try {
			return open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
	
	/** Launches the app, opens the menu's card, then the screen behind the given card on it. */
	static Activity fromMenu(int menuCard, int card) throws InterruptedException {
		Activity menu = launch();
		click(menu, menuCard);
		Activity screen = follow(menu);
		click(screen, card);
		return follow(screen);
	}
	
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
	
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).isShown();
	}
	
	static String clipboard(Activity activity) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}
}
