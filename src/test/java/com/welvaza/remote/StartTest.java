/*
 * Checks a first start end to end. It expects one appSID to be issued and stored under the gateway
 * id, all four device ids to be loaded with every flag set, and a restart to reuse the stored
 * appSID.
 */
package com.welvaza.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import uhome.air.cae.CaeStandIn;

/** Job 1: the app starts, finds the gateway, registers, gets an appSID and loads the devices. */
public class StartTest extends RemoteTestBase {
	/**
	 * Pads with zeros to 32 bytes, the size of the id buffers.
	 */
	private static byte[] id(String text) {
		return Arrays.copyOf(text.getBytes(), 32);
	}

	@Test
	public void startsConnectsAndLoadsTheDevices() throws Exception {
		startApp();
		System.out.println("status line: " + status() + ", appSID: " + UHomeRemoteActivity.sharedPre(CaeStandIn.GATE_ID));
		assertEquals(1, cae.appSids.size());
		assertEquals(cae.appSids.get(0), UHomeRemoteActivity.sharedPre(CaeStandIn.GATE_ID));
		assertArrayEquals(id(CaeStandIn.TV), UHomeRemoteActivity.devId_TV);
		assertArrayEquals(id(CaeStandIn.DVD), UHomeRemoteActivity.devId_DVD);
		assertArrayEquals(id(CaeStandIn.STEREO), UHomeRemoteActivity.devId_Stereo);
		assertArrayEquals(id(CaeStandIn.STB), UHomeRemoteActivity.devId_Stb);
		for (boolean flag : UHomeRemoteActivity.devId_blean) {
			assertTrue(flag);
		}

		stopApp();
		startApp();
		// cae.received spans both starts: 24041 appears once because the second start reuses the
		// stored appSID, and 24009 appears once per start.
		assertEquals(1, count(24041));
		assertEquals(2, count(24009));
	}
}
