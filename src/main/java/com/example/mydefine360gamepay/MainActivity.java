/*
 * Demo screen for MymmPay: onCreate shows a blank view, stores this activity in static fields and
 * initializes the MymmPay singleton before a tap on the view calls payAll. As PaySuccessInterface
 * it receives outcomes in doPaySuccess and doPayFalse, while static pay notifies native code, then
 * drives MymmPay calls ending in exitGame.
 */
package com.example.mydefine360gamepay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.dorvitia.mypay.MymmPay;
import com.dorvitia.mypay.PaySuccessInterface;

import java.util.HashMap;

public class MainActivity extends Activity implements PaySuccessInterface {
    Button bt;
	/**
	 * Null until onCreate first runs; the tap listener and doPay pass it as the paying activity.
	 */
	public static MainActivity instance;
	public static Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v=new View(this);
		setContentView(v);
		context=this;
		instance=this;
		// init runs before the listener is attached, so no tap can reach payAll ahead of it.
		MymmPay.getInstance().init(this);
		// goodsIndex is static and stays 0 until this line runs, so an earlier pay call passes 0.
		goodsIndex=1;
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MymmPay.getInstance().payAll(instance, "11111434301");
			}
		});

	}
    int value;

	 /**
	  * Issues five payAll calls in a row across several overloads: code plus int, int pair, single
	  * int and string code.
	  */
	 public void doPay() {
		 MymmPay.getInstance().payAll(this, "30000828533901", 2);
           MymmPay.getInstance().payAll(this, 2, 0);

		 MymmPay.getInstance().payAll(instance, 3);

		 MymmPay.getInstance().payAll(instance, "004");
		 MymmPay.getInstance().payAll(this,"30000828533905");
	}
	/**
	 * Static, so it runs without an activity; payCallBack goes first so native code sees n before
	 * any MymmPay call.
	 */
	public static void pay(int n) {
		payCallBack(n);
		MymmPay.getInstance().pay(1,n);
		MymmPay.getInstance().payStr("001");
		MymmPay.getInstance().payOrder("001");
		MymmPay.getInstance().pay(goodsIndex, n);
		MymmPay.getInstance().exitGame();
	}
	public void onBillingFinish(int arg0, HashMap arg1) {
	}
	public static int goodsIndex;
	private static native void payCallBack(int n);

	@Override
	public void doPaySuccess(int data) {
		System.out.println("demosuc");
        onBillingFinish(102, null);

        // Values 0 to 8 each print their own tag; any other value prints only the line above.
        switch (data) {
            case 0:
                System.out.println("p0");
                break;
            case 1:
                System.out.println("p1");
                break;
            case 2:
                System.out.println("p2");
                break;
            case 3:
                System.out.println("p3");
                break;
            case 4:
                System.out.println("p4");
                break;
            case 5:
                System.out.println("p5");
                break;
            case 6:
                System.out.println("p6");
                break;
            case 7:
                System.out.println("p7");
                break;
            case 8:
                System.out.println("p8");
                break;
        }
	}

    @Override
    public void doPayFalse(int data) {
        System.out.println("demofalse");
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key calls exitGame only: the quit screen decides whether the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK ) { 
			MymmPay.getInstance().exitGame();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
