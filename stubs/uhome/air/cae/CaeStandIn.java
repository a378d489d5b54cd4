package uhome.air.cae;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the CAE and the home gateway behind it (../shared/protocol.md): not the real
 * program, a plain replacement so that the app's Cae_CmdProcess can run against something. It
 * listens on 127.0.0.1:7080, holds one gateway named UDISCOVERY_GATEWAY and a device table (by
 * default a TV, a DVD player, a stereo and a set-top box, all online), answers the requests that
 * the app sends and records what it received. Its caller switches devices online or offline,
 * with or without a 24046 push, disconnects its gateway, drops or resets the connection and closes it.
 */
public class CaeStandIn {
	public static final String GATE_ID = "GATE-0001";
	public static final String TV = "TV-0001", DVD = "DVD-0001", STEREO = "STEREO-0001", STB = "STB-0001";
	private static final AtomicInteger nextAppSid = new AtomicInteger(1);

	public static class Device {
		public final String id, name, room;
		final int type;
		volatile boolean online = true;

		Device(String id, String name, int type, String room) {
			this.id = id;
			this.name = name;
			this.type = type;
			this.room = room;
		}
	}

	/** The device table; a caller may remove devices from it. */
	public final List<Device> devices = new CopyOnWriteArrayList<>();
	/** Command codes received, in order. */
	public final List<Integer> received = new CopyOnWriteArrayList<>();
	/** Every 24011 received, as "device id operation", in order. */
	public final List<String> operations = new CopyOnWriteArrayList<>();
	/** The appSIDs this stand-in gave, in order. */
	public final List<String> appSids = new CopyOnWriteArrayList<>();
	private final List<Socket> clients = new CopyOnWriteArrayList<>();
	private final ServerSocket server;
	private final Thread accept;
	private volatile boolean gatewayConnected = true;

