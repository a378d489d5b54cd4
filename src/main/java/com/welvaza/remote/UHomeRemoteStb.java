/*
 * A set-top-box remote screen: fifteen image buttons share one click listener that checks
 * connection flags held in UHomeRemoteActivity before doing anything. When flag 3 of devId_blean
 * is set, the clicked button's id picks a Stb_Deviceproperties command, which goes to
 * HandleData.ibtn_Execution with the two ID buffers and UHomeRemoteActivity.devId_Stb. Otherwise
 * the listener either asks Cae_CmdProcess to push the connection status or shows a dialog through
 * the static handler. onResume registers the static hndlMsg with Cae_CmdProcess, and its handleMsg
 * forwards each code to that same handler.
 */
package com.welvaza.remote;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.welvaza.command.HandleData;
import com.welvaza.command.Stb_Deviceproperties;

import uhome.air.cae.Cae_CmdProcess;

/**
 * Implementing HandleMsg lets an instance be registered with Cae_CmdProcess as a message listener.
 */
public class UHomeRemoteStb extends Activity implements HandleMsg{

	/**
	 * These fields are filled by init() from the remote_stb layout and stay null until onCreate
	 * has run it.
	 */
	ImageButton ibtn_stbtv,ibtn_stbvolume_add,ibtn_stbvolume_minus,
	ibtn_stbpower,ibtn_stbup,ibtn_stbleft,ibtn_stbmenu,ibtn_stbright,
	ibtn_stbdown,ibtn_stbmute,ibtn_stbchannel_add,ibtn_stbchannel_minus,
	ibtn_stbback,ibtn_stbsure,ibtn_stbexit;
	/**
	 * The instance registered in onResume; its handleMsg touches only static members, namely
	 * handler and UHomeRemoteActivity.msg.
	 */
	public static HandleMsg hndlMsg=new UHomeRemoteStb();
	
	/**
	 * Both 32-byte buffers are passed as they are to every command call, and nothing in this class
	 * writes to them.
	 */
	private byte[] AppSID=new byte[32];
	private byte[] gateID=new byte[32];
	
