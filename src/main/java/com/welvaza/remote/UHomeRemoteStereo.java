/*
 * Drives a stereo remote-control screen. onCreate inflates the layout, and init looks up eleven
 * image buttons. One shared click listener turns each press into a Stereo_Deviceproperties
 * command, sent through HandleData.ibtn_Execution for UHomeRemoteActivity.devId_Stereo, but only
 * while UHomeRemoteActivity.devId_blean[2] is true; otherwise the press asks Cae_CmdProcess for
 * the connect status or raises dialog message 1. onResume registers hndlMsg with Cae_CmdProcess,
 * and its handleMsg forwards codes to the static handler. allable and allunable switch every
 * button except power between an enabled and a disabled look, recording the state in able_TAG.
 */
package com.welvaza.remote;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.welvaza.command.HandleData;
import com.welvaza.command.Stereo_Deviceproperties;

import uhome.air.cae.Cae_CmdProcess;

public class UHomeRemoteStereo extends Activity implements HandleMsg {

	/**
	 * Built with new rather than by the framework, so onCreate never runs on it and its button
	 * fields stay null; it works as the Cae_CmdProcess listener because handleMsg uses only static
	 * members.
	 */
	public static HandleMsg hndlMsg = new UHomeRemoteStereo();
	
	/**
	 * These 32-byte buffers are passed to HandleData.ibtn_Execution on every press; nothing in
	 * this class writes into them.
	 */
	private byte[] AppSID = new byte[32];
	private byte[] gateID = new byte[32];
	
	ImageButton ibtn_stereo_power;
	ImageButton ibtn_stereo_over;
	ImageButton ibtn_stereo_volumeadd;
	ImageButton ibtn_stereo_cd;
	ImageButton ibtn_stereo_aux;
	ImageButton ibtn_stereo_volumeminus;
	ImageButton ibtn_stereo_dvd;
	ImageButton ibtn_stereo_opt;
	ImageButton ibtn_stereo_mute;
	ImageButton ibtn_stereo_a51;
	ImageButton ibtn_stereo_co;
	
