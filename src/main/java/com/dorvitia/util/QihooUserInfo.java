/*
 * Parses the app server's JSON reply into a record holding only the 360 user id.
 */
package com.dorvitia.util;

import org.json.JSONObject;

/**
 * 应用服务器返回的360用户信息
 */
public class QihooUserInfo {
	private String id;

	/**
	 * 解析应用服务器的应答 {"data": {"id": ...}}，格式不对时返回 null
	 */
	public static QihooUserInfo parseJson(String response) {
		try {
			QihooUserInfo info = new QihooUserInfo();
			// A reply whose data object has no id gives an empty string through optString, so an
			// object is still returned but isValid reports false.
			info.id = new JSONObject(response).getJSONObject("data").optString("id");
			return info;
		} catch (Exception e) {
			return null;
		}
	}

	public String getId() {
		return id;
	}

	public boolean isValid() {
		return id != null && id.length() > 0;
	}
}
