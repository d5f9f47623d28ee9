package com.dorvitia.util;

/***
 * HTTP访问结果侦听接口
 *
 */
public interface SdkHttpListener {
	/**
	 * The HTTP result arrives as one String; onCancelled takes no arguments.
	 */
	public abstract void onResponse(String response);
	public abstract void onCancelled();
}
