/*
 * Callback contract through which user info is delivered to implementers.
 */
package com.dorvitia.util;

public interface QihooUserInfoListener {
	public abstract void onGotUserInfo(QihooUserInfo info);

}
