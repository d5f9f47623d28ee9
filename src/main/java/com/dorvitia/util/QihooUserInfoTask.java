/*
 * Fetches the 360 user record for an access token from the app server, whose base URL is read from
 * the manifest meta-data. doRequest builds the query and runs the blocking GET on a new thread. It
 * then posts the response back to the main looper, where it is parsed and handed to the listener,
 * or dropped if doCancel ran first. The volatile cancelled flag is the only state shared between
 * the two threads. It is checked on the main thread, so a cancel that comes after the posted
 * runnable has run has no effect.
 */
package com.dorvitia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用 access token 向应用服务器获取360用户信息；服务器地址取自清单的 meta-data qihoo_user_info_url
 */
public class QihooUserInfoTask {
	private volatile boolean cancelled;

	public static QihooUserInfoTask newInstance() {
		return new QihooUserInfoTask();
	}

	public void doRequest(Context context, String accessToken, String appKey,
			final QihooUserInfoListener listener) {
		final String url = serverUrl(context) + "?token=" + Uri.encode(accessToken) + "&appkey=" + Uri.encode(appKey);
		final SdkHttpListener httpListener = new SdkHttpListener() {
			@Override
			public void onResponse(String response) {
				listener.onGotUserInfo(QihooUserInfo.parseJson(response));
			}

			@Override
			public void onCancelled() {
			}
		};
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// get returns null on any failure, and that null is still passed on to parseJson
				// in the posted runnable.
				final String response = get(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (cancelled) {
							httpListener.onCancelled();
						} else {
							httpListener.onResponse(response);
						}
					}
				});
			}
		}.start();
	}

	public void doCancel() {
		cancelled = true;
	}

	private static String serverUrl(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("qihoo_user_info_url");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * HTTP GET，失败时返回 null
	 */
	private static String get(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), "UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
