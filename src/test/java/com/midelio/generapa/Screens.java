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
 * Walks the app the way its screens join each other: the splash seeds the "ads" counter, the menus
 * start the next screen, and each screen is then created from the intent that was started.
 */
final class Screens {
	
	static SharedPreferences ads() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ads", Context.MODE_PRIVATE);
	}
	
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		ads().edit().putString("ads", ads().getString("ads", "0")).commit();
		return Robolectric.buildActivity(type, intent).setup().get();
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
	
	/** Opens a screen from the menu's card, then the screen behind the given card on it. */
	static Activity fromMenu(int menuCard, int card) {
		Activity menu = open(MenuActivity.class, new Intent());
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
