/*
 * Drives a TV remote-control screen. init looks up twelve image buttons, and one listener maps
 * each press to a TV_Deviceproperties command sent through HandleData.ibtn_Execution for
 * UHomeRemoteActivity.devId_TV. Commands go out only while UHomeRemoteActivity.devId_blean[0] is
 * true; otherwise the press triggers a connect-status push or a not-found dialog via message 1 on
 * the static handler. onResume registers the static hndlMsg with Cae_CmdProcess, and its handleMsg
 * forwards calls to that handler. allable and allunable enable or disable every button except
 * power, swapping drawables and recording the state in able_TAG.
 */
package com.welvaza.remote;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.welvaza.command.HandleData;
import com.welvaza.command.TV_Deviceproperties;

import java.net.InetAddress;

import uhome.air.cae.Cae_CmdProcess;

public class UHomeRemoteTV extends Activity implements HandleMsg {
	/**
	 * Created with new, so the framework never calls onCreate on it and its buttons stay null;
	 * handleMsg still works because it touches only static members.
	 */
	public static HandleMsg hndlMsg = new UHomeRemoteTV();
	
	/**
	 * Sent unchanged with every command; no code in this class fills them.
	 */
	private byte[] AppSID = new byte[32];
	private byte[] gateID = new byte[32];
	
	InetAddress remoteIp;

	ImageButton ibtn_power;
	ImageButton ibtn_abc;
	ImageButton ibtn_mute;
	ImageButton ibtn_volume_add;
	ImageButton ibtn_volume_minus;
	ImageButton ibtn_up;
	ImageButton ibtn_left;
	ImageButton ibtn_menu;
	ImageButton ibtn_right;
	ImageButton ibtn_down;
	ImageButton ibtn_channel_add;
	ImageButton ibtn_channel_minus;
	