	/**
	 * Static, so it is shared by every instance; allable sets it true, allunable sets it false,
	 * and only the power case reads it.
	 */
	private static boolean able_TAG=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_stb);
		// init must follow setContentView, because findViewById searches the layout just inflated;
		// the listeners can only be attached once the fields are set.
		init();
		// All fifteen buttons share one listener, which tells them apart by view id.
		ibtn_stbpower.setOnClickListener(listener);
		ibtn_stbtv.setOnClickListener(listener);
		ibtn_stbvolume_add.setOnClickListener(listener);
		ibtn_stbvolume_minus.setOnClickListener(listener);
		ibtn_stbup.setOnClickListener(listener);
		ibtn_stbleft.setOnClickListener(listener);
		ibtn_stbmenu.setOnClickListener(listener);
		ibtn_stbright.setOnClickListener(listener);
		ibtn_stbdown.setOnClickListener(listener);
		ibtn_stbmute.setOnClickListener(listener);
		ibtn_stbchannel_add.setOnClickListener(listener);
		ibtn_stbchannel_minus.setOnClickListener(listener);
		ibtn_stbback.setOnClickListener(listener);
		ibtn_stbsure.setOnClickListener(listener);
		ibtn_stbexit.setOnClickListener(listener);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registering on each resume routes Cae_CmdProcess callbacks to hndlMsg whenever this
		// screen returns to the foreground.
		Cae_CmdProcess.setHandlerMsgListener(hndlMsg);
	}
	
	private void init(){
		ibtn_stbtv=(ImageButton)findViewById(R.id.ibtn_stbtv);
		ibtn_stbvolume_add=(ImageButton)findViewById(R.id.ibtn_stbvolume_add);
		ibtn_stbvolume_minus=(ImageButton)findViewById(R.id.ibtn_stbvolume_minus);
		ibtn_stbpower=(ImageButton)findViewById(R.id.ibtn_stbpower);
		ibtn_stbup=(ImageButton)findViewById(R.id.ibtn_stbup);
		ibtn_stbleft=(ImageButton)findViewById(R.id.ibtn_stbleft);
		// The menu button is found under ibtn_stbmemu, which is also the id the click switch
		// matches for the Menu command.
		ibtn_stbmenu=(ImageButton)findViewById(R.id.ibtn_stbmemu);
		ibtn_stbright=(ImageButton)findViewById(R.id.ibtn_stbright);
		ibtn_stbdown=(ImageButton)findViewById(R.id.ibtn_stbdown);
		ibtn_stbmute=(ImageButton)findViewById(R.id.ibtn_stbmute);
		ibtn_stbchannel_add=(ImageButton)findViewById(R.id.ibtn_stbchannel_add);
		ibtn_stbchannel_minus=(ImageButton)findViewById(R.id.ibtn_stbchannel_minus);
		ibtn_stbback=(ImageButton)findViewById(R.id.ibtn_stbback);
		ibtn_stbsure=(ImageButton)findViewById(R.id.ibtn_stbsure);
		ibtn_stbexit=(ImageButton)findViewById(R.id.ibtn_stbexit);
	}
	
	/**
	 * Gives every button its normal background drawable and enables it, then records the enabled
	 * state in able_TAG.
	 */
	private void allable(){
		ibtn_stbtv.setBackgroundResource(R.drawable.ibtn_stbtv_bg);
		ibtn_stbtv.setEnabled(true);
		ibtn_stbvolume_add.setBackgroundResource(R.drawable.ibtn_stbvolume_add_bg);
		ibtn_stbvolume_add.setEnabled(true);
		ibtn_stbvolume_minus.setBackgroundResource(R.drawable.ibtn_stbvolume_minus_bg);
		ibtn_stbvolume_minus.setEnabled(true);
		ibtn_stbup.setBackgroundResource(R.drawable.ibtn_up_bg);
		ibtn_stbup.setEnabled(true);
		ibtn_stbleft.setBackgroundResource(R.drawable.ibtn_left_bg);
		ibtn_stbleft.setEnabled(true);
		ibtn_stbmenu.setBackgroundResource(R.drawable.ibtn_menu_bg);
		ibtn_stbmenu.setEnabled(true);
		ibtn_stbright.setBackgroundResource(R.drawable.ibtn_right_bg);
		ibtn_stbright.setEnabled(true);
		ibtn_stbdown.setBackgroundResource(R.drawable.ibtn_down_bg);
		ibtn_stbdown.setEnabled(true);
		ibtn_stbmute.setBackgroundResource(R.drawable.ibtn_stbmute_bg);
		ibtn_stbmute.setEnabled(true);
		ibtn_stbchannel_add.setBackgroundResource(R.drawable.ibtn_stbchannel_add_bg);
		ibtn_stbchannel_add.setEnabled(true);
		ibtn_stbchannel_minus.setBackgroundResource(R.drawable.ibtn_stbchannel_minus_bg);
		ibtn_stbchannel_minus.setEnabled(true);
		ibtn_stbsure.setBackgroundResource(R.drawable.ibtn_stbsure_bg);
		ibtn_stbsure.setEnabled(true);
		ibtn_stbback.setBackgroundResource(R.drawable.ibtn_stbback_bg);
		ibtn_stbback.setEnabled(true);
		ibtn_stbexit.setBackgroundResource(R.drawable.ibtn_stbexit_bg);
		ibtn_stbexit.setEnabled(true);
		able_TAG=true;
	}
	
	/**
	 * The opposite of allable: each button gets an alternate background and is disabled, and
	 * able_TAG is cleared.
	 */
	private void allunable(){
		ibtn_stbtv.setBackgroundResource(R.drawable.stbtv_bg1);
		ibtn_stbtv.setEnabled(false);
		ibtn_stbvolume_add.setBackgroundResource(R.drawable.stbvolume_add1);
		ibtn_stbvolume_add.setEnabled(false);
		ibtn_stbvolume_minus.setBackgroundResource(R.drawable.stbvolume_minus1);
		ibtn_stbvolume_minus.setEnabled(false);
		ibtn_stbup.setBackgroundResource(R.drawable.choose_up3);
		ibtn_stbup.setEnabled(false);
		ibtn_stbleft.setBackgroundResource(R.drawable.choose_left3);
		ibtn_stbleft.setEnabled(false);
		ibtn_stbmenu.setBackgroundResource(R.drawable.menu);
		ibtn_stbmenu.setEnabled(false);
		ibtn_stbright.setBackgroundResource(R.drawable.choose_right3);
		ibtn_stbright.setEnabled(false);
		ibtn_stbdown.setBackgroundResource(R.drawable.choose_down3);
		ibtn_stbdown.setEnabled(false);
		ibtn_stbmute.setBackgroundResource(R.drawable.stb_mute);
		ibtn_stbmute.setEnabled(false);
		ibtn_stbchannel_add.setBackgroundResource(R.drawable.stbchannel_add1);
		ibtn_stbchannel_add.setEnabled(false);
		ibtn_stbsure.setBackgroundResource(R.drawable.stbsure_bg1);
		ibtn_stbsure.setEnabled(false);
		ibtn_stbback.setBackgroundResource(R.drawable.stbback_bg1);
		ibtn_stbback.setEnabled(false);
		ibtn_stbchannel_minus.setBackgroundResource(R.drawable.stbchannel_minus1);
		ibtn_stbchannel_minus.setEnabled(false);
		ibtn_stbexit.setBackgroundResource(R.drawable.stbexit_bg1);
		ibtn_stbexit.setEnabled(false);
		able_TAG=false;
	}

	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Example trace: if devId_blean[3] and [4] are both false, only a connection-status
			// push is requested; if [3] is false and [4] is true, the not-found message is shown;
			// only when [3] is true is a device command sent.
			if(!UHomeRemoteActivity.devId_blean[3]){
				if(!UHomeRemoteActivity.devId_blean[4]){
					Cae_CmdProcess.sendCmd_CMD_CAE_PUSH_CONNECT_STATUS();
				}else{
					UHomeRemoteActivity.msg="未搜索到此设备,请重新连接！";
					// sendEmptyMessage leaves obj null, so handleMessage falls back to
					// UHomeRemoteActivity.msg, which was assigned just above.
					handler.sendEmptyMessage(1);
				}
			}else{
				// A view id that no case matches sends nothing.
				switch (v.getId()) {
				case R.id.ibtn_stbpower:
					//开关
					if(able_TAG){
						HandleData.ibtn_Execution(Stb_Deviceproperties.TurnOorF, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					}else if(!able_TAG){
						HandleData.ibtn_Execution(Stb_Deviceproperties.TurnOorF, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					}
					break;
				case R.id.ibtn_stbtv:
					HandleData.ibtn_Execution(Stb_Deviceproperties.TVTurnOn, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbvolume_add:
					HandleData.ibtn_Execution(Stb_Deviceproperties.TurnUp, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbvolume_minus:
					HandleData.ibtn_Execution(Stb_Deviceproperties.TurnDown, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbup:
					HandleData.ibtn_Execution(Stb_Deviceproperties.Up, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbleft:
					HandleData.ibtn_Execution(Stb_Deviceproperties.Left, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbmemu:
					HandleData.ibtn_Execution(Stb_Deviceproperties.Menu, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbright:
					HandleData.ibtn_Execution(Stb_Deviceproperties.Right, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbdown:
					HandleData.ibtn_Execution(Stb_Deviceproperties.Down, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbmute:
					HandleData.ibtn_Execution(Stb_Deviceproperties.Mute, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbchannel_add:
					HandleData.ibtn_Execution(Stb_Deviceproperties.PageUp, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbchannel_minus:
					HandleData.ibtn_Execution(Stb_Deviceproperties.PageDown, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbback:
					HandleData.ibtn_Execution(Stb_Deviceproperties.Return, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbsure:
					HandleData.ibtn_Execution(Stb_Deviceproperties.Confirm, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				case R.id.ibtn_stbexit:
					HandleData.ibtn_Execution(Stb_Deviceproperties.Exit, AppSID, gateID, UHomeRemoteActivity.devId_Stb);
					break;
				}
			}
		}
	};

	@Override
	public void handleMsg(int what) {
		// obj captures UHomeRemoteActivity.msg at the moment of the callback, so the dialog shows
		// that text even if msg changes before the message is handled.
		handler.obtainMessage(what, UHomeRemoteActivity.msg).sendToTarget();
	}
	
	/**
	 * Static and created when the class loads, so it is bound to the looper of the thread that
	 * loads the class, and every instance uses it.
	 */
	public static Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what code 1 does anything, showing a dialog; any other code is ignored.
			switch (msg.what) {
			case 1:
				UHomeRemoteActivity.showDilog(msg.obj != null ? (String) msg.obj : UHomeRemoteActivity.msg);
				break;
			}
		}
	};
}
