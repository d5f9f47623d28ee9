/*
 * Callback contract: onResponse receives the response text, onCancelled signals cancellation.
 */
package com.dorvitia.util;

/***
 * HTTP访问结果侦听接口
 *
 */
public interface SdkHttpListener {
	public abstract void onResponse(String response);
	public abstract void onCancelled();
}
