package com.dorvitia.mypay;

/**
 * 支付结果回调，data 为计费点的 payId
 */
public interface PaySuccessInterface {
	void doPaySuccess(int data);

	void doPayFalse(int data);
}
