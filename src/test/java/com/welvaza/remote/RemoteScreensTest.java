/*
 * Checks every button of the four remote screens. Each tap must produce one 24011 whose device id
 * and operation text, recorded by CaeStandIn as "device operation", match the expected pairs in
 * tap order, and no dialog may be shown.
 */
package com.welvaza.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welvaza.command.DVD_Deviceproperties;
import com.welvaza.command.Stb_Deviceproperties;
import com.welvaza.command.Stereo_Deviceproperties;
import com.welvaza.command.TV_Deviceproperties;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import uhome.air.cae.CaeStandIn;

/** Jobs 2 to 5: each button of each remote sends its own operation to that screen's device. */
public class RemoteScreensTest extends RemoteTestBase {
	/**
	 * idsAndOperations alternates a button id (an Integer) and the operation it must send, so its
	 * length is even; expected entries are built in tap order.
	 */
	private void tapAll(int button, Class<? extends Activity> screen, String device, Object... idsAndOperations)
			throws Exception {
		startApp();
		// open asserts that the main-screen button starts this screen before any tap.
		Activity remote = open(button, screen);
		List<String> expected = new ArrayList<>();
		for (int i = 0; i < idsAndOperations.length; i += 2) {
			remote.findViewById((Integer) idsAndOperations[i]).performClick();
			expected.add(device + " " + idsAndOperations[i + 1]);
		}
		// Waits for as many operations as taps, then settles so that any extra packet would show
		// in the comparison.
		waitFor(() -> cae.operations.size() == expected.size());
		settle();
		// Compared entry by entry, so order matters as well as content.
		assertEquals(expected, cae.operations);
		// the stand-in refuses an operation with a wrong appSID, which would show a dialog
		assertTrue(dialogs(remote).isEmpty());
	}

	@Test
	public void tvRemote() throws Exception {
		// Twelve buttons; ibtn_abc sends SignalSource and the channel buttons send ChannalPlus and
		// ChannalMinus.
		tapAll(R.id.btn_tv, UHomeRemoteTV.class, CaeStandIn.TV,
				R.id.ibtn_power, TV_Deviceproperties.TV_TurnOorF,
				R.id.ibtn_abc, TV_Deviceproperties.SignalSource,
				R.id.ibtn_mute, TV_Deviceproperties.Mute,
				R.id.ibtn_volume_add, TV_Deviceproperties.TurnUp,
				R.id.ibtn_volume_minus, TV_Deviceproperties.TurnDown,
				R.id.ibtn_up, TV_Deviceproperties.Up,
				R.id.ibtn_left, TV_Deviceproperties.Left,
				R.id.ibtn_menu, TV_Deviceproperties.Menu,
				R.id.ibtn_right, TV_Deviceproperties.Right,
				R.id.ibtn_down, TV_Deviceproperties.Down,
				R.id.ibtn_channel_add, TV_Deviceproperties.ChannalPlus,
				R.id.ibtn_channel_minus, TV_Deviceproperties.ChannalMinus);
	}

	@Test
	public void dvdRemote() throws Exception {
		// Twelve buttons; ibtn_stop sends Pause and ibtn_over sends DVD_Stop, while ibtn_takeout
		// sends Eject and ibtn_run sends Forward.
		tapAll(R.id.btn_dvd, UHomeRemoteDVD.class, CaeStandIn.DVD,
				R.id.ibtn_dvdpower, DVD_Deviceproperties.DVD_TurnOorF,
				R.id.ibtn_dvdvolume_add, DVD_Deviceproperties.TurnUp,
				R.id.ibtn_dvdvolume_minus, DVD_Deviceproperties.TurnDown,
				R.id.ibtn_takeout, DVD_Deviceproperties.Eject,
				R.id.ibtn_stop, DVD_Deviceproperties.Pause,
				R.id.ibtn_back, DVD_Deviceproperties.Backward,
				R.id.ibtn_play, DVD_Deviceproperties.Play,
				R.id.ibtn_run, DVD_Deviceproperties.Forward,
				R.id.ibtn_over, DVD_Deviceproperties.DVD_Stop,
				R.id.ibtn_dvdmute, DVD_Deviceproperties.DVD_Mute,
				R.id.ibtn_next, DVD_Deviceproperties.Next,
				R.id.ibtn_per, DVD_Deviceproperties.Pre);
	}

	@Test
	public void stereoRemote() throws Exception {
		// Eleven buttons; ibtn_stereo_over sends Suspend, and the source buttons send CD, AUX,
		// DVD, OPT, A51 and CO.
		tapAll(R.id.btn_stereo, UHomeRemoteStereo.class, CaeStandIn.STEREO,
				R.id.ibtn_stereo_power, Stereo_Deviceproperties.TurnOorF,
				R.id.ibtn_stereo_over, Stereo_Deviceproperties.Suspend,
				R.id.ibtn_stereo_volumeadd, Stereo_Deviceproperties.TurnUp,
				R.id.ibtn_stereo_cd, Stereo_Deviceproperties.CD,
				R.id.ibtn_stereo_aux, Stereo_Deviceproperties.AUX,
				R.id.ibtn_stereo_volumeminus, Stereo_Deviceproperties.TurnDown,
				R.id.ibtn_stereo_dvd, Stereo_Deviceproperties.DVD,
				R.id.ibtn_stereo_opt, Stereo_Deviceproperties.OPT,
				R.id.ibtn_stereo_mute, Stereo_Deviceproperties.Mute,
				R.id.ibtn_stereo_a51, Stereo_Deviceproperties.A51,
				R.id.ibtn_stereo_co, Stereo_Deviceproperties.CO);
	}

	@Test
	public void setTopBoxRemote() throws Exception {
		// Fifteen buttons; the channel buttons send PageUp and PageDown, ibtn_stbback sends
		// Return, ibtn_stbsure Confirm and ibtn_stbtv TVTurnOn.
		tapAll(R.id.btn_stb, UHomeRemoteStb.class, CaeStandIn.STB,
				R.id.ibtn_stbpower, Stb_Deviceproperties.TurnOorF,
				R.id.ibtn_stbtv, Stb_Deviceproperties.TVTurnOn,
				R.id.ibtn_stbvolume_add, Stb_Deviceproperties.TurnUp,
				R.id.ibtn_stbvolume_minus, Stb_Deviceproperties.TurnDown,
				R.id.ibtn_stbup, Stb_Deviceproperties.Up,
				R.id.ibtn_stbleft, Stb_Deviceproperties.Left,
				R.id.ibtn_stbmemu, Stb_Deviceproperties.Menu,
				R.id.ibtn_stbright, Stb_Deviceproperties.Right,
				R.id.ibtn_stbdown, Stb_Deviceproperties.Down,
				R.id.ibtn_stbmute, Stb_Deviceproperties.Mute,
				R.id.ibtn_stbchannel_add, Stb_Deviceproperties.PageUp,
				R.id.ibtn_stbchannel_minus, Stb_Deviceproperties.PageDown,
				R.id.ibtn_stbback, Stb_Deviceproperties.Return,
				R.id.ibtn_stbsure, Stb_Deviceproperties.Confirm,
				R.id.ibtn_stbexit, Stb_Deviceproperties.Exit);
	}
}
