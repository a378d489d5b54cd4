/*
 * Runs a DVD remote-control screen whose twelve image buttons share one click listener. Each click
 * first checks the connection flags in UHomeRemoteActivity.devId_blean. Depending on them it asks
 * Cae_CmdProcess for the connection status, posts a not-found dialog through the static handler,
 * or sends the pressed button's DVD command through HandleData.ibtn_Execution along with AppSID,
 * gateID and UHomeRemoteActivity.devId_DVD. On resume, the static hndlMsg instance is registered
 * with Cae_CmdProcess, and its handleMsg forwards each code to that same handler.
 */
package com.welvaza.remote;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.welvaza.command.DVD_Deviceproperties;
import com.welvaza.command.HandleData;

import uhome.air.cae.Cae_CmdProcess;

public class UHomeRemoteDVD extends Activity implements HandleMsg {
	/**
	 * Built with new rather than by the system, so this instance has no layout or views; its
	 * handleMsg touches only static members, so it does not depend on them.
	 */
	public static HandleMsg hndlMsg = new UHomeRemoteDVD();
	ImageButton ibtn_dvdpower;
	ImageButton ibtn_dvdvolume_add;
	ImageButton ibtn_dvdvolume_minus;
	ImageButton ibtn_takeout;
	ImageButton ibtn_stop;
	ImageButton ibtn_back;
	ImageButton ibtn_play;
	ImageButton ibtn_run;
	ImageButton ibtn_over;
	ImageButton ibtn_dvdmute;
	ImageButton ibtn_next;
	ImageButton ibtn_per;
	/**
	 * Static, so the value is shared by every instance of the screen; it starts false, allable
	 * sets it true and allunable sets it false.
	 */
	private static boolean able_TAG = false;
	/**
	 * A 32-byte buffer passed unchanged with every command in the listener, as is gateID below.
	 */
	private byte[] AppSID = new byte[32];
	private byte[] gateID = new byte[32];	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_dvd);
		// Must run before the listeners below are attached, since the button fields stay null
		// until init looks them up and setOnClickListener would then throw.
		init();

		ibtn_dvdpower.setOnClickListener(listener);
		ibtn_dvdvolume_add.setOnClickListener(listener);
		ibtn_dvdvolume_minus.setOnClickListener(listener);
		ibtn_takeout.setOnClickListener(listener);
		ibtn_stop.setOnClickListener(listener);
		ibtn_back.setOnClickListener(listener);
		ibtn_play.setOnClickListener(listener);
		ibtn_run.setOnClickListener(listener);
		ibtn_over.setOnClickListener(listener);
		ibtn_dvdmute.setOnClickListener(listener);
		ibtn_next.setOnClickListener(listener);
		ibtn_per.setOnClickListener(listener);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering on every resume, not only in onCreate, routes Cae_CmdProcess callbacks to
		// hndlMsg each time the screen comes back to the foreground.
		Cae_CmdProcess.setHandlerMsgListener(hndlMsg);
	}

	/**
	 * Each lookup depends on R.layout.remote_dvd having been set first; an id missing from that
	 * layout leaves its field null.
	 */
	private void init() {

		ibtn_dvdpower = (ImageButton) findViewById(R.id.ibtn_dvdpower);
		ibtn_dvdvolume_add = (ImageButton) findViewById(R.id.ibtn_dvdvolume_add);
		ibtn_dvdvolume_minus = (ImageButton) findViewById(R.id.ibtn_dvdvolume_minus);
		ibtn_takeout = (ImageButton) findViewById(R.id.ibtn_takeout);
		ibtn_stop = (ImageButton) findViewById(R.id.ibtn_stop);
		ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
		ibtn_play = (ImageButton) findViewById(R.id.ibtn_play);
		ibtn_run = (ImageButton) findViewById(R.id.ibtn_run);
		ibtn_over = (ImageButton) findViewById(R.id.ibtn_over);
		ibtn_dvdmute = (ImageButton) findViewById(R.id.ibtn_dvdmute);
		ibtn_next = (ImageButton) findViewById(R.id.ibtn_next);
		ibtn_per = (ImageButton) findViewById(R.id.ibtn_per);

	}

	/**
	 * Restores every button's normal background and enables it; the power button is left
	 * untouched, as it is in allunable.
	 */
	private void allable() {

		ibtn_dvdvolume_add
				.setBackgroundResource(R.drawable.ibtn_dvdvolume_add_bg);
		ibtn_dvdvolume_add.setEnabled(true);
		ibtn_dvdvolume_minus
				.setBackgroundResource(R.drawable.ibtn_dvdvolume_minus_bg);
		ibtn_dvdvolume_minus.setEnabled(true);
		ibtn_takeout.setBackgroundResource(R.drawable.ibtn_takeout_bg);
		ibtn_takeout.setEnabled(true);
		ibtn_stop.setBackgroundResource(R.drawable.ibtn_stop_bg);
		ibtn_stop.setEnabled(true);
		ibtn_back.setBackgroundResource(R.drawable.ibtn_back_bg);
		ibtn_back.setEnabled(true);
		ibtn_play.setBackgroundResource(R.drawable.ibtn_play_bg);
		ibtn_play.setEnabled(true);
		ibtn_dvdmute.setBackgroundResource(R.drawable.ibtn_dvdmute_bg);
		ibtn_dvdmute.setEnabled(true);
		ibtn_run.setBackgroundResource(R.drawable.ibtn_run_bg);
		ibtn_run.setEnabled(true);
		ibtn_over.setBackgroundResource(R.drawable.ibtn_over_bg);
		ibtn_over.setEnabled(true);
		ibtn_next.setBackgroundResource(R.drawable.ibtn_next_bg);
		ibtn_next.setEnabled(true);
		ibtn_per.setBackgroundResource(R.drawable.ibtn_per_bg);
		ibtn_per.setEnabled(true);
		able_TAG = true;
	}

	/**
	 * Swaps each button except power to a separate drawable and disables it, so only power still
	 * takes clicks.
	 */
	private void allunable() {

		ibtn_dvdvolume_add.setBackgroundResource(R.drawable.dvdvolume_add1);
		ibtn_dvdvolume_add.setEnabled(false);
		ibtn_dvdmute.setBackgroundResource(R.drawable.dvdmute);
		ibtn_dvdmute.setEnabled(false);
		ibtn_dvdvolume_minus.setBackgroundResource(R.drawable.dvdvolume_minus1);
		ibtn_dvdvolume_minus.setEnabled(false);
		ibtn_takeout.setBackgroundResource(R.drawable.take_out);
		ibtn_takeout.setEnabled(false);
		ibtn_stop.setBackgroundResource(R.drawable.stop);
		ibtn_stop.setEnabled(false);
		ibtn_back.setBackgroundResource(R.drawable.back_1);
		ibtn_back.setEnabled(false);
		ibtn_play.setBackgroundResource(R.drawable.play);
		ibtn_play.setEnabled(false);
		ibtn_run.setBackgroundResource(R.drawable.run_1);
		ibtn_run.setEnabled(false);
		ibtn_over.setBackgroundResource(R.drawable.over_1);
		ibtn_over.setEnabled(false);
		ibtn_next.setBackgroundResource(R.drawable.next_bg1);
		ibtn_next.setEnabled(false);
		ibtn_per.setBackgroundResource(R.drawable.per_bg1);
		ibtn_per.setEnabled(false);
		able_TAG = false;

	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Commands go out only when flag 1 is true; when it is false, flag 4 picks between
			// asking for the connection status and showing the not-found dialog.
			if (!UHomeRemoteActivity.devId_blean[1]) {
				if (!UHomeRemoteActivity.devId_blean[4]) {
					Cae_CmdProcess.sendCmd_CMD_CAE_PUSH_CONNECT_STATUS();
				} else {
					UHomeRemoteActivity.msg = "未搜索到此设备,请重新连接！";
					// An empty message carries no obj, so the handler falls back to
					// UHomeRemoteActivity.msg, which was just set on the line above.
					handler.sendEmptyMessage(1);
				}
			} else {
				// The view id picks the command constant; an id not listed here matches no case
				// and sends nothing.
				switch (v.getId()) {
				case R.id.ibtn_dvdpower:
					// Both branches send DVD_TurnOorF with the same arguments, so the power button
					// sends the same command whatever able_TAG holds.
					if (able_TAG == true) {
						HandleData.ibtn_Execution(
								DVD_Deviceproperties.DVD_TurnOorF, AppSID,
								gateID, UHomeRemoteActivity.devId_DVD);
					} else if (able_TAG == false) {
						HandleData.ibtn_Execution(
								DVD_Deviceproperties.DVD_TurnOorF, AppSID,
								gateID, UHomeRemoteActivity.devId_DVD);
					}
					break;
				case R.id.ibtn_dvdvolume_add:
					HandleData.ibtn_Execution(DVD_Deviceproperties.TurnUp,
							AppSID, gateID, UHomeRemoteActivity.devId_DVD);
					break;
				case R.id.ibtn_dvdvolume_minus:
					HandleData.ibtn_Execution(DVD_Deviceproperties.TurnDown,
							AppSID, gateID, UHomeRemoteActivity.devId_DVD);
					break;
				case R.id.ibtn_takeout:
					HandleData.ibtn_Execution(DVD_Deviceproperties.Eject,
							AppSID, gateID, UHomeRemoteActivity.devId_DVD);
					break;
				case R.id.ibtn_stop:
					HandleData.ibtn_Execution(DVD_Deviceproperties.Pause,
							AppSID, gateID, UHomeRemoteActivity.devId_DVD);
					break;
				case R.id.ibtn_back:
					HandleData.ibtn_Execution(DVD_Deviceproperties.Backward,
							AppSID, gateID, UHomeRemoteActivity.devId_DVD);
					break;
				case R.id.ibtn_play:
					HandleData.ibtn_Execution(DVD_Deviceproperties.Play,
							AppSID, gateID, UHomeRemoteActivity.devId_DVD);
					break;
				case R.id.ibtn_run:
					HandleData.ibtn_Execution(DVD_Deviceproperties.Forward,
							AppSID, gateID, UHomeRemoteActivity.devId_DVD);
					break;
				case R.id.ibtn_over:
					HandleData.ibtn_Execution(DVD_Deviceproperties.DVD_Stop,
							AppSID, gateID, UHomeRemoteActivity.devId_DVD);
					break;
				case R.id.ibtn_dvdmute:
					HandleData.ibtn_Execution(DVD_Deviceproperties.DVD_Mute,
							AppSID, gateID, UHomeRemoteActivity.devId_DVD);
					break;
				case R.id.ibtn_next:
					HandleData.ibtn_Execution(DVD_Deviceproperties.Next,
							AppSID, gateID, UHomeRemoteActivity.devId_DVD);
					break;
				case R.id.ibtn_per:
					HandleData.ibtn_Execution(DVD_Deviceproperties.Pre, AppSID,
							gateID, UHomeRemoteActivity.devId_DVD);
					break;
				}
			}
		}
	};

	/**
	 * This handler is static and shared by all instances, including hndlMsg. Only what == 1 is
	 * handled, and it shows the dialog for the text the message carries, or else the current
	 * UHomeRemoteActivity.msg. Any other code is ignored.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A non-null obj must be a String, or the cast throws; for example, handleMsg(1)
				// posts the current UHomeRemoteActivity.msg as obj, and that text is shown.
				UHomeRemoteActivity.showDilog(msg.obj != null ? (String) msg.obj : UHomeRemoteActivity.msg);
				break;
			}
		}
	};

	@Override
	public void handleMsg(int what) {
		// The code is posted rather than handled directly, so the dialog work runs on the
		// handler's thread instead of the caller's; the text goes with it.
		handler.obtainMessage(what, UHomeRemoteActivity.msg).sendToTarget();
	}

}
