/*
 * Wraps ProgressDialog.show into one call that opens a spinning progress dialog the user can
 * cancel.
 */
package com.dorvitia.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {
	/**
	 * 显示可取消的进度框，取消时回调 listener
	 */
	public static ProgressDialog show(Context context, String title, String message,
			DialogInterface.OnCancelListener listener) {
		// The two true flags make the progress indeterminate and cancelable, so the back key
		// cancels it and the listener runs.
		return ProgressDialog.show(context, title, message, true, true, listener);
	}
}
