/*
 * XORs with b each byte whose index bit is set in mask j.
 */
package o;

public class XorUtils {
    public static void applyMask(byte[] bArr, byte b, long j) {
        for (int i = 0; i < bArr.length; i++) {
            if ((j & (1L << i)) != 0) {
                bArr[i] = (byte) (bArr[i] ^ b);
            }
        }
    }
}
