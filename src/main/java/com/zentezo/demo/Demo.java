package com.zentezo.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Demo extends Activity {
	// 声明天翼MM计费对象
	private MMPay mmPay;
	// 开始计费按钮
	private Button start_pay;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		// initiate runs before initButton so mmPay exists before any click can call doOrder.
		super.onCreate(savedInstanceState);
		// 设置布局界面
		setContentView(R.layout.tianyi_card_pay);
		// 初始化
		initiate();
		// 获得操作按钮对象，并添加监听事件
		initButton();
		

	}

	/**
	 * <p>
	 * 描述:初始化
	 * </p>
	 * 
	 * @return void.
	 */
	private void initiate()
	{
		// 应用在游戏基地注册的应用ID
		String APPID = "YOUR_APP_ID";
		// 应用在游戏基地注册的应用KEY
		String APPKEY = "YOUR_APP_KEY";

		MMPayCallback callback = CallBackGetter.getCallback();

		// 创建天翼MM的计费对象
		mmPay = new MMPay(this, callback, APPID, APPKEY);
	}
	public static void testInitiation(Activity activity)//这个方法主要用于测试时使用。
	{
		// 应用在游戏基地注册的应用ID
		String APPID = "YOUR_APP_ID";
		// 应用在游戏基地注册的应用KEY
		String APPKEY = "YOUR_APP_KEY";
		MMPayCallback callback = CallBackGetter.getCallback();
		// The created MMPay becomes MMPay.mmPay, which Garden orders through.
		new MMPay(activity, callback, APPID, APPKEY);
	}
	public static void test(Activity activity){
		testInitiation(activity);
	}
	/**
	 * <p>
	 * 描述:获取操作按钮对象
	 * </p>
	 */
	private void initButton()
	{
		start_pay = (Button) findViewById(R.id.startpay);
		// 为开始按钮添加监听事件
		start_pay.setOnClickListener(new View.OnClickListener()
		{// 重写点击事件
					@Override
					public void onClick(View arg0)
					{
						

							// 游戏基地的道具paycode：30000851752001
							String paycode = "30000851752001";
							// 按这个paycode下单，结果通过callback返回
							mmPay.doOrder(paycode, 1);
						

					}
				});
	}
	/**
	 * Indices outside 1 to 13 place no order.
	 */
	public static void execute(int which){
		Garden.doOrderbyIndex(which);
		
	}
}
