/*
 * Collects the fields of one 360 payment request as plain strings, each set through its own
 * setter. No checking or conversion happens here, so the amount, the exchange rate and the ids are
 * kept exactly as given, and any field never set stays null.
 */
package com.dorvitia.util;

/**
 * 360支付信息
 */
public class QihooPayInfo {
	private String qihooUserId;
	private String moneyAmount;
	private String exchangeRate;
	private String productId;
	private String notifyUri;
	private String appUserId;
	private String appOrderId;

	public void setQihooUserId(String qihooUserId) {
		this.qihooUserId = qihooUserId;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}
}
