package com.dorvitia.util;

/**
 * Receives a QihooUserInfo object through onGotUserInfo.
 */
public interface QihooUserInfoListener {
	public abstract void onGotUserInfo(QihooUserInfo info);

}