	// 定义布尔值来表明遥控器是否可用
	private static boolean able_TAG = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_tv);

		// findViewById here can only see the remote_tv layout once setContentView has inflated it.
		// The listeners below need the fields init assigns, or they hit null.
		init();

		// 将所需要的权限给关联起来--TV
		ibtn_power.setOnClickListener(listener);
		ibtn_abc.setOnClickListener(listener);
		ibtn_mute.setOnClickListener(listener);
		ibtn_volume_add.setOnClickListener(listener);
		ibtn_volume_minus.setOnClickListener(listener);
		ibtn_up.setOnClickListener(listener);
		ibtn_left.setOnClickListener(listener);
		ibtn_menu.setOnClickListener(listener);
		ibtn_right.setOnClickListener(listener);
		ibtn_down.setOnClickListener(listener);
		ibtn_channel_add.setOnClickListener(listener);
		ibtn_channel_minus.setOnClickListener(listener);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeated on each resume, so the static hndlMsg is handed to Cae_CmdProcess again
		// whenever this screen comes back to the front.
		Cae_CmdProcess.setHandlerMsgListener(hndlMsg);
	}

	// 完成初始化所有权限--能否点击的问题
	private void init() {
		ibtn_power = (ImageButton) findViewById(R.id.ibtn_power);
		ibtn_abc = (ImageButton) findViewById(R.id.ibtn_abc);
		ibtn_mute = (ImageButton) findViewById(R.id.ibtn_mute);
		ibtn_volume_add = (ImageButton) findViewById(R.id.ibtn_volume_add);
		ibtn_volume_minus = (ImageButton) findViewById(R.id.ibtn_volume_minus);
		ibtn_up = (ImageButton) findViewById(R.id.ibtn_up);
		ibtn_left = (ImageButton) findViewById(R.id.ibtn_left);
		ibtn_menu = (ImageButton) findViewById(R.id.ibtn_menu);
		ibtn_right = (ImageButton) findViewById(R.id.ibtn_right);
		ibtn_down = (ImageButton) findViewById(R.id.ibtn_down);
		ibtn_channel_add = (ImageButton) findViewById(R.id.ibtn_channel_add);
		ibtn_channel_minus = (ImageButton) findViewById(R.id.ibtn_channel_minus);
	}

	// 完成全部可用
	private void allable() {

		// ibtn_power has no line here or in allunable, so the power key keeps its layout drawable
		// and stays pressable whatever the other keys do.
		ibtn_abc.setBackgroundResource(R.drawable.ibtn_abc_bg);
		ibtn_abc.setEnabled(true);

		ibtn_mute.setBackgroundResource(R.drawable.ibtn_mute_bg);
		ibtn_mute.setEnabled(true);

		ibtn_volume_add.setBackgroundResource(R.drawable.ibtn_volume_add_bg);
		ibtn_volume_add.setEnabled(true);

		ibtn_volume_minus
				.setBackgroundResource(R.drawable.ibtn_volume_minus_bg);
		ibtn_volume_minus.setEnabled(true);

		ibtn_up.setBackgroundResource(R.drawable.ibtn_up_bg);
		ibtn_up.setEnabled(true);

		ibtn_left.setBackgroundResource(R.drawable.ibtn_left_bg);
		ibtn_left.setEnabled(true);

		ibtn_menu.setBackgroundResource(R.drawable.ibtn_menu_bg);
		ibtn_menu.setEnabled(true);

		ibtn_right.setBackgroundResource(R.drawable.ibtn_right_bg);
		ibtn_right.setEnabled(true);

		ibtn_down.setBackgroundResource(R.drawable.ibtn_down_bg);
		ibtn_down.setEnabled(true);

		ibtn_channel_add.setBackgroundResource(R.drawable.ibtn_channel_add_bg);
		ibtn_channel_add.setEnabled(true);

		ibtn_channel_minus.setBackgroundResource(R.drawable.ibtn_channel_minus_bg);
		ibtn_channel_minus.setEnabled(true);

		able_TAG = true;

	}

	// 完成所有不可用--按钮
	private void allunable() {

		// The disabled look uses separate drawables: menu becomes R.drawable.menu and the four
		// direction keys use the choose_*3 images. Disabled buttons deliver no clicks to listener.
		ibtn_abc.setBackgroundResource(R.drawable.associate_bg_1);
		ibtn_abc.setEnabled(false);

		ibtn_mute.setBackgroundResource(R.drawable.mute_sounds_bg);
		ibtn_mute.setEnabled(false);

		ibtn_volume_add.setBackgroundResource(R.drawable.volume_add_bg);
		ibtn_volume_add.setEnabled(false);

		ibtn_volume_minus.setBackgroundResource(R.drawable.volume_minus_bg);
		ibtn_volume_minus.setEnabled(false);

		ibtn_up.setBackgroundResource(R.drawable.choose_up3);
		ibtn_up.setEnabled(false);

		ibtn_left.setBackgroundResource(R.drawable.choose_left3);
		ibtn_left.setEnabled(false);

		ibtn_menu.setBackgroundResource(R.drawable.menu);
		ibtn_menu.setEnabled(false);

		ibtn_right.setBackgroundResource(R.drawable.choose_right3);
		ibtn_right.setEnabled(false);

		ibtn_down.setBackgroundResource(R.drawable.choose_down3);
		ibtn_down.setEnabled(false);

		ibtn_channel_add.setBackgroundResource(R.drawable.channel_add_bg);
		ibtn_channel_add.setEnabled(false);

		ibtn_channel_minus.setBackgroundResource(R.drawable.channel_minus_bg);
		ibtn_channel_minus.setEnabled(false);

		able_TAG = false;

	}

	// 定义OnClickListener
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Flag 0 gates the TV. When it is false, flag 4 decides: false sends a connect-status
			// push, true stores the not-found text and shows it through message 1. No TV command
			// goes out in either case.
			if (UHomeRemoteActivity.devId_blean[0] != true) {
				if (UHomeRemoteActivity.devId_blean[4] != true) {
					Cae_CmdProcess.sendCmd_CMD_CAE_PUSH_CONNECT_STATUS();
				} else {
					UHomeRemoteActivity.msg = "未搜索到此设备,请重新连接！";
					handler.sendEmptyMessage(1);
				}
			} else {
				// Each id sends exactly one command with the buffers and devId_TV; ibtn_abc, for
				// example, sends TV_Deviceproperties.SignalSource. An id with no case ends in
				// default and sends nothing.
				switch (v.getId()) {
				case R.id.ibtn_power:
					HandleData.ibtn_Execution(TV_Deviceproperties.TV_TurnOorF,
							AppSID, gateID, UHomeRemoteActivity.devId_TV);

					break;

				case R.id.ibtn_volume_add:

					HandleData.ibtn_Execution(TV_Deviceproperties.TurnUp,
							AppSID, gateID, UHomeRemoteActivity.devId_TV);

					break;

				case R.id.ibtn_volume_minus:

					HandleData.ibtn_Execution(TV_Deviceproperties.TurnDown,
							AppSID, gateID, UHomeRemoteActivity.devId_TV);

					break;

				case R.id.ibtn_abc:

					HandleData.ibtn_Execution(
							TV_Deviceproperties.SignalSource, AppSID, gateID,
							UHomeRemoteActivity.devId_TV);

					break;

				case R.id.ibtn_up:

					HandleData.ibtn_Execution(TV_Deviceproperties.Up,
							AppSID, gateID, UHomeRemoteActivity.devId_TV);

					break;

				case R.id.ibtn_left:

					HandleData.ibtn_Execution(TV_Deviceproperties.Left,
							AppSID, gateID, UHomeRemoteActivity.devId_TV);

					break;

				case R.id.ibtn_menu:

					HandleData.ibtn_Execution(TV_Deviceproperties.Menu,
							AppSID, gateID, UHomeRemoteActivity.devId_TV);

					break;
					
				case R.id.ibtn_right:
					
					HandleData.ibtn_Execution(TV_Deviceproperties.Right,
							AppSID, gateID, UHomeRemoteActivity.devId_TV);
					
					break;
					
				case R.id.ibtn_down:
					
					HandleData.ibtn_Execution(TV_Deviceproperties.Down,
							AppSID, gateID, UHomeRemoteActivity.devId_TV);
					
					break;
					
				case R.id.ibtn_mute:
					
					HandleData.ibtn_Execution(TV_Deviceproperties.Mute,
							AppSID, gateID, UHomeRemoteActivity.devId_TV);

					break;
					
				case R.id.ibtn_channel_add:
					
					HandleData.ibtn_Execution(TV_Deviceproperties.ChannalPlus,
							AppSID, gateID, UHomeRemoteActivity.devId_TV);
					
					break;
					
				case R.id.ibtn_channel_minus:
					
					HandleData.ibtn_Execution(TV_Deviceproperties.ChannalMinus,
							AppSID, gateID, UHomeRemoteActivity.devId_TV);
					
					break;

				default:
					break;
				}
			}

		}
	};
	
	/**
	 * The handler is static and shared by all callers; message 1 shows the dialog with the text the
	 * message carries, or else UHomeRemoteActivity.msg as it stands when the message is handled,
	 * and all other values are ignored.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A click's sendEmptyMessage(1) leaves obj null, so the shared text is read at
				// handling time, while handleMsg attaches the text as it stood when posted.
				UHomeRemoteActivity.showDilog(msg.obj != null ? (String) msg.obj : UHomeRemoteActivity.msg);
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * This can be called from Cae_CmdProcess on another thread, so it only posts the code, with the
	 * current UHomeRemoteActivity.msg, to the handler instead of touching the UI directly.
	 */
	@Override
	public void handleMsg(int what) {
		handler.obtainMessage(what, UHomeRemoteActivity.msg).sendToTarget();
	}
}
