/*
 * Connects a game to the GameInterface billing SDK and the 360 Matrix SDK for login, payment and
 * quitting. init must run first, with an Activity that also implements PaySuccessInterface; it
 * stores both and offers an online or offline 360 login. A purchase enters through payAll or pay,
 * payStr or payStr1, which turn an item number or code into a billing code. payOrder then derives
 * goodId from that code and starts carrier billing or the 360 pay screen. Results come back
 * through onResult or onFinished, which report through payResultSuccess or payResultFalse to the
 * stored PaySuccessInterface.
 */
package com.dorvitia.mypay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.dorvitia.util.ProgressUtil;
import com.dorvitia.util.QihooPayInfo;
import com.dorvitia.util.QihooUserInfo;
import com.dorvitia.util.QihooUserInfoListener;
import com.dorvitia.util.QihooUserInfoTask;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MymmPay implements IDispatcherCallback, GameInterface.IPayCallback {

	/**
	 * Static and shared by every instance; only pay(int,int) sets it, so string purchases report
	 * whatever the last integer purchase left, or 0.
	 */
	public static  int payId;
	
	  
	/**
	 * Group digit placed after the leading 0 by getBillingIndex and getBillingIndexStr2; with 0
	 * the codes are just 0 plus a two-digit number.
	 */
	int LtpayIndex=0;
	/**
	 * Prefix for codes built by getBillingIndex1 and getBillingIndexStr1.
	 */
	private String APPID = "0";
    /**
     * 定义SDK提供的商品代码,每个代码有唯一的代码值与之对应,该代码就是每个商品的计费点索引
     */
	public  String getBillingIndex(int index) 
    {
    	// Items count from 0 but code numbers start at 1. With LtpayIndex 0, index 2 becomes 3 and
    	// gives "003", and index 9 becomes 10 and gives "010".
    	index = index+1;
    	if(index<10){
    		return "0"+LtpayIndex+index;
    	}else{
    		// For two-digit numbers the group adds tens instead of a separate digit: LtpayIndex 1
    		// with an incremented index of 12 gives "0" + 22 = "022".
    		return "0"+(index+LtpayIndex*10);
    	}
    }
	
	 /**
     * 定义SDK提供的商品代码,每个代码有唯一的代码值与之对应,该代码就是每个商品的计费点索引
     */
	public   String getBillingIndex1(int index) 
    {  
    	 // Remaps the caller's item order before numbering: 13 becomes 0, 12 becomes 10, 1 to 6
    	 // move up by 3, 7 to 10 move down by 6, and 0, 11 and all others stay.
    	 if(index==13){
    		 index=0;
    	 }else if(index==12){
    		 index=10;
    	 }else if(index>=1&&index<=6){
    		 index=index+3;
    	 }else if(index>=7&&index<=10){
    		 index=index-6;
    	 }
    	 
    	 // Both branches add 1, and a one-digit result gets a zero pad. For example, 3 is remapped
    	 // to 6 and then becomes 7, giving APPID + "07", while 6 is remapped to 9 and gives APPID
    	 // + "10".
    	 if(index<9){
    		 index=index+1;
    		 return APPID+0+index;
    	 }else{
    		 index=index+1;
    		 return APPID+index;
    	 }
    }
	 /**
     * 定义SDK提供的商品代码,每个代码有唯一的代码值与之对应,该代码就是每个商品的计费点索引
     */
	int getBillingIndexStr2reduceNum=0;
	public   String getBillingIndexStr1(String index) 
    {  
		// Only the last two characters count, so the input needs at least two of them and they
		// must parse as an int, or substring or Integer.valueOf throws.
		String x=index.substring(index.length()-2, index.length());
		int num = Integer.valueOf(x);
		
		// Numbers above 1 are lowered by getBillingIndexStr2reduceNum, which is 0 here, so the
		// number usually passes unchanged.
		if(num>1)num=num-getBillingIndexStr2reduceNum;
		
		// An input ending in "12" gives APPID + "12"; one ending in "05" gives APPID followed by 0
		// and 5.
		if(num<10){
	    		return APPID+0+num;
	    	 }else{
	    		 return APPID+num;
	    	 }
	}
	
	/**
     * 定义SDK提供的商品代码,每个代码有唯一的代码值与之对应,该代码就是每个商品的计费点索引
     */
	public   String getBillingIndexStr2(String index) 
    {  
		String x=index.substring(index.length()-2, index.length());
		int num = Integer.valueOf(x);
		// Same parsing and offset as getBillingIndexStr1, but grouped like getBillingIndex: an
		// input ending in "07" gives "0" + LtpayIndex + 7, which is "007" when LtpayIndex is 0.
		if(num>1)num=num-getBillingIndexStr2reduceNum;
		 if(num<10){
	    	return "0"+LtpayIndex+num;
	    	 }else{
	    		 num = num+LtpayIndex*10;
	    		 return "0"+num;
	    	 }
	}

	public   void pay(int g,int cenKey) 
    {     
	        // Both payAll overloads pass 0 for cenKey, so payId is then the item number itself.
	        payId = g-cenKey;
	        String paycode = getBillingIndex(payId);
	        payOrder(paycode);
    }

	public   void payStr(String index) 
    {     
	        String paycode = getBillingIndexStr1(index);
	        payOrder(paycode);
    }

	public void payStr1(String index) 
    { 
			
		String paycode = getBillingIndexStr2(index);
		payOrder(paycode);
		
	}
	
	public MymmPay() {
	}

	/**
	 * Lazily creates an instance without a context; init replaces the stored instance with
	 * whichever object it runs on, so init must run before paramContext is used.
	 */
	public static MymmPay getInstance() {
		if (instance == null) {
			instance = new MymmPay();
		}
		return instance;
	}
	
    /**
     * Set by init and cast to Activity throughout, so it has to be an Activity.
     */
    public Context paramContext;
    public static MymmPay instance;
    
	public void init(Context context) {  
		this.paramContext=context;
		instance =this;
		// The context must also implement PaySuccessInterface or this cast throws
		// ClassCastException; payAll later replaces psif with its own argument.
		psif = (PaySuccessInterface) context;
		haveLogin = false;
		System.out.println("正在初始化");
		// Both SDKs are initialized before any login or payment dialog can call into them.
		GameInterface.initializeApp((Activity) paramContext); //初始化计费sdk
		Matrix.init((Activity) paramContext);  //初始化360sdk 
		 ConnectivityManager con = (ConnectivityManager) paramContext.getSystemService(Activity.CONNECTIVITY_SERVICE);
			          boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
			          boolean internet = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
			          // Either network being up or connecting picks the online login, and that
			          // prompt is posted to the UI thread.
			          if(wifi | internet){
			        	  ((Activity) paramContext).runOnUiThread(new Runnable() {
								
				  public void run( ) {
					new AlertDialog.Builder(paramContext)
					.setMessage("是否登录360账户")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
					public void onClick(DialogInterface dialog, int which) {
				
							doSdkLogin(isLandScape);
				
							}
							})
							.setNegativeButton("否", null).show();
						}
	});
			          }else{
			        	  // Without a network the same prompt is built directly on the calling
			        	  // thread, and its button starts the offline-capable login.
			        	  new AlertDialog.Builder(paramContext) .setMessage("是否登录360账户") .setPositiveButton("确定", new DialogInterface.OnClickListener()
			        			    {
			        			        @Override
			        		        public void onClick(DialogInterface dialog, int which)
			        			        {
			        			    	    //联网失败
			        			        	doSdkLoginOffline(isLandScape);
			        			        }
			        			    })
			        			    .setNegativeButton("否", null)
			        			    .show();
			          }
    }
    
    /**
     * Passed as the screen orientation flag in every 360 intent; false asks for a non-landscape
     * screen.
     */
    boolean isLandScape=false;
    boolean isFixed=true;
    public String appPayKey = "TOOL";
    /**
     * Subtracted in getPayId; it has to match the offset the codes were built with, or goodId
     * points at the wrong item.
     */
    public  int cenKey = 0;
    
    
    protected String mAccessToken = null;


	String mPaycode;
	/**
	 * Entry i of goodItem belongs to entry i of goodPrice, and getPayIntent indexes both by
	 * goodId. goodPrice has 11 entries, so only goodId 0 to 10 has a price.
	 */
	String [] goodItem ={"新手礼包","首冲见面礼","高级套餐包","豪华心动礼","10金币","25金币","45金币","100金币","150金币","200金币","金币特惠",
			             "","","","","","","","","","",};
	String [] goodPrice ={"100","800","1500","2000","200","400","600","1000","1500","2000","1500",};
	 
	 /**
	  * Set by getPayId on every payOrder and read when the 360 pay intent is built.
	  */
	 public int goodId;
	 
	/**
	 * Receives every reported payment outcome; it is set in init and overwritten by each payAll.
	 */
	PaySuccessInterface psif; 

	public void payAll(PaySuccessInterface psif ,Object obj,int type){
		
		this.psif =psif;
		// Types 1 and 2 both go through payStr, and 3 uses the grouped payStr1 codes; any other
		// type starts no payment and reports nothing.
		switch (type) {
		case 0:
			pay((Integer)obj,0);
			break;
		case 1:
			payStr((String)obj);
			break;
		case 2:
			payStr((String)obj);
			break;
		case 3:
			payStr1((String)obj);
			break;

		default:
			break;
		}
	}

	public void payAll(PaySuccessInterface psif ,Object obj){
		
		// Integer gives type 0 and String gives 2. Anything else, null included, also gets 0,
		// where the Integer cast or the unboxing into pay throws.
		int type=obj instanceof Integer? 0:
			     obj instanceof String ? 2 : 0;
		this.psif =psif;
		switch (type) {
		case 0:
			pay((Integer)obj,0);
			break;
		case 1:
			payStr((String)obj);
			break;
		case 2:
			payStr((String)obj);
			break;
		case 3:
			payStr1((String)obj);
			break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * Static, so one dialog is shared across instances and stays bound to the context it was first
	 * created with.
	 */
	public static ProgressDialog mProgressDialog;
	/**
	 * Set by the login callbacks and cleared by init and isCancelLogin; the 360 pay button also
	 * needs userId, which only an online login sets.
	 */
	boolean haveLogin  = false;
	boolean test = true;
	/*
	 *    按计费代码发起支付，test 为 true 时直接走话费计费
	 */
	 public void payOrder(String code)
    {
		 System.out.println("----------------------paycode-----------------:"+code);
		 // goodId has to be set before either payment path, since the 360 intent reads it.
		 getPayId(code);
		 if(test){
			 // This class receives the billing result in onResult.
			 GameInterface.doBilling(paramContext, true, true, code,null, this);
		 }else{
    	// Pressing Back on this chooser reports a failure through PayKeyListener.
    	new AlertDialog.Builder(paramContext) .setOnKeyListener(new PayKeyListener(this)) .setMessage("请选择您的支付方式") .setPositiveButton("360支付", new DialogInterface.OnClickListener()
	    {
	        @Override
	        public void onClick(DialogInterface dialog, int which)
	        {
	        	// An offline login sets haveLogin but not userId, so after it this branch still
	        	// asks the user to log in.
	        	if(haveLogin&&userId!=null){
					doSdkPay(isLandScape, true);
	        }else{
    new AlertDialog.Builder(paramContext)
    .setOnKeyListener(new DialogInterface.OnKeyListener() {
		
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			     payResultFalse();
			 }
			return false;
		}
	})
	.setMessage("尚未登录360，是否登录")
	.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
		@Override
		public void onClick(DialogInterface dialog, int which) {
			 ConnectivityManager con = (ConnectivityManager) paramContext.getSystemService(Activity.CONNECTIVITY_SERVICE);
			 boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
			 boolean internet = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
			 if(wifi | internet){
				 doSdkLogin(isLandScape);
			 }else{
				 doSdkLoginOffline(isLandScape);
			 }
		}
	})
	.setNegativeButton("否", null).show();
	     // The purchase is reported failed right away, whatever the user picks in the login
	     // prompt; after logging in the user has to buy again.
	     payResultFalse();
	        }
	        }
	    })
	    .setNegativeButton("话费支付", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which)
	        {
	        // MymmPay.this is needed because a plain this here would be the click listener.
	        GameInterface.doBilling(paramContext, true,true, code, null, MymmPay.this);
	        }
	    }).show();}
    }
	
	/**
	 * 发起支付请求
	 */
	private void doSdkPay(boolean isLandScape, boolean isFixed) {	
		Intent intent = getPayIntent(isLandScape, isFixed);
		// function_code is added here because getPayIntent carries only product and user data.
		intent.putExtra("function_code", 1025);
		// The outcome arrives in this class's onFinished.
		Matrix.invokeActivity(paramContext, intent, this);

	}
	protected QihooUserInfo mQihooUserInfo;

	/**
	 * 构造支付信息
	 * 
	 * @param isFixed
	 *            是否定额支付
	 * @return QihooPayInfo 支付信息类
	 */
	protected QihooPayInfo getQihooPayInfo(boolean isFixed) {
		QihooPayInfo qihooPayInfo = null;
		// A fixed payment asks for "100"; otherwise "0" is passed as the amount.
		if (isFixed) {
			qihooPayInfo = getQihooPay("100");
		} else {
			qihooPayInfo = getQihooPay("0");
		}
		return qihooPayInfo;
	}
	
	
	private QihooPayInfo getQihooPay(String moneyAmount) {
		// Stays null until mQihooUserInfo has been stored.
		String qihooUserId = null;
		if (mQihooUserInfo != null) {
			qihooUserId = mQihooUserInfo.getId();
		}

		QihooPayInfo qihooPay = new QihooPayInfo();
		qihooPay.setQihooUserId(qihooUserId);
		qihooPay.setMoneyAmount(moneyAmount);
		qihooPay.setExchangeRate("1");
		qihooPay.setProductId("100");
		qihooPay.setNotifyUri("https://openapi.360.cn/status.html");
		qihooPay.setAppUserId("1888");
		// The current time in milliseconds serves as the order id.
		qihooPay.setAppOrderId(System.currentTimeMillis() + "");
		return qihooPay;
	}

	/**
	 * 构建支付请求Intent
	 * 
	 * @param landspace
	 *            是否横屏
	 * @return Intent 创建好的target intent
	 */
	protected Intent getPayIntent(boolean landspace, boolean isFixed) {

		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation",
				landspace);
		bundle.putString("qihoo_user_id", userId);
		// Throws ArrayIndexOutOfBoundsException when goodId lies outside 0 to 10, for example -1
		// from a code ending in "00".
		bundle.putString("amount",  goodPrice[goodId]);
		bundle.putString("rate", "1");
		bundle.putString("product_name", goodItem[goodId]);
		bundle.putString("product_id",  goodId+"");
		bundle.putString("app_name", getApplicationName());
		// User name and user id are drawn fresh on each call, so they differ between purchases.
		bundle.putString("app_user_name", randomString(10));
		System.out.println("APP_USER_ID"+randomString(8));
		bundle.putString("app_user_id",  randomString(8));
		// Appending "000" to the millisecond time keeps the order id all digits.
		bundle.putString("app_order_id", String.valueOf(System.currentTimeMillis())+"000");

		Intent intent = new Intent(paramContext, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	 public static final  String randomString(int length){
	        // A length below 1 gives null rather than an empty string.
	        if(length>=1){
	            Random random = new Random();
	            char[] numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz" + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
	            char[] randBuffer = new char[length];
	            for (int i = 0; i < randBuffer.length; i++) {
	            // Digits occur twice in the table and letters once, so each digit comes up about
	            // twice as often as any letter.
	            randBuffer[i] = numbersAndLetters[random.nextInt(71)];
	            }
	            return new String(randBuffer);
	        }
	        return null;
	    }
	 public  String getApplicationName() {
			    PackageManager packageManager = null;
			    ApplicationInfo applicationInfo = null;
			    try {
			        packageManager = paramContext.getApplicationContext().getPackageManager();
			        applicationInfo = packageManager.getApplicationInfo(paramContext.getPackageName(),  0);
			    } catch (PackageManager.NameNotFoundException e) {
			        applicationInfo = null;
			    }
			    String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
			    System.out.println("applicationName"+applicationName);
			    return applicationName;
		}
	 
	 /*
	  *   根据支付代码计算goodId
	  */
	 public void  getPayId(String paycode){
			// The last two characters are the code number: "003" with cenKey 0 gives goodId 3 - 0
			// - 1 = 2, the index getBillingIndex started from.
			String x=paycode.substring(paycode.length()-2, paycode.length());
			goodId = Integer.valueOf(x)-cenKey-1;
		 System.out.println("getStringgoodId"+goodId);
	 }
	 

	public static void dismissProgressDialog() {
		// Does nothing when no dialog exists yet or it is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(paramContext);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	protected void onPause() {

	}

	protected void onResume() {

	}

	
	/**
	 * 支付成功
	 */
	public void payResultSuccess() {
		// Reports the static payId, not goodId; the two agree only for integer purchases with zero
		// offsets.
		psif.doPaySuccess(payId);
		Toast.makeText(paramContext, "支付成功", Toast.LENGTH_SHORT).show();
		
	}
	/**
	 * 支付失败
	 */
	public void payResultFalse() {
		psif.doPayFalse(payId);
		Toast.makeText(paramContext, "支付失败", Toast.LENGTH_SHORT).show();
	}
	protected void doSdkQuit(boolean isLandScape) {

		// Builds the 360 quit screen request, whose reply goes to mQuitCallback.
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation",
				isLandScape);
		bundle.putInt("function_code",
				2050);
		bundle.putString("ui_background_pictrue", "");

		Intent intent = new Intent(paramContext, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(paramContext, intent, mQuitCallback);
	}
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			JSONObject retData = null;
			try {
				retData = new JSONObject(data);

				// A missing "which" reads as -1 and lands in default, which finishes the Activity;
				// only 0 keeps the game running.
				int which = retData.optInt("which", -1);
				String label = retData.optString("label");

				switch (which) {
				case 0:

					break;

				default:
					// 用户点击退出
					((Activity)paramContext).finish();
				   break;
				}

			} catch (Exception e) {
				// Data that fails to parse is only logged, so the game keeps running.
				e.printStackTrace();
			}
		}

	};
	public void exitGame(){
		doSdkQuit(isLandScape);
	}

	
	
	
	
	/**
	 * Static flags shared by all instances: onFinished clears them on token errors, and both -2
	 * and getUserInfo set them back to true.
	 */
	protected static boolean isAccessTokenValid = true;
	protected static boolean isQTValid = true;
	/**
	 * Derived from the access token by mLoginCallback; getPayIntent sends it as qihoo_user_id.
	 */
	public String userId =null;
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			// Cancelled or failed logins return here before any login state is set.
			if (isCancelLogin(data))
				return;
			Toast.makeText(paramContext,"登录成功", Toast.LENGTH_LONG).show();
			String accessToken = null;
			try {
				JSONObject jsonRes = new JSONObject(data);
				if (jsonRes != null) {
					JSONObject jo = jsonRes.optJSONObject("data");
					if (jo != null) {
						// getString throws if access_token is missing; the catch then leaves the
						// previous userId in place.
						accessToken = jo.getString("access_token");
						// 取access_token的前10位作为userId
						userId = accessToken.substring(0, Math.min(10, accessToken.length()));
						System.out.println("userId" + userId);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Set even when parsing failed, so haveLogin can be true while userId is still null.
			haveLogin = true;
			if(haveLogin){
			
			}
		}
	};

	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			if (isCancelLogin(data))
				return;
			// Shows the raw reply; apart from isCancelLogin, no login state changes here.
			Toast.makeText(paramContext, data, Toast.LENGTH_LONG).show();
		}
	};


	
	/**
	 * 支持离线模式的登录回调。
	 */
	private IDispatcherCallback mLoginCallbackSupportOffline = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			if (isCancelLogin(data))
				return;
			Log.d("", "mLoginCallbackSupportOffline, data is " + data);
			
			try {
				JSONObject jsonRes = new JSONObject(data);
				// getJSONObject throws when "data" is missing; the exception is only logged and
				// the login state stays untouched.
				JSONObject data1 = jsonRes.getJSONObject("data");
				// 离线登录时"mode"字段的值为"offline"
				String mode = data1.optString("mode", "");
				if (!TextUtils.isEmpty(mode) && mode.equals("offline")) {
					Toast.makeText(paramContext, "login success in offline mode",
							Toast.LENGTH_SHORT).show();
					mIsInOffline = true;
					haveLogin = true;
					Toast.makeText(paramContext,"登录成功", Toast.LENGTH_LONG).show();
				} else {//调用登陆成功
					// Online results go on to mLoginCallback, which shows its own success toast
					// and sets userId.
					mLoginCallback.onFinished(data);
				}
			} catch (Exception e) {
				Log.e("", "mLoginCallbackSupportOffline exception", e);
			}
		}
	};
	/**
	 * Set to true only by the offline login branch.
	 */
	boolean mIsInOffline;
	private void getUserInfo() {
		// Both token flags are reset before a new request.
		isAccessTokenValid = true;
		isQTValid = true;
		final QihooUserInfoTask mUserInfoTask = QihooUserInfoTask
				.newInstance();
		final ProgressDialog progress = ProgressUtil.show(
				paramContext, "用户信息", "正在获取中。。。",
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the progress dialog also cancels the pending request.
						if (null != mUserInfoTask)
							mUserInfoTask.doCancel();
					}
				});
		// The request uses mAccessToken together with the app key read from Matrix.
		mUserInfoTask.doRequest(paramContext, mAccessToken,
				Matrix.getAppKey(paramContext), new QihooUserInfoListener() {
					@Override
					public void onGotUserInfo(QihooUserInfo userInfo) {
						progress.dismiss();
						System.out.println("11111111111");
						// Only a non-null, valid user info reaches onGotUserInfo; otherwise a
						// toast reports the failure.
						if (userInfo != null && userInfo.isValid()) {
							MymmPay.this.onGotUserInfo(userInfo);
						} else {
							Toast.makeText(paramContext, "从应用服务器获取用户信息失败",
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}
	//获得用户信息
	public void onGotUserInfo(QihooUserInfo userInfo) {

	}

	/**
	 * Returns null when the reply is malformed or lacks data.access_token, because every exception
	 * is caught here.
	 */
	private String parseAccessTokenFromLoginResult(String loginRes) {
		String accessToken = null;
		try {
			JSONObject jsonRes = new JSONObject(loginRes);
			if (jsonRes != null) {
				JSONObject jo = jsonRes.getJSONObject("data");
				accessToken = jo.getString("access_token");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return accessToken;
	}

	private boolean isCancelLogin(String data) {
		try {
			JSONObject jsonRes = new JSONObject(data);
			// optInt falls back to -1, so a reply with no errno counts as a cancel, just like an
			// explicit -1.
			int errorNo = jsonRes.optInt("errno", -1);
			if (-1 == errorNo) {
				Toast.makeText(paramContext, data, Toast.LENGTH_LONG).show(); 
				haveLogin =false;
				return true;
			}
		} catch (Exception e) {
		}

		// Data that is not JSON is not treated as a cancel, so the caller goes on to parse it.
		return false;
	}

	/**
	 * 发起登录请求
	 * 
	 * @param isLandSpace
	 */
	protected void doSdkLogin(boolean isLandSpace) {
		Intent intent = getLoginIntent(isLandSpace);
		// Uses Matrix.execute, as the offline variant does, while pay, quit and account switch use
		// invokeActivity.
		Matrix.execute(paramContext, intent, mLoginCallback);
	}

	/**
	 * 启用离线登录的模式
	 * 
	 * @param isLandSpace
	 */
	protected void doSdkLoginOffline(boolean isLandSpace) {
		Intent intent = getLoginIntent(isLandSpace);
		// Same request as doSdkLogin; only the callback differs, adding handling for the offline
		// mode reply.
		Matrix.execute(paramContext, intent, mLoginCallbackSupportOffline);
	}
	protected void doSdkSwitchAccount(boolean landScape) {
		// The result is only shown as a toast by mAccountSwitchCallback.
		Intent intent = getSwitchAccountIntent(landScape);
		Matrix.invokeActivity(paramContext, intent,
				mAccountSwitchCallback);
	}
	private Intent getSwitchAccountIntent(boolean landScape) {
		Intent intent = new Intent(paramContext, ContainerActivity.class);
		intent.putExtra("screen_orientation",
				landScape);
		intent.putExtra("function_code",
				258);
		return intent;
	}

	// 构建登录Intent
	private Intent getLoginIntent(boolean isLandSpace) {
		Intent intent = new Intent(paramContext, ContainerActivity.class);
		intent.putExtra("function_code",
				257);
		intent.putExtra("screen_orientation",
				isLandSpace);
		return intent;
	}
    
	@Override
	public void onResult(int resultCode, String arg1, Object arg2) {
		// Code 1 is success, and 2 or any other code is failure. payResultSuccess and
		// payResultFalse each show their own toast as well, so two toasts appear.
		switch (resultCode) {
		case 1: 
			payResultSuccess();
			Toast.makeText(paramContext, "购买成功",Toast.LENGTH_SHORT).show();
			break;
		case 2:
			payResultFalse();
			Toast.makeText(paramContext, "购买失败",Toast.LENGTH_SHORT).show();
			break;

		default:
			payResultFalse();
			Toast.makeText(paramContext, "购买失败",Toast.LENGTH_SHORT).show();
			break;
		}
	}


	@Override
	public void onFinished(String data) {
		// An empty reply returns before anything is reported, so psif hears neither success nor
		// failure.
		if (TextUtils.isEmpty(data))
			return;
		boolean isCallbackParseOk = false;
		JSONObject jsonRes;
		try {
			jsonRes = new JSONObject(data);
			// error_code 状态码： 0 支付成功， -1 支付取消， 1 支付失败

			int errCode = jsonRes.optInt("error_code");

			// Reaching this point means the reply parsed as JSON; only a parse failure triggers
			// the format error toast below.
			isCallbackParseOk = true;
			switch (errCode) {
			case 0:
				payResultSuccess();
				break;
			case 1:
				payResultFalse();
				break;
			case -1:
				payResultFalse();
				Toast.makeText(paramContext, "支付取消", Toast.LENGTH_SHORT).show();
				break;
			// For -2 and the two token error codes, no result goes to psif and the user only sees
			// a toast.
			case -2:
				isAccessTokenValid = true;
				isQTValid = true;
				String errMsg = jsonRes.optString("error_msg");
				String text = "状态码:" + errCode + ", 状态描述：" + errMsg;
				System.out.println(text);
				Toast.makeText(paramContext, text,Toast.LENGTH_SHORT).show();
				break;
			case 4010201:
				isAccessTokenValid = false;
				Toast.makeText(paramContext, "AccessToken已失效，请重新登录",
						Toast.LENGTH_SHORT).show();
				break;
			case 4009911:
				isQTValid = false;
				Toast.makeText(paramContext, "QT已失效，请重新登录", Toast.LENGTH_SHORT)
						.show();
				break;
			// Other codes are ignored without telling psif.
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!isCallbackParseOk) {
			Toast
					.makeText(paramContext,
							"严重错误！！接口返回数据格式错误！！", Toast.LENGTH_LONG)
					.show();
		}
	}
	

	
}
