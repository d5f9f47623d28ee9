package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.UUID;

/**
 * Stand-in for the 360 game centre SDK (not the real one): a dialog in place of its screens,
 * chosen by the intent's function_code; the user's choice goes to the callback as JSON.
 * Sign-in (257, 258): a fresh access_token, offline ("mode": "offline") without network,
 * or cancel (errno -1). Quit (2050): stay (which 0) or exit (which 1).
 * Pay (1025): unpaid (error_code 1) unless a test's own call sets paid (0), or cancel (-1).
 */
public class Matrix {
	public static boolean paid;

	public static void init(Activity activity) {
	}

	public static String getAppKey(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("qihoo_app_key");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		int code = intent.getIntExtra("function_code", 0);
		AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("360");
		if (code == 257 || code == 258) {
			NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			String data = network != null && network.isConnected()
					? "{\"access_token\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}"
					: "{\"mode\":\"offline\"}";
			dialog.setMessage("登录360账户")
					.setPositiveButton("登录", answer(callback, "{\"errno\":0,\"data\":" + data + "}"))
					.setNegativeButton("取消", answer(callback, "{\"errno\":-1,\"errmsg\":\"取消登录\"}"));
		} else if (code == 2050) {
			dialog.setMessage("退出游戏？")
					.setPositiveButton("继续游戏", answer(callback, "{\"which\":0,\"label\":\"继续游戏\"}"))
					.setNegativeButton("退出", answer(callback, "{\"which\":1,\"label\":\"退出\"}"));
		} else if (code == 1025) {
			dialog.setMessage(intent.getStringExtra("product_name") + " " + intent.getStringExtra("amount"))
					.setPositiveButton("支付", answer(callback, "{\"error_code\":" + (paid ? 0 : 1) + "}"))
					.setNegativeButton("取消", answer(callback, "{\"error_code\":-1}"));
		}
		dialog.show();
	}

	private static DialogInterface.OnClickListener answer(final IDispatcherCallback callback, final String data) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				callback.onFinished(data);
			}
		};
	}
}
