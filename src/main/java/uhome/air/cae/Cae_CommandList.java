/*
 * Packet templates, built once as little-endian headers with zeroed bodies; the arrays are shared,
 * and HandleData writes its fields straight into cmdByte_CAE_EXE_OPER.
 */
package uhome.air.cae;

/**
 * 发往CAE的报文模板：16字节报文头（命令字、0、0、报文体长度，小端），报文体全0
 * */
public interface Cae_CommandList {
	byte[] cmdByte_SCH_Glist = cmd(24001, 16, 0);
	byte[] cmdByte_CAE_REG_GATE = cmd(24003, 144, 0);
	byte[] cmdByte_CAE_GEN_APPSID = cmd(24041, 48, 0);
	byte[] cmdByte_CAE_GET_DLIST = cmd(24009, 120, 0);
	byte[] cmdByte_CAE_GET_DLIST_Id = cmd(24009, 120, 1);
	byte[] cmdByte_CMD_CAE_PUSH_CONNECT_STATUS = cmd(24050, 80, 0);
	byte[] cmdBuffer_CAE_GET_STATUS = cmd(24013, 112, 0);
	byte[] cmdByte_CAE_EXE_OPER = cmd(24011, 144, 0);

	/**
	 * idCount写在84处：查询设备列表时请求的设备ID个数
	 * */
	private static byte[] cmd(int code, int length, int idCount) {
		byte[] cmd = new byte[length];
		putInt(cmd, 0, code);
		// The header word at 12 is the body length: a 144-byte packet gives 128.
		putInt(cmd, 12, length - 16);
		if (idCount != 0) {
			putInt(cmd, 84, idCount);
		}
		return cmd;
	}

	private static void putInt(byte[] cmd, int offset, int value) {
		for (int i = 0; i < 4; i++) {
			// Writes the low byte first: 24011, which is 0x5DCB, becomes CB 5D 00 00.
			cmd[offset + i] = (byte) (value >> (8 * i));
		}
	}
}
