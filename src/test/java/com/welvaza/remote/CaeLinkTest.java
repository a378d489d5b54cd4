/*
 * Tests the client's link handling against a CaeStandIn on port 7080. It covers starting the CAE
 * once while retrying, reconnecting after dropped and reset sockets, and replacing an appSID the
 * server does not know.
 */
package com.welvaza.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import uhome.air.cae.CaeStandIn;

/** Job 9: the CAE link starts the CAE, reconnects, and gets a new appSID when the old is unknown. */
public class CaeLinkTest extends RemoteTestBase {
	@Test
	public void startsTheCaeOnceAndTriesEveryThreeSecondsUntilItListens() throws Exception {
		// Frees the port so the first connection attempts fail; the thread opens a new server
		// after 4 s.
		cae.close();
		Thread caeStartsLater = new Thread(() -> {
			try {
				Thread.sleep(4000);
				cae = new CaeStandIn();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		long start = System.currentTimeMillis();
		caeStartsLater.start();
		startApp();
		caeStartsLater.join();
		// tried at 0 s and 3 s, connected at 6 s
		assertTrue(System.currentTimeMillis() - start >= 6000);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(intent -> "uhome.air.cae.START_CAE".equals(intent.getAction())).count());
	}

	@Test
	public void reconnectsAndSearchesAgainWhenTheConnectionDrops() throws Exception {
		startApp();
		// Cleared so the codes after the drop can be checked from index 0.
		cae.received.clear();
		cae.dropConnections();
		// the main looper is left alone here, so that the status line's first change can be seen
		long end = System.currentTimeMillis() + 20000;
		while (!cae.received.contains(24009)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
		// The main looper was not idled while waiting, so running one queued task shows the first
		// status message, what 2, before later ones overwrite it.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("已找到网关", status());
		waitFor(() -> status().equals("设备列表已更新"));
		assertEquals(Integer.valueOf(24001), cae.received.get(0));
		assertTrue(cae.received.contains(24003));

		cae.received.clear();
		// Zero linger makes close send a reset instead of a normal close.
		cae.resetConnections();
		waitFor(() -> cae.received.contains(24001) && cae.received.contains(24009));
	}

	@Test
	public void asksForANewAppSidWhenTheCaeDoesNotKnowTheStoredOne() throws Exception {
		startApp();
		String old = UHomeRemoteActivity.sharedPre(CaeStandIn.GATE_ID);
		stopApp();
		cae.close();
		// A fresh instance starts with an empty appSids list, so the stored appSID is refused with
		// error 20016 on the first 24009. Its static counter then yields a different new one.
		cae = new CaeStandIn();
		startApp();
		assertEquals(Arrays.asList(24003, 24009, 24041, 24009), cae.received);
		assertNotEquals(old, cae.appSids.get(0));
		assertEquals(cae.appSids.get(0), UHomeRemoteActivity.sharedPre(CaeStandIn.GATE_ID));
	}
}
