/*
 * Builds a payment callback that records each order outcome through SharePreferUtil for popStar.m.
 * It stores 101 after a success and 119 after a failure, and ignores the order ID.
 */
package com.zentezo.demo;

import cn.sparkgame.popStar.popStar;

import com.android.easou1.epay.db.SharePreferUtil;

public class CallBackGetter {
	public static MMPayCallback getCallback(){
		MMPayCallback callback = new MMPayCallback() 
		{
			@Override
			public void handSuccess(String orderId) {
				SharePreferUtil.getInstance().setFeeResult(popStar.m, 101);
			}

			@Override
			public void handFail(String orderId) {
				SharePreferUtil.getInstance().setFeeResult(popStar.m, 119);
			}
		};
		return callback;
		
	}
}
