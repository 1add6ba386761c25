/*
 * Divides a long by 1000 and rounds the result as java.math.RoundingMode defines, without using
 * BigDecimal. Java division truncates toward zero, so the method starts from that quotient and its
 * remainder. The mode, the sign and the size of the remainder then decide whether to step the
 * quotient one unit away from zero.
 */
package o;

import java.math.RoundingMode;

public final class LongRounding {
    /** Divides the value by 1000, rounding with the given mode. */
    public static long divide(long value, RoundingMode roundingMode) {
        long quotient = value / 1000;
        long remainder = value - (1000 * quotient);
        // Exact multiples need no rounding in any mode; for example, 3000 gives 3.
        if (remainder == 0) {
            return quotient;
        }
        // value ^ 1000 has the same sign as value, so signum is -1 for negatives and 1 otherwise.
        int signum = ((int) ((value ^ 1000) >> 63)) | 1;
        boolean condition = true;
        int increment = 0;
        switch (roundingMode) {
            case UNNECESSARY:
                if (remainder != 0) {
                    condition = false;
                }
                if (condition) {
                    increment = 0;
                    break;
                } else {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
            case DOWN:
                break;
            // For -1500: quotient -1, remainder -500, signum -1, so the increment is 1 and the
            // result is -2.
            case FLOOR:
                increment = signum < 0 ? 1 : 0;
                break;
            case UP:
                increment = 1;
                break;
            case CEILING:
                if (signum > 0) {
                    increment = 1;
                    break;
                }
                break;
            default:
                switch (roundingMode) {
                    case HALF_DOWN:
                    case HALF_UP:
                    case HALF_EVEN:
                        long abs = Math.abs(remainder);
                        // Zero marks an exact half; for 2500 the remainder is 500, and 500 - 500 =
                        // 0.
                        long comparison = abs - (Math.abs(1000) - abs);
                        if (comparison == 0) {
                            int halfUp = roundingMode == RoundingMode.HALF_UP ? 1 : 0;
                            int halfEven = roundingMode == RoundingMode.HALF_EVEN ? 1 : 0;
                            // On a tie, HALF_EVEN steps only from an odd quotient (2500 stays 2,
                            // 3500 becomes 4), HALF_UP always steps, and HALF_DOWN never steps.
                            if (((int) (quotient & 1)) == 0) {
                                condition = false;
                            }
                            increment = ((condition ? 1 : 0) & halfEven) | halfUp;
                            break;
                        } else {
                            if (comparison <= 0) {
                                condition = false;
                            }
                            // Past the half, for example at 2600, 600 - 400 = 200 > 0, so the
                            // result becomes 3.
                            increment = condition ? 1 : 0;
                            break;
                        }
                    default:
                        throw new AssertionError();
                }
        }
        return increment != 0 ? quotient + signum : quotient;
    }
}
