/*
 * Decodes standard Base64 (A–Z, a–z, 0–9, '+', '/') with a 128-entry reverse table built once in
 * the static block. decode checks that the length is a multiple of four and strips trailing '='
 * padding. It then reads four characters at a time, looks up each 6-bit value and packs them into
 * up to three bytes, dropping the bytes that padding would have produced.
 */
package com.torbeRel.adapt.utils;

/**
 * Base64解码工具
 */
public class Base64Codec {
	private static final String LINE_SEPARATOR = System
			.getProperty("line.separator");

	private static char[] ALPHABET = new char[64];

	/**
	 * Indexed by character code; holds each alphabet character's 6-bit value and -1 for every
	 * other ASCII character, including '='.
	 */
	private static byte[] DECODE_TABLE;
	static {
		int counter = 0;
		for (char i = 'A'; i <= 'Z'; i = (char) (i + 1))
			ALPHABET[counter++] = i;
		for (char i = 'a'; i <= 'z'; i = (char) (i + 1))
			ALPHABET[counter++] = i;
		for (char i = '0'; i <= '9'; i = (char) (i + 1))
			ALPHABET[counter++] = i;
		ALPHABET[counter++] = '+';
		ALPHABET[counter++] = '/';

		DECODE_TABLE = new byte[128];
		for (int i = 0; i < DECODE_TABLE.length; i++) {
			DECODE_TABLE[i] = -1;
		}
		for (int i = 0; i < 64; i++) {
			DECODE_TABLE[ALPHABET[i]] = (byte) i;
		}
	}

	/**
	 * Decodes Base64 data into octets
	 * 
	 * @param data
	 *            Char array containing Base64 data
	 * @return Array containing decoded data.
	 */
	public static byte[] decode(char[] data) {
		return decode(data, 0, data.length);
	}

	/**
	 * Decodes Base64 data into octets
	 * 
	 * @param datas
	 *            Char array containing Base64 data
	 * @param off
	 *            数组中数据开始的索引
	 * @param len
	 *            数组中待解码数据的长度，须为4的倍数
	 * @return Array containing decoded data.
	 */
	public static byte[] decode(char[] datas, int off, int len) {

		// The length is checked before padding is stripped, so "QQ==" (4 chars) passes while "QQ"
		// (2 chars) throws. "====" strips to zero and returns an empty array.
		if (len % 4 != 0) {
			throw new IllegalArgumentException(
					"Length of Base64 encoded input string is not a multiple of 4.");
		}
		while (len > 0 && datas[off + len - 1] == '=') {
			len--;
		}
		int oLen = (len * 3) / 4;// 去掉填充后解码得到的字节数
		byte[] out = new byte[oLen];
		int od = 0;
		for (int i = off, iEnd = off + len; i < iEnd;) {
			char c0 = datas[i++];
			char c1 = datas[i++];
			// 不足四个字符时以'A'补齐
			char c2 = i < iEnd ? datas[i++] : 'A';
			char c3 = i < iEnd ? datas[i++] : 'A';

			// Checked before indexing because the table has only 128 slots, so a larger char would
			// overrun it.
			if ((c0 > 127) || (c1 > 127) || (c2 > 127) || (c3 > 127)) {
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			}
			byte b0 = DECODE_TABLE[c0];// 查表得到每个字符对应的6位值
			byte b1 = DECODE_TABLE[c1];
			byte b2 = DECODE_TABLE[c2];
			byte b3 = DECODE_TABLE[c3];
			// Catches characters outside the alphabet, such as '=' or whitespace in mid-string.
			// "A===" fails here: after stripping only one char remains, so c1 is read as the
			// following '='.
			if ((b0 < 0) || (b1 < 0) || (b2 < 0) || (b3 < 0)) {
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			}
			// 四个6位值拼成三个字节
			int fdv = (b0 << 2) | (b1 >>> 4);
			int sdv = ((b1 & 0xf) << 4) | (b2 >>> 2);
			int tdv = ((b2 & 3) << 6) | b3;
			out[od++] = (byte) fdv;
			if (od < oLen)
				out[od++] = (byte) sdv;
			if (od < oLen)
				out[od++] = (byte) tdv;
		}
		return out;
	}

}
