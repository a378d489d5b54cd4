/*
 * Builds a 24011 execute-operation packet from the session's appSID, the gateway id, a device id
 * and an operation name, and hands it to Cae_CmdProcess.sendCmdToCae.
 */
package com.welvaza.command;

import java.util.Arrays;

import uhome.air.cae.Cae_CmdProcess;
import uhome.air.cae.Cae_CommandList;
import uhome.air.cae.UtilMethod;

/**
 * 执行电器操作（24011）
 * */
public class HandleData {
	public static void ibtn_Execution(String operation, byte[] AppSID, byte[] gateID, byte[] devId) {
		System.arraycopy(Cae_CmdProcess.appSIDbuffer, 0, AppSID, 0, AppSID.length);
		System.arraycopy(Cae_CmdProcess.gateIdbuffer, 0, gateID, 0, gateID.length);
		byte[] cmd = Cae_CommandList.cmdByte_CAE_EXE_OPER;
		// The template array is shared between calls, so its body is zeroed first to drop the
		// previous operation's bytes; the 16-byte header stays.
		Arrays.fill(cmd, 16, cmd.length, (byte) 0);
		UtilMethod.updateArray(cmd, AppSID, 16);
		UtilMethod.updateArray(cmd, gateID, 48);
		UtilMethod.updateArray(cmd, devId, 80);
		// Offset 112 leaves 32 bytes in the 144-byte packet; a longer operation text would make
		// arraycopy throw.
		UtilMethod.updateArray(cmd, operation.getBytes(), 112);
		Cae_CmdProcess.sendCmdToCae(cmd);
	}
}
