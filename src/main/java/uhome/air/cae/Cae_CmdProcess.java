/*
 * Runs a background thread that exchanges binary frames with a local CAE service over TCP on the
 * loopback address. Each frame is a 16-byte header, whose body length sits at offset 12, followed
 * by that many body bytes, and each frame is dispatched on the command word at offset 0. The
 * socket, its streams and the 32-byte session identifiers (gate id, app SID, device id) are static
 * and shared by every method. Replies drive a chain: search gateways, pick the one named
 * UDISCOVERY_GATEWAY, register, reuse or obtain an app SID, then fetch the device list, with
 * progress posted to UHomeRemoteActivity. startLoop must run first, because its constructor opens
 * the socket that every send method writes to.
 */
package uhome.air.cae;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welvaza.remote.HandleMsg;
import com.welvaza.remote.UHomeRemoteActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Cae_CmdProcess extends Thread implements Cae_CommandList{
	private static final String IP ="127.0.0.1";
	private static final String Field_Gateid = "gateid";
	private static final String Field_AppSid = "appSid";
	private static final int PORT = 7080;
	/**
	 * Shared by every method; newSocket replaces it and stopThread closes it.
	 */
	private static Socket socket = null;
	public static InputStream is = null;
	public static OutputStream os = null;
	/**
	 * Loop flag for run: newSocket sets it true and stopThread sets it false, and run also checks
	 * it after an IOException to decide whether to reconnect.
	 */
	public static boolean isRunning = true;
	private static Cae_CmdProcess instance;
	public static int cmdlen ;
	public static byte[] cmdbuf;
	/**
	 * Bytes read for the current frame, reset to 0 at the start of each frame and increased by
	 * readn and readBody; run also passes it as the header start index, so it must be 0 there.
	 */
	public static int cmdCount ;
	/**
	 * The identifier buffers below are 32 bytes each and are copied into fixed offsets of outgoing
	 * command templates; gateIdbuffer is filled from the gateway list, appSIDbuffer from the SID
	 * reply or a stored preference, and deviceId from the device list.
	 */
	public static byte[] gateIdbuffer = new byte[32];
	public static byte[] appSIDbuffer = new byte[32];
	public static byte[] gateIp = new byte[32];
	public static byte[] deviceId = new byte[32];

	private static final Uri DeviceURI = Uri.parse("content://uhome.uhdb/deviceonline");
	
	/**
	 * Content-provider table used by insertAppSID_GateID and queryApp to keep app SID and gate id
	 * pairs.
	 */
	private static final Uri CAE_URI = Uri.parse("content://uhome.uhdb/cae");
	
    private static HandleMsg handleMsg;
    public static final int MSG_WHAT_AAA = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * messages posted from the reader thread run there; it stores msg.obj as the shown text and
     * forwards msg.what to handleMsg, which setHandlerMsgListener must have set first.
     */
    private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UHomeRemoteActivity.msg = (String) msg.obj;
			handleMsg.handleMsg(msg.what);
			switch (msg.what) {
			case MSG_WHAT_AAA:
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Blocks the calling thread until newSocket has connected.
	 */
	public Cae_CmdProcess() {
		newSocket();
	}
	
	  /**
	   * Retries until a connection succeeds; on the first socket or I/O failure it asks the
	   * activity to start CAE once, then retries every 3 seconds, while an unknown host retries at
	   * once without sleeping.
	   */
	  public static void newSocket(){
			boolean connecting = true;
			isRunning = true;
			boolean caeStarted = false;
			while (connecting) {
				try {
					// Any previous socket is closed first so a reconnect releases the old
					// connection before opening the new one.
					if (socket!= null) {
						socket.close();
					}
					socket = new Socket(IP, PORT);
					is = socket.getInputStream();
					os = socket.getOutputStream();
					socket.setKeepAlive(false);
					// Linger on with a zero timeout makes close reset the connection at once
					// instead of waiting for unsent data.
					socket.setSoLinger(true, 0);
					connecting = false;
				} catch (UnknownHostException e1) {		
					e1.printStackTrace();
					Log.e("remote" ,"can not content to host:"+e1.getMessage());
				} catch (SocketException e) {
					e.printStackTrace();
					Log.e("remote" ,"SocketException when Cae_CmdProcess create :"+e.getMessage());
					if (!caeStarted) {
						UHomeRemoteActivity.startCAE();
					}
					caeStarted = true;
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("remote" ,"IOException when Cae_CmdProcess create :"+e.getMessage());
					if (!caeStarted) {
						UHomeRemoteActivity.startCAE();
					}
					caeStarted = true;
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	  
	/**
	 * Construction connects synchronously in the caller's thread, and only then does start launch
	 * run on the new thread.
	 */
	public static void startLoop() {
		instance = new Cae_CmdProcess();
		instance.start();
	}
	
	/**
	 * Clearing the flag first lets run end instead of reconnecting when the closed streams make
	 * its read throw; the finally block closes the socket again so it closes even if closing a
	 * stream threw.
	 */
	public static void stopThread() {
		isRunning = false;
		try {
			if (os != null) {
				os.close();
			}
			if (is != null) {
				is.close();
			}
			if (socket != null){
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads until length bytes have arrived or the stream ends, and returns true only when all of
	 * them arrived. Each read asks for up to the rest of the buffer from index onward, and
	 * zero-byte reads just loop again. Example: reads of 10 and then 6 bytes for a 16-byte header
	 * leave nleft at 0 and return true; end of stream after 10 bytes returns false.
	 */
	public boolean readn(InputStream is, byte[] buffer, int index, int length)throws IOException{
		int nleft = length;
		while (nleft > 0) {
			int nread = is.read(buffer, index, buffer.length - index);
			Log.v("remote" ,"&&&&&&&&&&&&&&&&&----> nread: "+nread);
			if (nread < 0)
				break;
			if (nread != 0) {
				cmdCount += nread;
				nleft -= nread;
				index += nread;
			}
		}
		return nleft == 0;
	}

	/**
	 * Reads exactly length bytes in chunks of at most 4096, never asking for more than remain, and
	 * appends them to out. A length of 0 returns true without reading. Example: length 5000 reads
	 * 4096 and then 904, returning true.
	 */
	private boolean readBody(InputStream is, ByteArrayOutputStream out, int length) throws IOException {
		byte[] chunk = new byte[4096];
		int nleft = length;
		while (nleft > 0) {
			int nread = is.read(chunk, 0, Math.min(chunk.length, nleft));
			if (nread < 0)
				break;
			cmdCount += nread;
			nleft -= nread;
			out.write(chunk, 0, nread);
		}
		return nleft == 0;
	}

	@Override
	public void run() {
		while(isRunning){
			try {
				if(!socket.isClosed()){
					byte[] headbuffer = new byte[16];
					cmdlen = 0;
					cmdCount = 0;
					boolean headRead = readn(is, headbuffer, cmdCount, headbuffer.length);
					if (!headRead) {
						Log.e("remote", "###########read head error.");
						Thread.sleep(3200);
						newSocket();
						Log.d("remote" ,"restart search gate_way");
		                sendCmd_CMD_CAE_SCH_GLIST();
						continue;
					}
					// Body length is read with UtilMethod.bytesToInt at header offset 12; the
					// upper bound keeps 16 + bodyLen from overflowing int when the frame is sized.
					int bodyLen = UtilMethod.bytesToInt(headbuffer, 12);
					if (bodyLen < 0 || bodyLen > Integer.MAX_VALUE - 16) {
						Log.e("remote", "###########invalid body length: " + bodyLen);
						Thread.sleep(3200);
						newSocket();
						Log.d("remote" ,"restart search gate_way");
		                sendCmd_CMD_CAE_SCH_GLIST();
						continue;
					}
					Log.d("remote", "should to read cmd size:" + (16 +bodyLen));
					// The body is gathered in a growing stream, so memory follows the bytes
					// actually received rather than the length the header claims.
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					boolean bodyRead = readBody(is, body, bodyLen);
					// This local array shadows the static cmdbuf; the body goes at offset 16 and
					// the header is copied in only after the body read succeeds.
					byte[] cmdbuf = new byte[16 + body.size()];
					System.arraycopy(body.toByteArray(), 0, cmdbuf, 16, body.size());
					Log.d("remote"
							, "######------ the new cmd-----: (cmdCount: "
							+ cmdCount + "=? cmdbuf.length: " + cmdbuf.length
					);
					// An incomplete body is logged and dropped; if the stream ended, the next
					// header read fails and takes the reconnect path.
					if (bodyRead) {
						System.arraycopy(headbuffer, 0, cmdbuf, 0, 16);
						processCmd(cmdbuf);
					} else {
						Log.e("remote", "########### read body error.");
					}
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				Log.d("remote", "cae_process run has IOException: "+ex.getMessage());
				// After stopThread the flag is false, so the thread leaves the loop instead of
				// reconnecting; other exceptions are only logged, and the loop keeps using the
				// same socket.
				if (isRunning) {
					newSocket();
					sendCmd_CMD_CAE_SCH_GLIST();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("remote", "cae_process run has Other Exception: "+e.getMessage());
			} 
		}
	}
	/**
	 * 接听消息
	 * */
	  public static void setHandlerMsgListener(HandleMsg hndlMsg){
		  handleMsg = hndlMsg;
	  }
	/**
	 * 写入socket
	 * */
	  public static void sendCmdToCae(byte[] cmd){
		  // Writes the whole array and flushes; os must already be set by newSocket, and a write
		  // error is only logged, with no retry.
		  try {
			os.write(cmd,0,cmd.length);
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("test","sendCmdToCae error:"+e.getMessage());
		}
		  
	  }

		public void sendCmd_CMD_CAE_SCH_GLIST(){
			// Sends the fixed search template from Cae_CommandList unchanged.
			sendCmdToCae(cmdByte_SCH_Glist);
		}
		/**
		 * Places the gate id at offset 16 and the local MAC address at offset 112 of the
		 * registration template, then sends the frame and logs it.
		 */
		public void sendCmd_CMD_CAE_REG_GATE(){
		  byte[] mac = UHomeRemoteActivity.getLocalMacAddress();
		  UtilMethod.updateArray(cmdByte_CAE_REG_GATE, gateIdbuffer, 16);
		  byte[] cmd = UtilMethod.updateArray(cmdByte_CAE_REG_GATE, mac, 112);
		  sendCmdToCae(cmd);
		  Log.d("test", "认证报文：");
		  printCmd(cmd);
		  Log.d("test", "gateIdbuffer:" + UtilMethod.asciiToString(gateIdbuffer));
		}
		public void sendCmd_CMD_CAE_GEN_APPSID(){
		  byte[] cmd = UtilMethod.updateArray(cmdByte_CAE_GEN_APPSID,gateIdbuffer,16);
		  sendCmdToCae(cmd);
		}
		/**
		 * Static so the device-status handler can call it; the app SID goes at offset 16 and the
		 * gate id at offset 48.
		 */
		public static void sendCmd_CMD_CAE_GET_DLIST(){
		  byte[] cmd = UtilMethod.updateArray(cmdByte_CAE_GET_DLIST,appSIDbuffer,16);
		  Log.d("testa", "发送的APPSID：" + UtilMethod.asciiToString(appSIDbuffer));
		  byte[] cmd2 = UtilMethod.updateArray(cmd, gateIdbuffer, 48);
		  sendCmdToCae(cmd2);
		}
		public static void sendCmd_CMD_CAE_PUSH_CONNECT_STATUS(){
		  byte[] cmd = UtilMethod.updateArray(cmdByte_CMD_CAE_PUSH_CONNECT_STATUS, appSIDbuffer, 16);
		  byte[] cmd2 = UtilMethod.updateArray(cmd, gateIdbuffer, 48);
		  sendCmdToCae(cmd2);
		}

		public void sendCmd_CMD_CAE_GET_STATUS(){
			// Copies straight into the shared template: app SID at 16, gate id at 48 and the
			// stereo device id at 80, each 32 bytes.
			System.arraycopy(appSIDbuffer, 0, cmdBuffer_CAE_GET_STATUS, 16, appSIDbuffer.length);
			System.arraycopy(gateIdbuffer, 0, cmdBuffer_CAE_GET_STATUS, 48, gateIdbuffer.length);
			System.arraycopy(UHomeRemoteActivity.devId_Stereo, 0, cmdBuffer_CAE_GET_STATUS, 80, deviceId.length);
			Log.d("test", "################################################");
			sendCmdToCae(cmdBuffer_CAE_GET_STATUS);
		}

		public void processCmd(byte[] cmdbuffer){
			// Runs on the reader thread, so the sends and sleeps below hold up reading of the next
			// frame. UI stage codes 2 to 5 are posted to myHandler through message.what as the
			// handshake advances.
			int cmd = UtilMethod.bytesToInt(cmdbuffer, 0);// 消息命令字
			if (cmd != 0) {
				Log.v("test","processCmd:"+cmd);
			}
			switch(cmd){
				// Search ack: error code 0 at offset 16 posts stage 2; any other code sends the
				// search again. The gateway itself is chosen from the 24045 push.
				case 24002:
				{
					Log.v("test","processCmd:CMD_CAE_SCH_GLIST_ACK");
					 boolean result = handle_CMD_CAE_SCH_GLIST_ACK(cmdbuffer);
					 if (result) {
						 UHomeRemoteActivity.message.what = 2;
						 UHomeRemoteActivity.myHandler.sendEmptyMessage(UHomeRemoteActivity.message.what);
					}else {
						 sendCmd_CMD_CAE_SCH_GLIST();
					}
					break;
				}
				// Registration ack: a stored SID is looked up by gate id string, and an empty
				// string means none, so a new one is requested. Otherwise it is reused, padded or
				// cut to 32 bytes: a stored "abc" becomes those 3 bytes plus 29 zeros. A failed
				// registration restarts the search.
				case 24004:
				{
					Log.v("test","processCmd:CMD_CAE_REG_GATE_ACK");
					 boolean result = handle_CMD_CAE_REG_GATE_ACK(cmdbuffer);
					 if (result) {
						 String app = UHomeRemoteActivity.sharedPre(UtilMethod.asciiToString(gateIdbuffer));
						 if (app.equals("")) {
							 UHomeRemoteActivity.message.what = 3;
							 UHomeRemoteActivity.myHandler.sendEmptyMessage(UHomeRemoteActivity.message.what);
							 sendCmd_CMD_CAE_GEN_APPSID();
						} else {
							UHomeRemoteActivity.message.what = 4;
							 UHomeRemoteActivity.myHandler.sendEmptyMessage(UHomeRemoteActivity.message.what);
							 Log.d("testa", "网关ID相等，appSID可以使用");
							 appSIDbuffer = java.util.Arrays.copyOf(app.getBytes(), 32);
							Log.d("test", "APPSID 已存在：" + app);
							sendCmd_CMD_CAE_GET_DLIST();
						}
					}else {
						 sendCmd_CMD_CAE_SCH_GLIST();
					}
					break;
				}
				case 24042:
				{
					Log.v("test","processCmd:CMD_CAE_GEN_APPSID_ACK");
					// Error code 0 at offset 16 means the SID was granted; it is saved under the
					// gate id string before the device list is asked for. A non-zero code
					// registers again, which leads back to the 24004 path.
					int errorNo = UtilMethod.bytesToInt(cmdbuffer, 16);
					Log.e("test","errorNo is:"+errorNo);
					//0代表成功
					if (errorNo == 0) {
						 boolean result = handle_CMD_CAE_GEN_APPSID_ACK(cmdbuffer);
						if (result) {
							UHomeRemoteActivity.insertPre(UtilMethod.asciiToString(gateIdbuffer), UtilMethod.asciiToString(appSIDbuffer));
							Log.v("test","get appSIDbuffer success....");
							UHomeRemoteActivity.message.what = 4;
							 UHomeRemoteActivity.myHandler.sendEmptyMessage(UHomeRemoteActivity.message.what);
							sendCmd_CMD_CAE_GET_DLIST();
						}
					}else {
						sendCmd_CMD_CAE_REG_GATE();
					}
					break;
				}
				// Retries and the offline notice are handled inside handle_CMD_CAE_GET_DLIST_ACK;
				// only success posts stage 5.
				case 24010:
				{
					Log.v("test","processCmd:CMD_CAE_GET_DLIST_ACK");
					boolean result = handle_CMD_CAE_GET_DLIST_ACK(cmdbuffer);
					Log.v("test","CMD_CAE_GET_DLIST result :"+result);
					if(result){
						UHomeRemoteActivity.message.what = 5;
						UHomeRemoteActivity.myHandler.sendEmptyMessage(UHomeRemoteActivity.message.what);
					}
					break;
				}
				// A failed operation shows a retry prompt through handler and then asks for the
				// status of deviceId.
				case 24012:
				{
					Log.v("test","processCmd:CMD_CAE_EXE_OPER_ACK");
					boolean result = handle_CMD_CAE_EXE_OPER_ACK(cmdbuffer);
					if (!result) {
						UHomeRemoteActivity.msg = "操作电器失败，请重试！";
						handler.obtainMessage(1, UHomeRemoteActivity.msg).sendToTarget();
						sendCmd_CMD_CAE_GET_DLIST_Id();
					}
				}
				break;
				// Byte 80 equal to 1 means connected. When it is not, stopThread clears the flag,
				// but newSocket sets it back to true, so the loop continues on the new socket and
				// searches again.
				case 24051:
				{
					Log.v("test","processCmd:CMD_CAE_PUSH_CONNECT_STATUS");
					boolean result = handle_CMD_CAE_PUSH_CONNECT_STATUS(cmdbuffer);
					if (!result) {
						UHomeRemoteActivity.msg = "与网关处于未连接状态,请重新连接！";
						handler.obtainMessage(1, UHomeRemoteActivity.msg).sendToTarget();
						stopThread();
						newSocket();
						sendCmd_CMD_CAE_SCH_GLIST();
					}else {
						UHomeRemoteActivity.msg = "未搜索到此设备,请重新连接！";
						handler.obtainMessage(1, UHomeRemoteActivity.msg).sendToTarget();
					}
					break;
				}
				case 24046:
				{
					Log.d("test","processCmd:CMD_CAE_PUSH_DEV_STATUS");
					handle_CMD_CAE_PUSH_DEV_STATUS(cmdbuffer);
					break;
				}
				case 24014:
				{
					Log.v("test","processCmd:CMD_CAE_GET_STATUS_ACK");
					handle_CMD_CAE_GET_STATUS_ACK(cmdbuffer);
					break;
				}
				case 24047:
				{
					Log.v("test","processCmd:CMD_CAE_ERR_CMD_ACK");
					break;
				}
				// A matching gateway leads to registration. With no match, the reader thread
				// sleeps 10 seconds, reading no frames, before searching again.
				case 24045:
				{
					Log.v("test","processCmd:CMD_CAE_PUSH_GLIST");
					boolean glistFound = handle_CMD_CAE_PUSH_GLIST(cmdbuffer);
					if (glistFound) {
						Log.d("test", "###########send renzheng 24045:");
						 UHomeRemoteActivity.message.what = 2;
						 UHomeRemoteActivity.myHandler.sendEmptyMessage(UHomeRemoteActivity.message.what);
						//下次发送注册
						sendCmd_CMD_CAE_REG_GATE(); 
					}else {
						try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						sendCmd_CMD_CAE_SCH_GLIST();
					}
					break;
				}
			default:
				break;
			}
		}
		/**
		 * 解析业务
		 * **/
		/**
		 * CAE搜索网关确认，此处检查返回的错误码
		 * */
		private boolean handle_CMD_CAE_SCH_GLIST_ACK(byte[] cmdBuffer){
			Boolean ok = false;
			int errorNmb = UtilMethod.bytesToInt(cmdBuffer, 16);
			if(errorNmb == 0){
				Log.d("test","24001 ACK right");
				ok= true;
			}else{
				Log.d("test","24001 errorNum:"+errorNmb);
				ok= false;
			}
			return ok;
		}
		/**
		 * CAE拉取网关信息确认，此处对收到的信息进行解析，并保存为全局变量gateIdbuffer
		 * */
		private boolean handle_CMD_CAE_PUSH_GLIST(byte[] cmdBuffer){
			boolean ok = false;
			try{
				byte[] name = new byte[64];// 网关名称
				int gateNum = UtilMethod.bytesToInt(cmdBuffer, 16);// 网关个数	
				Log.i("test","gateNum is:"+gateNum);
				if (gateNum > 0) {
					try {
						for(int i=0;i<gateNum; i++){
							 System.arraycopy(cmdBuffer, (92+138*i), name, 0, 32);
							String gateName =UtilMethod.asciiToString(name);
							if (gateName.equals("UDISCOVERY_GATEWAY")) {
								System.arraycopy(cmdBuffer, (20+138*i), gateIdbuffer, 0, 32);
								Log.d("test", "find gate_way is sucess !   " + UtilMethod.asciiToString(gateIdbuffer));
								return true;
							}
						}
						Log.d("test", "find gate_way is failed!!!!");
					} catch (Exception e) {
						return ok;
					}
				}
				Log.d("test", "gateId num is 0");
				return false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ok;
		}
		/**
		 * 请求认证确认，此处对收到认证信息进行解析
		 * */
		private boolean handle_CMD_CAE_REG_GATE_ACK(byte[] cmdBuffer){
			Boolean ok =false;
			int errno = UtilMethod.bytesToInt(cmdBuffer, 16);
			Log.d("test","reg is:"+errno);
			if(errno == 0){
				Log.i("test", "reg gate success.");
				ok = true;
			}else{
				Log.e("test", "reg gate failed....");
				ok = false;
			}
			return ok;
		}
		/***
		 * CAE生成APPSID确认，此处对收到的APPSID进行解析，并保存为全局变量appSIDbuffer
		 * */
		private boolean handle_CMD_CAE_GEN_APPSID_ACK(byte[] cmdBuffer){
			Boolean ok = false;
			int errno = UtilMethod.bytesToInt(cmdBuffer, 16);
			if(errno == 0){
				System.arraycopy(cmdBuffer, 20, appSIDbuffer, 0, 32);
				Log.d("test", "AppSID is" + ":" + UtilMethod.asciiToString(appSIDbuffer));
				ok =true;
			}
			return ok;
		}
		/***
		 * 查询设备列表确认，此处解析设备列表并记录在线家电的设备ID
		 * */
		private boolean handle_CMD_CAE_GET_DLIST_ACK(byte[] cmdBuffer){
			boolean ok = false;
			int error_i = UtilMethod.bytesToInt(cmdBuffer, 48);
			Log.e("test", "error_i" + ":" + error_i);
			if(error_i == 0){
				int num = UtilMethod.bytesToInt(cmdBuffer, 52);
				// A single entry matching deviceId with state 2 only shows the offline notice and
				// returns true, skipping the parsing below.
				if (num == 1) {
					Log.d("test", "返回设备状态");
					printCmd(cmdBuffer);
					byte[] dev = new byte[32];
					System.arraycopy(cmdBuffer, 56, dev, 0, dev.length);
					if (UtilMethod.arrayIsEqu(dev, deviceId) &&  UtilMethod.bytesToInt(cmdBuffer, 88) == 2) {
						UHomeRemoteActivity.msg = "电器操作失败，网络设备离线，请检查电源！";
						handler.obtainMessage(1, UHomeRemoteActivity.msg).sendToTarget();
						return true;
					}
				}
				Log.d("test", "设备数量devNum：" + num);
				List<String> dev_id = new ArrayList<String>();
				List<Integer> dev_state = new ArrayList<Integer>();
				List<String> dev_name= new ArrayList<String>();
				List<Integer> dev_typeid = new ArrayList<Integer>();	
				List<String> room_name = new ArrayList<String>();	
				int oneItemSize = 236;
				for(int i=0; i<num; i++){
					byte[] dev_id_b = new byte[32];
					 byte[] dev_state_b = new byte[4];
					byte[] dev_name_b = new byte[32];
					 byte[] dev_typeid_b = new byte[4];
					byte[] room_name_b = new byte[32];
					 System.arraycopy(cmdBuffer, (56+i*oneItemSize), dev_id_b, 0, 32);
					 System.arraycopy(cmdBuffer, (88+i*oneItemSize), dev_state_b, 0, 4);
					 System.arraycopy(cmdBuffer, (124+i*oneItemSize), dev_name_b, 0, 32);
					 System.arraycopy(cmdBuffer, (156+i*oneItemSize), dev_typeid_b, 0, 4);
					 System.arraycopy(cmdBuffer, (160+i*oneItemSize), room_name_b, 0, 32);
					String dev_id_s = UtilMethod.subValue(dev_id_b);
					int dev_state_i = UtilMethod.bytesToInt(dev_state_b, 0);
					String dev_name_s = UtilMethod.subValue(dev_name_b);
					int dev_typeid_i = UtilMethod.bytesToInt(dev_typeid_b, 0);
					Log.d("test", "#########dev_typeid_i:"+dev_typeid_i);
					// Online devices of types 3, 4, 6 and 7 fill the TV, DVD, stereo and
					// set-top-box ids and flags 0 to 3, plus flag 4. Type 6 also sets deviceId.
					// This method sets flags only to true.
					if (dev_typeid_i == 3 && dev_state_i==1) {
						UHomeRemoteActivity.devId_TV=dev_id_b;
						UHomeRemoteActivity.devId_blean[0] = true;
						UHomeRemoteActivity.devId_blean[4] = true;//查看刷新设备链接状态
					}
					if (dev_typeid_i == 4 && dev_state_i==1) {
						UHomeRemoteActivity.devId_DVD=dev_id_b;
						UHomeRemoteActivity.devId_blean[1] = true;
						UHomeRemoteActivity.devId_blean[4] = true;
					}
					if (dev_typeid_i == 6 && dev_state_i==1) {
						UHomeRemoteActivity.devId_Stereo=dev_id_b;
						deviceId= dev_id_b;
						UHomeRemoteActivity.devId_blean[2] = true;
						UHomeRemoteActivity.devId_blean[4] = true;
					}
					if (dev_typeid_i == 7 && dev_state_i==1) {
						UHomeRemoteActivity.devId_Stb=dev_id_b;
						UHomeRemoteActivity.devId_blean[3] = true;
						UHomeRemoteActivity.devId_blean[4] = true;
					}
					String room_name_s = UtilMethod.subValue(room_name_b);
					dev_id.add(dev_id_s);
					dev_state.add(dev_state_i);
					dev_name.add(dev_name_s);
					dev_typeid.add(dev_typeid_i);
					room_name.add(room_name_s);
					Log.d("test","设备ID："+dev_id.get(i)+" 设备状态："+dev_state.get(i)+" 设备昵称："+dev_name.get(i)+" 设备类型："+dev_typeid.get(i)+" 房间名称："+room_name.get(i));
				}
				ok= true;
			}else {
				// Error 20016 asks for a new app SID; any other error sends the list request
				// again.
				if (error_i == 20016) {
					sendCmd_CMD_CAE_GEN_APPSID();
				}else {
					sendCmd_CMD_CAE_GET_DLIST();
				}
				ok= false;
			}
			return ok;
		}
		/**
		 * 执行操作确认，此处检查返回的错误码
		 * **/
		private boolean handle_CMD_CAE_EXE_OPER_ACK(byte[] cmdBuffer){
			boolean ok = false;
			// The error code sits at offset 48 here, not at 16 as in the gateway replies.
			int error_i = UtilMethod.bytesToInt(cmdBuffer, 48);
			Log.e("test", "exe error_i"+ ":" + error_i);
			if(error_i == 0){
				ok = true;
			}else{
				ok = false;
			}
			return ok;
		}
		/**
		 * 网关与CAE是否处于已连接状态
		 * **/
		public static boolean handle_CMD_CAE_PUSH_CONNECT_STATUS(byte[] cmdBuffer){
			// Reads one status byte at offset 80, and only 1 counts as connected.
			return cmdBuffer[80]==1;		
		}
		/**
		 * 设备状态上报，此处对数据进行解析，更新设备在线状态
		 * **/
		public static void  handle_CMD_CAE_PUSH_DEV_STATUS(byte[] cmdbuffer) {
		 	 // Device count at offset 84, then 33-byte entries from 88: a 32-byte id and one
		 	 // status byte. Example: entry 1's id is at 121 and its status at 153. Status 1 or 0
		 	 // sets or clears the flag of the matching device slot, and 2 or 3 asks for the device
		 	 // list again; the id array is reused for each entry.
		 	 printCmd(cmdbuffer);
			  int devnum = UtilMethod.bytesToInt(cmdbuffer, 84);
			  byte[] id = new byte[32];
			  for (int i = 0; i <= devnum; i++) {
				  System.arraycopy(cmdbuffer, (88+i*33), id, 0, id.length);
				  switch (cmdbuffer[88+i*33+32])
				  {
				  case 1:
					  if (UtilMethod.arrayIsEqu(UHomeRemoteActivity.devId_TV, id)) {
						  UHomeRemoteActivity.devId_blean[0] = true;
					}else if (UtilMethod.arrayIsEqu(UHomeRemoteActivity.devId_DVD, id)) {
						 UHomeRemoteActivity.devId_blean[1] = true;
					}else if (UtilMethod.arrayIsEqu(UHomeRemoteActivity.devId_Stereo, id)) {
						 UHomeRemoteActivity.devId_blean[2] = true;
					}else if(UtilMethod.arrayIsEqu(UHomeRemoteActivity.devId_Stb, id)){
						 UHomeRemoteActivity.devId_blean[3] = true;
					}
					  break;
				  case 0:
					  if (UtilMethod.arrayIsEqu(UHomeRemoteActivity.devId_TV, id)) {
						  UHomeRemoteActivity.devId_blean[0] = false;
					}else if (UtilMethod.arrayIsEqu(UHomeRemoteActivity.devId_DVD, id)) {
						 UHomeRemoteActivity.devId_blean[1] = false;
					}else if (UtilMethod.arrayIsEqu(UHomeRemoteActivity.devId_Stereo, id)) {
						 UHomeRemoteActivity.devId_blean[2] = false;
					}else if(UtilMethod.arrayIsEqu(UHomeRemoteActivity.devId_Stb, id)){
						 UHomeRemoteActivity.devId_blean[3] = false;
					}
					  break;
				case 2:
					sendCmd_CMD_CAE_GET_DLIST();
					break;
				case 3:
					sendCmd_CMD_CAE_GET_DLIST();
					break;
				default:
					break;
				}
			  }
		}
		
		/***
		 * 查询设备状态信息确认
		 * **/
		private void handle_CMD_CAE_GET_STATUS_ACK(byte[] cmdBuffer){
			// On error 0, the count at offset 84 gives name and value pairs of 32 bytes each from
			// 88, with offset advancing 64 per pair; each pair becomes a one-entry map in a list
			// kept inside this method.
			int error_i = UtilMethod.bytesToInt(cmdBuffer, 48);
			printCmd(cmdBuffer);
			Log.e("test", "get status error_i" + ":" + error_i);
			if (error_i == 0) {
				List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
				int deviceNum = UtilMethod.bytesToInt(cmdBuffer, 84);
				Log.e("test", "get status deviceNum" + ":" + deviceNum);
				 int offset = 88;
				 for (int i = 0; i < deviceNum; i++) {
					 HashMap<String,String> object = new HashMap<String, String>();
					 String name1,value1;
					 byte[] name = new byte[32];
					 byte[] value = new byte[32];
					 System.arraycopy(cmdBuffer, offset, name, 0, 32);
					 offset = offset + 32;
					 System.arraycopy(cmdBuffer, offset, value, 0, 32);
					 offset = offset+ 32;
					 name1 = UtilMethod.asciiToString(name);
					 value1 = UtilMethod.asciiToString(value);
					 object.put(name1, value1);
					 list.add(object);
				}
			}
		 }
		/**
		 * 通过设备ID查询状态信息
		 * */
		public static void sendCmd_CMD_CAE_GET_DLIST_Id(){
			Log.d("test", "操作失败，发送命令查询状态");
			byte[] cmd = UtilMethod.updateArray(cmdByte_CAE_GET_DLIST_Id, appSIDbuffer, 16);
			byte[] cmd2 = UtilMethod.updateArray(cmd, gateIdbuffer, 48);
			byte[] cmd3 = UtilMethod.updateArray(cmd2, deviceId, 88);
			sendCmdToCae(cmd3);			
			Log.d("test", "发送命令查询状态");
		}
		/**
		 * 插入AppSID
		 * */
		private void insertAppSID_GateID(byte[] AppSID, byte[] gateId){
			try {
				UHomeRemoteActivity. db.delete(CAE_URI, null, null);//清空
				ContentValues conValues = new ContentValues();
				conValues.put(Field_AppSid, AppSID);
				conValues.put(Field_Gateid, gateId);
				UHomeRemoteActivity. db.insert(CAE_URI, conValues);
				Log.d("test", "inserAppSID and gateId sucess");
			} catch (Exception e) {
				Log.d("test", "insertAppSID" + e.getMessage());
			}
		}	
		/**
		 * 查询数据库
		 * **/
	public boolean queryApp(byte[] gate, byte[] app){
			String[] projection = new String[] {
					Field_AppSid,
					Field_Gateid
			};
			boolean result = false;
			byte[] AppSID,GateId;
			try {
				Cursor cursor = UHomeRemoteActivity.db.query(CAE_URI, projection,
						null, null, null);
				while (cursor != null && cursor.moveToNext()) {
					GateId = cursor.getBlob(cursor.getColumnIndex(Field_Gateid));
					if (UtilMethod.arrayIsEqu(GateId, gateIdbuffer)) {
						AppSID = cursor.getBlob(cursor.getColumnIndex(Field_AppSid));
						appSIDbuffer = AppSID;
						Log.d("testa", "数据库的APPSID：" + UtilMethod.asciiToString(appSIDbuffer));
						cursor.close();
						return true;
					}
				}
				cursor.close();
				result = false;
			} catch (Exception e) {
				Log.d("test", "query AppSID error:" + e.getMessage());
			}
			return result;
		}
	
		/**
		 * 打印发送命令
		 * **/
		public static void printCmd(byte[] cmd) 
		{
			// Logs bytes as hex, 10 per line, with any remainder on a last line. Example: 25 bytes
			// give lines after bytes 10 and 20, and a final line of 5.
			String ss = "";
		 
			for (int i = 1; i <= cmd.length; i++){
				if (i % 10 == 0){
					ss = ss + " " + Integer.toHexString(cmd[i - 1]);
				Log.d("test", "data: " + ss);
				ss = "";
				}
				else {
					ss = ss + " " + Integer.toHexString(cmd[i - 1]);
				if ((i - cmd.length) == 0) {
					Log.d("test", "data: " + ss);
					}
				}
			}
			Log.d("test", "###################### data is over ###################");
		}
		
		
}
