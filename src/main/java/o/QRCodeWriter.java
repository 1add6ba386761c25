/*
 * Renders text as a QR code bit matrix: it validates the contents, format and requested size,
 * reads the error-correction level and margin from the optional hints, encodes with the zxing
 * Encoder, then scales the module grid by the largest whole factor that fits and centres it in the
 * output.
 */
package o;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Map;

public final class QRCodeWriter implements Writer {
    @Override
    public final BitMatrix encode(String str, BarcodeFormat barcodeFormat, int width, int height) throws WriterException {
        // Delegates with no hints, so the defaults of level L and a margin of 4 apply.
        return encode(str, barcodeFormat, width, height, null);
    }

    @Override
    public final BitMatrix encode(String str, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> map) throws WriterException {
        // A null str throws NullPointerException here before any other check.
        if (str.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (barcodeFormat != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got ".concat(String.valueOf(barcodeFormat)));
        } else if (width >= 0 && height >= 0) {
            ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
            int margin = 4;
            if (map != null) {
                ErrorCorrectionLevel errorCorrectionLevel2 = (ErrorCorrectionLevel) map.get(EncodeHintType.ERROR_CORRECTION);
                if (errorCorrectionLevel2 != null) {
                    errorCorrectionLevel = errorCorrectionLevel2;
                }
                Integer num = (Integer) map.get(EncodeHintType.MARGIN);
                if (num != null) {
                    margin = num.intValue();
                }
            }
            ByteMatrix matrix = Encoder.encode(str, errorCorrectionLevel, map).getMatrix();
            if (matrix != null) {
                int inputWidth = matrix.getWidth();
                int inputHeight = matrix.getHeight();
                // margin << 1 adds the margin on both sides, counted in modules.
                int qrWidth = (margin << 1) + inputWidth;
                int qrHeight = (margin << 1) + inputHeight;
                // Requests smaller than the code are raised to its natural size, so the code is
                // never shrunk.
                int outputWidth = Math.max(width, qrWidth);
                int outputHeight = Math.max(height, qrHeight);
                // Example: a 21-module matrix with margin 4 gives 29; a 100x100 request gives
                // factor 3 and left padding (100 - 63) / 2 = 18, so the margin is folded into the
                // padding and leftover pixels split evenly.
                int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
                int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
                int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
                BitMatrix bitMatrix = new BitMatrix(outputWidth, outputHeight);
                int inputY = 0;
                int outputY = topPadding;
                while (inputY < inputHeight) {
                    int outputX = leftPadding;
                    for (int inputX = 0; inputX < inputWidth; inputX++) {
                        // Only cells equal to 1 are drawn, each as a multiple-by-multiple square
                        // on an output that starts all clear.
                        if (matrix.get(inputX, inputY) == 1) {
                            bitMatrix.setRegion(outputX, outputY, multiple, multiple);
                        }
                        outputX += multiple;
                    }
                    inputY++;
                    outputY += multiple;
                }
                return bitMatrix;
            }
            throw new IllegalStateException();
        } else {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }
    }
}
