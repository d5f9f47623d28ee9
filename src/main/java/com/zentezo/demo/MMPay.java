/*
 * Starts carrier billing for a paycode through GameInterface and reports each result to an
 * MMPayCallback by order id. The constructor initialises the SDK and stores itself in the static
 * mmPay, so each new MMPay replaces the previous one there.
 */
package com.zentezo.demo;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

/**
 * 按 paycode 通过话费计费下单，结果以订单号回调 MMPayCallback；最近创建的一个即 MMPay.mmPay
 */
public class MMPay {
	public static MMPay mmPay;
	private final Activity activity;
	private final MMPayCallback callback;

	public MMPay(Activity activity, MMPayCallback callback, String appId, String appKey) {
		this.activity = activity;
		this.callback = callback;
		GameInterface.initializeApp(activity);
		mmPay = this;
	}

	/**
	 * 话费计费每次计一个计费点，count 件即计 count 次
	 */
	public void doOrder(String paycode, int count) {
		for (int i = 0; i < count; i++) {
			// For example, paycode P at millisecond 5000 with i equal to 2 gives P50002, so ids
			// made in one loop differ by their index suffix.
			final String orderId = paycode + System.currentTimeMillis() + i;
			GameInterface.doBilling(activity, true, true, paycode, orderId, new GameInterface.IPayCallback() {
				@Override
				public void onResult(int resultCode, String billingIndex, Object obj) {
					// Only result code 1 counts as success; every other code is reported as a
					// failure.
					if (resultCode == 1) {
						callback.handSuccess(orderId);
					} else {
						callback.handFail(orderId);
					}
				}
			});
		}
	}
}
