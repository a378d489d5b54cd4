/*
 * Tests what remotes do when the device is missing, offline or reported by a 24046 push: which
 * dialog appears over the remote screen and which codes reach the CAE.
 */
package com.welvaza.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import uhome.air.cae.CaeStandIn;

/** Jobs 6 to 8: remotes of devices that are not online, failed operations and status pushes. */
public class DeviceStateTest extends RemoteTestBase {
	private static final String NOT_FOUND = "未搜索到此设备,请重新连接！";

	@Test
	public void noDeviceSeenAsksTheConnectionStatus() throws Exception {
		// With an empty device table no device is ever seen, so a tap sends a 24050
		// connection-state query instead of an operation.
		cae.devices.clear();
		startApp();
		Activity tv = open(R.id.btn_tv, UHomeRemoteTV.class);
		tv.findViewById(R.id.ibtn_power).performClick();
		waitFor(() -> dialogs(tv).size() == 1);
		assertEquals(Arrays.asList(NOT_FOUND), dialogs(tv));
		assertEquals(1, count(24050));

		// With the gateway reported as disconnected, the dialog text changes, another 24050 is
		// sent and no 24011 goes out.
		cae.setGatewayConnected(false);
		tv.findViewById(R.id.ibtn_volume_add).performClick();
		waitFor(() -> dialogs(tv).size() == 2);
		assertEquals("与网关处于未连接状态,请重新连接！", dialogs(tv).get(1));
		assertEquals(2, count(24050));
		assertTrue(cae.operations.isEmpty());

		// the client reconnects and searches again, and a later tap is answered
		waitFor(() -> count(24001) == 1);
		cae.setGatewayConnected(true);
		tv.findViewById(R.id.ibtn_power).performClick();
		waitFor(() -> dialogs(tv).size() == 3);
		assertEquals(NOT_FOUND, dialogs(tv).get(2));
	}

	@Test
	public void otherDevicesSeenShowsNotFoundAtOnce() throws Exception {
		// Only the TV is removed, so other devices were seen, and the tap answers NOT_FOUND
		// without sending any packet.
		cae.devices.removeIf(d -> d.id.equals(CaeStandIn.TV));
		startApp();
		int sent = cae.received.size();
		Activity tv = open(R.id.btn_tv, UHomeRemoteTV.class);
		tv.findViewById(R.id.ibtn_power).performClick();
		settle();
		assertEquals(Arrays.asList(NOT_FOUND), dialogs(tv));
		assertEquals(sent, cae.received.size());
	}

	@Test
	public void failedOperationAsksForTheDevice() throws Exception {
		startApp();
		// The device goes offline without a push, so the client still sends 24011; the failed
		// result gives two dialogs and one more 24009.
		cae.setOnline(CaeStandIn.STEREO, false);
		Activity stereo = open(R.id.btn_stereo, UHomeRemoteStereo.class);
		int lists = count(24009);
		stereo.findViewById(R.id.ibtn_stereo_power).performClick();
		waitFor(() -> dialogs(stereo).size() == 2);
		assertEquals(Arrays.asList("操作电器失败，请重试！", "电器操作失败，网络设备离线，请检查电源！"), dialogs(stereo));
		assertEquals(lists + 1, count(24009));
	}

	@Test
	public void pushedStatusStopsAndResumesTheRemote() throws Exception {
		startApp();
		Activity tv = open(R.id.btn_tv, UHomeRemoteTV.class);
		// State 0 clears devId_blean[0], the TV's flag, and state 1 sets it; states 2 and 3 each
		// trigger one device list request.
		cae.pushStatus(CaeStandIn.TV, 0);
		waitFor(() -> !UHomeRemoteActivity.devId_blean[0]);
		tv.findViewById(R.id.ibtn_power).performClick();
		settle();
		assertEquals(Arrays.asList(NOT_FOUND), dialogs(tv));
		assertTrue(cae.operations.isEmpty());

		cae.pushStatus(CaeStandIn.TV, 1);
		waitFor(() -> UHomeRemoteActivity.devId_blean[0]);
		tv.findViewById(R.id.ibtn_power).performClick();
		waitFor(() -> cae.operations.size() == 1);

		int lists = count(24009);
		cae.pushStatus(CaeStandIn.TV, 2);
		waitFor(() -> count(24009) == lists + 1);
		cae.pushStatus(CaeStandIn.TV, 3);
		waitFor(() -> count(24009) == lists + 2);
	}
}
