package app;

import com.google.zxing.FormatException;

/**
 * Digit width patterns and the checksum test shared by one-dimensional barcode readers.
 */
public abstract class DigitPatternTable extends BarcodeReader {
    protected DigitPatternTable() {
        new ReaderSupport();
    }

    static final int[] TRIPLE_PATTERN = {1, 1, 1};

    static final int[] QUINTUPLE_PATTERN = {1, 1, 1, 1, 1};

    /**
     * Bar width patterns, one per digit 0-9.
     */
    static final int[][] DIGIT_PATTERNS;
    /**
     * The ten digit patterns followed by their mirrored forms.
     */
    static final int[][] DIGIT_PATTERNS_WITH_REVERSED = new int[20][];
    static {
        DIGIT_PATTERNS = new int[][]{{3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
                {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}};

        // Slots 0-9 hold the original patterns and slots 10-19 their reversals, so an index minus
        // 10 gives the digit.
        System.arraycopy(DIGIT_PATTERNS, 0, DIGIT_PATTERNS_WITH_REVERSED, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] widths = DIGIT_PATTERNS[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                // Reverses the widths; for example, digit 0's {3, 2, 1, 1} becomes {1, 1, 2, 3}.
                reversedWidths[j] = widths[widths.length - j - 1];
            }
            DIGIT_PATTERNS_WITH_REVERSED[i] = reversedWidths;
        }
    }

    /**
     * Checks a mod-10 checksum in which every second digit counted from the end, starting
     * with the second to last, is weighted by 3. Returns false for an empty sequence and
     * throws {@link FormatException} on a non-digit character.
     */
    static boolean luhnCheck(CharSequence s) throws FormatException {
        int length = s.length();
        if (length == 0) {
            return false;
        }

        int sum = 0;
        // Starts at the second to last digit, so the last digit always has weight 1.
        for (int i = length - 2; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }

        // Multiplying the partial sum once gives each of those digits weight 3.
        sum *= 3;
        for (int i = length - 1; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }

        // For example, "17" gives 1 * 3 + 7 = 10, which passes, while "12" gives 5, which fails.
        return sum % 10 == 0;
    }
}
