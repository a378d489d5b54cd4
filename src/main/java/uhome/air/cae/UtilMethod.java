/*
 * Static helpers for reading and writing packet fields.
 */
package uhome.air.cae;

/**
 * 报文的整数与字符串处理
 * */
public class UtilMethod {
	/**
	 * 从offset处读取4字节小端整数
	 * */
	public static int bytesToInt(byte[] bytes, int offset) {
		// Inverse of the little-endian write in Cae_CommandList: bytes CB 5D 00 00 give 24011.
		return (bytes[offset] & 0xff) | ((bytes[offset + 1] & 0xff) << 8)
				| ((bytes[offset + 2] & 0xff) << 16) | ((bytes[offset + 3] & 0xff) << 24);
	}

	/**
	 * 将src复制到dst的offset处，直接修改dst并返回dst
	 * */
	public static byte[] updateArray(byte[] dst, byte[] src, int offset) {
		// Throws if src does not fit after offset.
		System.arraycopy(src, 0, dst, offset, src.length);
		return dst;
	}

	/**
	 * ASCII字节转字符串，到第一个0为止
	 * */
	public static String asciiToString(byte[] bytes) {
		int len = 0;
		// With no zero byte the whole array is used; the bytes decode with the platform's default
		// charset.
		while (len < bytes.length && bytes[len] != 0) {
			len++;
		}
		return new String(bytes, 0, len);
	}

	public static String subValue(byte[] bytes) {
		return asciiToString(bytes);
	}

	public static boolean arrayIsEqu(byte[] a, byte[] b) {
		return java.util.Arrays.equals(a, b);
	}
}
