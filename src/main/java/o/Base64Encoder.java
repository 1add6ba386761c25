/*
 * Base64-style encoder: each 3 input bytes become 4 characters of 6 bits each, and '=' pads the
 * last group. A static block fills the 64-entry ALPHABET and builds DECODE_TABLE as its inverse.
 */
package o;

public final class Base64Encoder {
	private static char[] ALPHABET = new char[64];
	private static byte[] DECODE_TABLE;

	static {
		int index = 0;

		for (int c = 65; c <= 90; ++c) {
			ALPHABET[index++] = (char) c;
		}

		for (int c = 97; c <= 122; ++c) {
			ALPHABET[index++] = (char) c;
		}

		for (int c = 48; c <= 57; ++c) {
			ALPHABET[index++] = (char) c;
		}

		ALPHABET[index++] = 43;
		ALPHABET[index] = 47;

		// Every entry starts at -1, so characters outside the alphabet stay marked. Each alphabet
		// character then maps back to its 6-bit index.
		DECODE_TABLE = new byte[128];
		for (int i = 0; i < DECODE_TABLE.length; ++i) {
			DECODE_TABLE[i] = -1;
		}

		for (int i = 0; i < 64; ++i) {
			DECODE_TABLE[ALPHABET[i]] = (byte) i;
		}

	}

	public static String encode(String text) {
		return new String(encodeBytes(text.getBytes()));
	}

	private static char[] encodeBytes(byte[] input) {
		int length = input.length;
		// Number of output characters before padding
		int dataLength = ((length << 2) + 2) / 3;
		// The output length rounds up to whole 4-char groups. For example, 2 bytes give 4 chars,
		// of which (8+2)/3 = 3 are data, so the last is '='.
		char[] output = new char[(length + 2) / 3 << 2];
		int outIndex = 0;
		int inIndex = 0;

		while (inIndex < length) {
			int byte0 = input[inIndex++] & 255;
			int byte1;
			if (inIndex < length) {
				byte1 = input[inIndex++] & 255;
			} else {
				byte1 = 0;
			}

			int byte2;
			if (inIndex < length) {
				byte2 = input[inIndex++] & 255;
			} else {
				byte2 = 0;
			}

			output[outIndex++] = ALPHABET[byte0 >>> 2];
			output[outIndex++] = ALPHABET[(byte0 & 3) << 4 | byte1 >>> 4];
			output[outIndex] = outIndex < dataLength ? ALPHABET[(byte1 & 15) << 2 | byte2 >>> 6] : '=';
			outIndex++;
			output[outIndex] = outIndex < dataLength ? ALPHABET[byte2 & 63] : '=';
			outIndex++;
		}

		return output;
	}
}