	public CaeStandIn() throws IOException {
		devices.add(new Device(TV, "TV", 3, "LivingRoom"));
		devices.add(new Device(DVD, "DVD", 4, "LivingRoom"));
		devices.add(new Device(STEREO, "Stereo", 6, "LivingRoom"));
		devices.add(new Device(STB, "SetTopBox", 7, "LivingRoom"));
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 7080));
		accept = new Thread(this::acceptLoop, "cae-stand-in");
		accept.setDaemon(true);
		accept.start();
	}

	private void acceptLoop() {
		try {
			while (true) {
				Socket client = server.accept();
				clients.add(client);
				Thread serve = new Thread(() -> serve(client), "cae-stand-in-client");
				serve.setDaemon(true);
				serve.start();
			}
		} catch (IOException closed) {
			// the stand-in was closed
		}
	}

	private void serve(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			send(out, pushGlist());
			while (true) {
				byte[] head = new byte[16];
				in.readFully(head);
				byte[] cmd = new byte[16 + getInt(head, 12)];
				System.arraycopy(head, 0, cmd, 0, 16);
				in.readFully(cmd, 16, cmd.length - 16);
				int code = getInt(cmd, 0);
				received.add(code);
				send(out, answer(code, cmd));
				if (code == 24001) {
					send(out, pushGlist());
				}
			}
		} catch (IOException closed) {
			// the app or the caller closed the connection
		} finally {
			clients.remove(client);
		}
	}

	private byte[] answer(int code, byte[] cmd) {
		boolean knownSid = cmd.length >= 48 && appSids.contains(text(cmd, 16));
		switch (code) {
		case 24001:
			return message(24002, 20);
		case 24003:
			return putInt(message(24004, 20), 16, GATE_ID.equals(text(cmd, 16)) ? 0 : 1);
		case 24041: {
			byte[] ack = message(24042, 52);
			if (!GATE_ID.equals(text(cmd, 16))) {
				return putInt(ack, 16, 1);
			}
			String appSid = "APPSID" + nextAppSid.getAndIncrement();
			appSids.add(appSid);
			return putText(ack, 20, appSid);
		}
		case 24009: {
			if (!knownSid) {
				return putInt(putText(message(24010, 56), 16, text(cmd, 16)), 48, 20016);
			}
			List<Device> list = new ArrayList<>();
			for (Device d : devices) {
				if (getInt(cmd, 84) == 0 || d.id.equals(text(cmd, 88))) {
					list.add(d);
				}
			}
			byte[] ack = putText(message(24010, 56 + 236 * list.size()), 16, text(cmd, 16));
			putInt(ack, 52, list.size());
			for (int i = 0; i < list.size(); i++) {
				Device d = list.get(i);
				int at = 56 + 236 * i;
				putText(ack, at, d.id);
				putInt(ack, at + 32, d.online ? 1 : 2);
				putText(ack, at + 68, d.name);
				putInt(ack, at + 100, d.type);
				putText(ack, at + 104, d.room);
			}
			return ack;
		}
		case 24011: {
			Device d = device(text(cmd, 80));
			operations.add(text(cmd, 80) + " " + text(cmd, 112));
			boolean done = knownSid && d != null && d.online;
			return putInt(putText(message(24012, 52), 16, text(cmd, 16)), 48, done ? 0 : 1);
		}
		case 24050: {
			byte[] ack = putText(putText(message(24051, 84), 16, text(cmd, 16)), 48, GATE_ID);
			ack[80] = (byte) (gatewayConnected ? 1 : 0);
			return ack;
		}
		default:
			return message(24047, 16);
		}
	}

	private Device device(String id) {
		for (Device d : devices) {
			if (d.id.equals(id)) {
				return d;
			}
		}
		return null;
	}

	private byte[] pushGlist() {
		byte[] push = putInt(message(24045, 20 + 138), 16, 1);
		putText(push, 20, GATE_ID);
		return putText(push, 20 + 72, "UDISCOVERY_GATEWAY");
	}

	/** Switches a device online or offline without telling the app. */
	public void setOnline(String id, boolean online) {
		device(id).online = online;
	}

	/**
	 * Pushes 24046 for one device with the given state (1 online, 0 offline, 2 or 3 changed);
	 * states 1 and 0 also switch the device in the table.
	 */
	public void pushStatus(String id, int state) throws IOException {
		if (state == 0 || state == 1) {
			setOnline(id, state == 1);
		}
		byte[] push = putText(message(24046, 88 + 33), 88, id);
		push[88 + 32] = (byte) state;
		for (Socket client : clients) {
			send(client.getOutputStream(), push);
		}
	}

	public void setGatewayConnected(boolean connected) {
		gatewayConnected = connected;
	}

	/** Closes the app's connections; the stand-in goes on listening. */
	public void dropConnections() throws IOException {
		for (Socket client : clients) {
			client.close();
		}
	}

	/** Resets the app's connections, as a broken link does; the stand-in goes on listening. */
	public void resetConnections() throws IOException {
		for (Socket client : clients) {
			client.setSoLinger(true, 0);
			client.close();
		}
	}

	/** Stops listening, once the port is free again, and closes the app's connections. */
	public void close() throws IOException, InterruptedException {
		server.close();
		accept.join();
		dropConnections();
	}

	private static void send(OutputStream out, byte[] message) throws IOException {
		synchronized (out) {
			out.write(message);
			out.flush();
		}
	}

	private static byte[] message(int code, int length) {
		return putInt(putInt(new byte[length], 0, code), 12, length - 16);
	}

	private static byte[] putInt(byte[] message, int offset, int value) {
		for (int i = 0; i < 4; i++) {
			message[offset + i] = (byte) (value >> (8 * i));
		}
		return message;
	}

	private static byte[] putText(byte[] message, int offset, String text) {
		byte[] bytes = text.getBytes();
		System.arraycopy(bytes, 0, message, offset, Math.min(bytes.length, 32));
		return message;
	}

	private static int getInt(byte[] message, int offset) {
		int value = 0;
		for (int i = 3; i >= 0; i--) {
			value = (value << 8) | (message[offset + i] & 0xff);
		}
		return value;
	}

	private static String text(byte[] message, int offset) {
		byte[] field = new byte[32];
		System.arraycopy(message, offset, field, 0, Math.min(32, Math.max(0, message.length - offset)));
		int len = 0;
		while (len < 32 && field[len] != 0) {
			len++;
		}
		return new String(field, 0, len);
	}
}
