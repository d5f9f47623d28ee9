/*
 * Dialog key listener that reports a failed payment to its MymmPay when Back is pressed down. It
 * returns false, so the dialog still handles the key.
 */
package com.dorvitia.mypay;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PayKeyListener implements DialogInterface.OnKeyListener{
	 
		final MymmPay pay;
	PayKeyListener(MymmPay pay){
		this.pay = pay;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	             if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
				     pay.payResultFalse();
				 }
	            
	            return false;
				}
			}
