/*
 * Main screen of the app, which also holds static state: device ids and online flags, the context
 * and the status view. onCreate stores the application context, the ContentResolver and the status
 * TextView in static fields. It then registers lifecycle callbacks that remember the resumed
 * activity, wires the four buttons to their remote screens, and finally calls
 * Cae_CmdProcess.startLoop. onDestroy unregisters the callbacks and calls
 * Cae_CmdProcess.stopThread. The static helpers read context or frontActivity, so they work only
 * after onCreate has run; showDilog also needs some activity to have resumed.
 */
package com.welvaza.remote;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import uhome.air.cae.Cae_CmdProcess;

/**
 * 主界面：连接CAE，显示连接状态，打开四个遥控器
 */
public class UHomeRemoteActivity extends Activity {
	// 电视、DVD、音响、机顶盒是否在线；[4]：已发现过设备
	public static boolean[] devId_blean = new boolean[5];
	/**
	 * Each device id buffer is 32 bytes; StartTest expects the loaded id followed by zero padding,
	 * e.g. TV-0001 then 25 zeros.
	 */
	public static byte[] devId_TV = new byte[32];
	public static byte[] devId_DVD = new byte[32];
	public static byte[] devId_Stereo = new byte[32];
	public static byte[] devId_Stb = new byte[32];
	public static String msg;
	public static Message message = new Message();
	public static ContentResolver db;
	private static Context context;
	private static Activity frontActivity;
	private static TextView tv_status;

	/**
	 * Codes other than 2 to 5 are ignored; every case writes to tv_status, which is set only in
	 * onCreate.
	 */
	public static Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				tv_status.setText("已找到网关");
				break;
			case 3:
				tv_status.setText("正在申请AppSID");
				break;
			case 4:
				tv_status.setText("正在获取设备列表");
				break;
			case 5:
				tv_status.setText("设备列表已更新");
				break;
			}
		}
	};

	/**
	 * The static fields are filled before Cae_CmdProcess.startLoop runs, since the static helpers
	 * and myHandler read them.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		context = getApplicationContext();
		db = getContentResolver();
		tv_status = (TextView) findViewById(R.id.tv_status);
		// Registered on the Application, so a resume of any activity, the remote screens included,
		// updates frontActivity.
		getApplication().registerActivityLifecycleCallbacks(callbacks);
		findViewById(R.id.btn_tv).setOnClickListener(listener);
		findViewById(R.id.btn_dvd).setOnClickListener(listener);
		findViewById(R.id.btn_stereo).setOnClickListener(listener);
		findViewById(R.id.btn_stb).setOnClickListener(listener);
		Cae_CmdProcess.startLoop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getApplication().unregisterActivityLifecycleCallbacks(callbacks);
		Cae_CmdProcess.stopThread();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Class<?> remote = null;
			switch (v.getId()) {
			case R.id.btn_tv:
				remote = UHomeRemoteTV.class;
				break;
			case R.id.btn_dvd:
				remote = UHomeRemoteDVD.class;
				break;
			case R.id.btn_stereo:
				remote = UHomeRemoteStereo.class;
				break;
			case R.id.btn_stb:
				remote = UHomeRemoteStb.class;
				break;
			}
			startActivity(new Intent(UHomeRemoteActivity.this, remote));
		}
	};

	// 记录前台的界面，对话框显示在它上面
	private static Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
		public void onActivityResumed(Activity activity) {
			frontActivity = activity;
		}

		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityPaused(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		public void onActivityDestroyed(Activity activity) {
		}
	};

	/**
	 * 在前台界面上弹出提示
	 * */
	public static void showDilog(String text) {
		// The button has no listener, so it only closes the dialog; because frontActivity is the
		// last resumed activity, the dialog appears over the screen in view.
		new AlertDialog.Builder(frontActivity).setMessage(text)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * 请求启动CAE
	 * */
	public static void startCAE() {
		// CaeLinkTest expects this broadcast exactly once during a start, even while connection
		// attempts repeat.
		context.sendBroadcast(new Intent("uhome.air.cae.START_CAE"));
	}

	public static byte[] getLocalMacAddress() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Returns the bytes of the address text, not six raw octets.
		return wifi.getConnectionInfo().getMacAddress().getBytes();
	}

	/**
	 * 读取网关ID对应的AppSID，没有时返回""
	 * */
	public static String sharedPre(String gateId) {
		return context.getSharedPreferences("appsid", Context.MODE_PRIVATE).getString(gateId, "");
	}

	public static void insertPre(String gateId, String appSid) {
		// commit writes before returning, so a following sharedPre reads the new value.
		context.getSharedPreferences("appsid", Context.MODE_PRIVATE).edit().putString(gateId, appSid).commit();
	}
}
