/*
 * Login button handler that reaches MymmPay through a PayKeyListener's pay field. On click it
 * checks connectivity and starts the online 360 login if Wi-Fi or mobile data is up or connecting,
 * and otherwise the offline-capable login.
 */
package com.dorvitia.mypay;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

class PayLoginClickListener implements DialogInterface.OnClickListener{
	final PayKeyListener keyListener;
	PayLoginClickListener(PayKeyListener keyListener){
		this.keyListener=keyListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ConnectivityManager con = (ConnectivityManager) keyListener.pay.paramContext.getSystemService(Activity.CONNECTIVITY_SERVICE);
		 boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		 boolean internet = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
		 // Uses the same network test as init and payOrder's login prompt, so all three pick the
		 // login mode alike.
		 if(wifi | internet){
			 keyListener.pay.doSdkLogin(keyListener.pay.isLandScape);
		 }else{
			 keyListener.pay.doSdkLoginOffline(keyListener.pay.isLandScape);
		 }
	}
}
