/*
 * Answers the billing SDK's exit prompt: confirming finishes the MymmPay context's Activity and
 * ends the process, while cancelling only shows a short toast.
 */
package com.dorvitia.mypay;

import android.app.Activity;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

class ExitCallback implements GameInterface.GameExitCallback {

	final  MymmPay pay;
	
    ExitCallback(MymmPay pay){
    	
    	this.pay =pay;
    }
	@Override
	public void onConfirmExit() {	
		((Activity)pay.paramContext).finish();
		System.exit(0);
	}

	@Override
	public void onCancelExit() {
		Toast.makeText(pay.paramContext, "取消退出", Toast.LENGTH_SHORT).show();
	}
	
}
