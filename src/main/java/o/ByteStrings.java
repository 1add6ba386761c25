/*
 * Converts between Java strings and byte arrays in UTF-8 and ASCII, rethrowing the checked
 * encoding exception as a RuntimeException. decodeUtf8 decodes a ByteBuffer strictly and turns bad
 * input into an InvalidDataException with close code 1007. The only shared state is the static
 * error action its decoder uses.
 */
package o;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public final class ByteStrings {

	private static CodingErrorAction reportAction = CodingErrorAction.REPORT;

	public static byte[] toUtf8Bytes(String s) {
		try {
			return s.getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static byte[] toAsciiBytes(String s) {
		try {
			return s.getBytes("ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String fromAsciiBytes(byte[] buf, int len) {
		try {
			// Only the first len bytes are decoded, and a len larger than the array throws an
			// IndexOutOfBoundsException.
			return new String(buf, 0, len, "ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Decodes the buffer as UTF-8 without moving its position.
	 * @throws InvalidDataException with close code 1007 if not valid UTF-8
	 */
	public static String decodeUtf8(ByteBuffer buf) throws InvalidDataException {
		CharsetDecoder decode = Charset.forName("UTF8").newDecoder();
		// With REPORT, invalid bytes make decode throw instead of being replaced silently, which
		// is what leads to the 1007 path.
		decode.onMalformedInput(reportAction);
		decode.onUnmappableCharacter(reportAction);
		try {
			((Buffer) buf).mark();
			String s = decode.decode(buf).toString();
			((Buffer) buf).reset();
			return s;
		} catch (CharacterCodingException e) {
			throw new InvalidDataException(1007, e);
		}
	}
}
