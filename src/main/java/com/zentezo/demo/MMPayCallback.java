/*
 * Receives an order's outcome: one method per result, each given the order ID.
 */
package com.zentezo.demo;

public interface MMPayCallback {
	void handSuccess(String paramID);
	
	void handFail(String paramID);
}
