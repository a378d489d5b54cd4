package com.welvaza.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import uhome.air.cae.CaeStandIn;
import uhome.air.cae.Cae_CmdProcess;

/** Starts the app against the CAE stand-in, as a person would, and waits on what it shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class RemoteTestBase {
	protected CaeStandIn cae;
	protected ActivityController<UHomeRemoteActivity> main;

	@Before
	public void resetAndStartCae() throws Exception {
		// These statics outlive a test, so each test starts with no device found and fresh id
		// arrays.
		UHomeRemoteActivity.devId_blean = new boolean[5];
		UHomeRemoteActivity.devId_TV = new byte[32];
		UHomeRemoteActivity.devId_DVD = new byte[32];
		UHomeRemoteActivity.devId_Stereo = new byte[32];
		UHomeRemoteActivity.devId_Stb = new byte[32];
		cae = new CaeStandIn();
	}

	@After
	public void stopAppAndCae() throws Exception {
		stopApp();
		cae.close();
	}

	/** Starts the main screen and waits until the device list is loaded. */
	protected void startApp() throws Exception {
		// setup() runs create, start and resume, so onCreate starts the loop here.
		main = Robolectric.buildActivity(UHomeRemoteActivity.class).setup();
		waitFor(() -> status().equals("设备列表已更新"));
	}

	/** Destroys the main screen, which stops the CAE client, and waits for its thread to end. */
	protected void stopApp() throws Exception {
		if (main != null) {
			main.pause().stop().destroy();
			main = null;
		}
		Cae_CmdProcess.stopThread();
		// Waits for every Cae_CmdProcess thread to end, so the next test's startLoop does not meet
		// one still running.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t instanceof Cae_CmdProcess && t.isAlive()));
	}

	protected String status() {
		return ((TextView) main.get().findViewById(R.id.tv_status)).getText().toString();
	}

	/** Taps a main-screen button and starts the remote screen it asks for. */
	protected <T extends Activity> T open(int button, Class<T> screen) {
		main.get().findViewById(button).performClick();
		// Consumes the started intent. A click that starts nothing gives null and fails here.
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The texts of the dialogs shown so far, each checked to be over the given screen. */
	protected List<String> dialogs(Activity over) {
		List<String> texts = new ArrayList<>();
		// getShownDialogs lists every dialog shown in this test, so callers compare growing sizes.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// A dialog shown over any other screen fails here. This checks that showDilog used the
			// front screen.
			assertEquals(over, ((ContextWrapper) dialog.getContext()).getBaseContext());
			texts.add(shadowOf((AlertDialog) dialog).getMessage().toString());
		}
		return texts;
	}

	protected int count(int code) {
		return (int) cae.received.stream().filter(c -> c == code).count();
	}

	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Messages posted to the main looper from other threads run only when the test idles
			// it.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The limit is 20 s; the condition is rechecked about every 5 ms.
			Thread.sleep(5);
		}
	}

	/** Lets the app and the stand-in finish what is in flight. */
	protected static void settle() throws InterruptedException {
		// A fixed pause of about 200 ms, 40 rounds of 5 ms, for effects that have no condition to
		// wait on.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}
}