	// 定义布尔值来表明遥控器是否可用
	private static boolean able_TAG = false;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_stereo);
        
        // init has to run after setContentView, because findViewById searches only the layout
        // inflated on the line above. It also has to run before the listener calls below, which
        // would otherwise dereference null fields.
        init();
        
    	// 将所需要的权限给关联起来
        ibtn_stereo_power.setOnClickListener(listener);
        ibtn_stereo_over.setOnClickListener(listener);
        ibtn_stereo_volumeadd.setOnClickListener(listener);
        ibtn_stereo_cd.setOnClickListener(listener);
        ibtn_stereo_aux.setOnClickListener(listener);
        ibtn_stereo_volumeminus.setOnClickListener(listener);
        ibtn_stereo_dvd.setOnClickListener(listener);
        ibtn_stereo_opt.setOnClickListener(listener);
        ibtn_stereo_mute.setOnClickListener(listener);
        ibtn_stereo_a51.setOnClickListener(listener);
        ibtn_stereo_co.setOnClickListener(listener);
        
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the foreground, not only at creation, and it registers the
		// static hndlMsg rather than this on-screen instance.
		Cae_CmdProcess.setHandlerMsgListener(hndlMsg);
	}
    
    // 完成初始化所有权限--能否点击的问题
    private void init()
    {
    	ibtn_stereo_power = (ImageButton)findViewById(R.id.ibtn_stereo_power);
    	ibtn_stereo_over = (ImageButton)findViewById(R.id.ibtn_stereo_over);
    	ibtn_stereo_volumeadd = (ImageButton)findViewById(R.id.ibtn_stereo_volumeadd);
    	ibtn_stereo_cd = (ImageButton)findViewById(R.id.ibtn_stereo_cd);
    	ibtn_stereo_aux = (ImageButton)findViewById(R.id.ibtn_stereo_aux);
    	ibtn_stereo_volumeminus = (ImageButton)findViewById(R.id.ibtn_stereo_volumeminus);
    	ibtn_stereo_dvd = (ImageButton)findViewById(R.id.ibtn_stereo_dvd);
    	ibtn_stereo_opt = (ImageButton)findViewById(R.id.ibtn_stereo_opt);
    	ibtn_stereo_mute = (ImageButton)findViewById(R.id.ibtn_stereo_mute);
    	ibtn_stereo_a51 = (ImageButton)findViewById(R.id.ibtn_stereo_a51);
    	ibtn_stereo_co = (ImageButton)findViewById(R.id.ibtn_stereo_co);
    	
    }
    
    // 完成全部可用
    private void allable()
    {
    	// Power is set neither here nor in allunable, so it keeps the layout's look and stays
    	// clickable in both states.
    	ibtn_stereo_over.setBackgroundResource(R.drawable.ibtn_stereo_over_bg);
    	ibtn_stereo_over.setEnabled(true);
    	
    	ibtn_stereo_volumeadd.setBackgroundResource(R.drawable.ibtn_stereo_volumeadd_bg);
    	ibtn_stereo_volumeadd.setEnabled(true);
    	
    	ibtn_stereo_cd.setBackgroundResource(R.drawable.ibtn_stereo_cd_bg);
    	ibtn_stereo_cd.setEnabled(true);
    	
    	ibtn_stereo_aux.setBackgroundResource(R.drawable.ibtn_stereo_aux_bg);
    	ibtn_stereo_aux.setEnabled(true);
    	
    	ibtn_stereo_volumeminus.setBackgroundResource(R.drawable.ibtn_stereo_volumeminus_bg);
    	ibtn_stereo_volumeminus.setEnabled(true);
    	
    	ibtn_stereo_dvd.setBackgroundResource(R.drawable.ibtn_stereo_dvd_bg);
    	ibtn_stereo_dvd.setEnabled(true);
    	
    	ibtn_stereo_opt.setBackgroundResource(R.drawable.ibtn_stereo_opt_bg);
    	ibtn_stereo_opt.setEnabled(true);
    	
    	ibtn_stereo_mute.setBackgroundResource(R.drawable.ibtn_stereo_mute_bg);
    	ibtn_stereo_mute.setEnabled(true);
    	
    	ibtn_stereo_a51.setBackgroundResource(R.drawable.ibtn_stereo_a51_bg);
    	ibtn_stereo_a51.setEnabled(true);
    	
    	ibtn_stereo_co.setBackgroundResource(R.drawable.ibtn_stereo_co_bg);
    	ibtn_stereo_co.setEnabled(true);
    	
    	able_TAG = true;
    	
    }
    
    // 完成所有不可用--按钮（显示）
    private void allunable()
    {
    	// Disabled buttons switch to the plain drawables, for example over goes from
    	// ibtn_stereo_over_bg to stereo_over1. setEnabled(false) stops their clicks from reaching
    	// listener.
    	ibtn_stereo_over.setBackgroundResource(R.drawable.stereo_over1);
    	ibtn_stereo_over.setEnabled(false);
    	
    	ibtn_stereo_volumeadd.setBackgroundResource(R.drawable.stereo_volume_add1);
    	ibtn_stereo_volumeadd.setEnabled(false);
    	
    	ibtn_stereo_cd.setBackgroundResource(R.drawable.stereo_cd1);
    	ibtn_stereo_cd.setEnabled(false);
    	
    	ibtn_stereo_aux.setBackgroundResource(R.drawable.stereo_aux1);
    	ibtn_stereo_aux.setEnabled(false);
    	
    	ibtn_stereo_volumeminus.setBackgroundResource(R.drawable.stereo_volume_minus1);
    	ibtn_stereo_volumeminus.setEnabled(false);
    	
    	ibtn_stereo_dvd.setBackgroundResource(R.drawable.stereo_dvd1);
    	ibtn_stereo_dvd.setEnabled(false);
    	
    	ibtn_stereo_opt.setBackgroundResource(R.drawable.stereo_opt1);
    	ibtn_stereo_opt.setEnabled(false);
    	
    	ibtn_stereo_mute.setBackgroundResource(R.drawable.stereo_mute1);
    	ibtn_stereo_mute.setEnabled(false);
    	
    	ibtn_stereo_a51.setBackgroundResource(R.drawable.stereo_a511);
    	ibtn_stereo_a51.setEnabled(false);
    	
    	ibtn_stereo_co.setBackgroundResource(R.drawable.stereo_co1);
    	ibtn_stereo_co.setEnabled(false);
    	
    	able_TAG = false;
    	
    }
    
    // 定义OnClickListener
    private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Flag 2 gates this screen. With flag 2 false and flag 4 false, no command is sent and
			// the press only triggers a connect-status push. With flag 4 true, the not-found text
			// is stored and message 1 shows it. Either way the press itself is dropped, not
			// queued.
			if (UHomeRemoteActivity.devId_blean[2] != true) {
				if (UHomeRemoteActivity.devId_blean[4] != true) {
					Cae_CmdProcess.sendCmd_CMD_CAE_PUSH_CONNECT_STATUS();
				} else {
					UHomeRemoteActivity.msg = "未搜索到此设备,请重新连接！";
					handler.sendEmptyMessage(1);
				}
			} else {
				// Reached only with flag 2 true. Each id maps to one command: pressing
				// ibtn_stereo_volumeadd sends Stereo_Deviceproperties.TurnUp with both buffers and
				// devId_Stereo, and an unknown id falls to default and sends nothing.
				switch (v.getId()) {
				case R.id.ibtn_stereo_power:
					HandleData.ibtn_Execution(Stereo_Deviceproperties.TurnOorF, AppSID, gateID, UHomeRemoteActivity.devId_Stereo);
					
					break;
					
				case R.id.ibtn_stereo_over:
					
					HandleData.ibtn_Execution(Stereo_Deviceproperties.Suspend, AppSID, gateID, UHomeRemoteActivity.devId_Stereo);
					
					break;
					
				case R.id.ibtn_stereo_volumeadd:
					
					HandleData.ibtn_Execution(Stereo_Deviceproperties.TurnUp, AppSID, gateID, UHomeRemoteActivity.devId_Stereo);
					
					break;
					
				case R.id.ibtn_stereo_cd:
					
					HandleData.ibtn_Execution(Stereo_Deviceproperties.CD, AppSID, gateID, UHomeRemoteActivity.devId_Stereo);
					
					break;
					
				case R.id.ibtn_stereo_aux:
					
					HandleData.ibtn_Execution(Stereo_Deviceproperties.AUX, AppSID, gateID, UHomeRemoteActivity.devId_Stereo);
					
					break;
					
				case R.id.ibtn_stereo_volumeminus:
					
					HandleData.ibtn_Execution(Stereo_Deviceproperties.TurnDown, AppSID, gateID, UHomeRemoteActivity.devId_Stereo);
					
					break;
					
				case R.id.ibtn_stereo_dvd:
					
					HandleData.ibtn_Execution(Stereo_Deviceproperties.DVD, AppSID, gateID, UHomeRemoteActivity.devId_Stereo);
					
					break;
					
				case R.id.ibtn_stereo_opt:
					
					HandleData.ibtn_Execution(Stereo_Deviceproperties.OPT, AppSID, gateID, UHomeRemoteActivity.devId_Stereo);
					
					break;
					
				case R.id.ibtn_stereo_mute:
					
					HandleData.ibtn_Execution(Stereo_Deviceproperties.Mute, AppSID, gateID, UHomeRemoteActivity.devId_Stereo);
					
					break;
					
				case R.id.ibtn_stereo_a51:
					
					HandleData.ibtn_Execution(Stereo_Deviceproperties.A51, AppSID, gateID, UHomeRemoteActivity.devId_Stereo);
					
					break;
					
				case R.id.ibtn_stereo_co:
					
					HandleData.ibtn_Execution(Stereo_Deviceproperties.CO, AppSID, gateID, UHomeRemoteActivity.devId_Stereo);
					
					break;
					
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * The handler is static, so the Stereo screen and any other caller share one queue; message 1
	 * shows the dialog with the text the message carries, or else the text last stored in
	 * UHomeRemoteActivity.msg, and any other value is ignored.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// sendEmptyMessage(1) from the click listener carries no obj, so that path reads
				// UHomeRemoteActivity.msg when the message is handled. Messages from handleMsg
				// keep the text that was captured when they were sent.
				UHomeRemoteActivity.showDilog(msg.obj != null ? (String) msg.obj : UHomeRemoteActivity.msg);
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Called by Cae_CmdProcess, possibly from outside the UI thread; posting to the handler, with
	 * the current UHomeRemoteActivity.msg, moves the work onto the thread the handler was created on.
	 */
	@Override
	public void handleMsg(int what) {
		handler.obtainMessage(what, UHomeRemoteActivity.msg).sendToTarget();
	}
}
