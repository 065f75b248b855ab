package com.midelio.generapa;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the user.
 */
public class ToastHelper {
	
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
