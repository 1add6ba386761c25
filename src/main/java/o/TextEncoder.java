/*
 * Encodes the text at context.position into context.codewords, advancing the shared context. Two
 * leading digits are packed into one codeword; otherwise ModeSelector.selectMode picks a mode.
 * Mode 0 writes the character itself, while modes 1 to 5 append a latch codeword and set
 * context.mode without moving position.
 */
package o;

public final class TextEncoder implements SymbolEncoder {
    @Override
    public final void encode(EncodingContext context) {
        CharSequence charSequence = context.message;
        int position = context.position;
        int length = charSequence.length();
        int digitCount = 0;
        // count the consecutive digits starting at the current position
        if (position < length) {
            char current = charSequence.charAt(position);
            // Once position reaches length, current keeps its last digit, so the position test
            // alone ends the loop; only this local copy of position moves.
            while (current >= '0' && current <= '9' && position < length) {
                ++digitCount;
                if (++position < length) {
                    current = charSequence.charAt(position);
                }
            }
        }
        // Only two digits are taken per call, so "123" packs "12" and leaves "3" for the next
        // call.
        if (digitCount >= 2) {
            char first = context.message.charAt(context.position);
            char second = context.message.charAt(context.position + 1);
            if (first >= '0' && first <= '9' && second >= '0' && second <= '9') {
                // a pair of digits is packed into a single codeword
                context.codewords.append((char)('\u0082' + ((first - 48) * 10 + (second - 48))));
                // For "47", 4 * 10 + 7 = 47 is added to 130, giving codeword 177.
                context.position += 2;
                return;
            }
            throw new IllegalArgumentException("not digits: " + first + second);
        }
        char ch = context.message.charAt(context.position);
        int mode = ModeSelector.selectMode(context.message, context.position, 0);
        switch (mode) {
            default: {
                throw new IllegalStateException("Illegal mode: " + mode);
            }
            case 1: {
                context.codewords.append('\u00e6');
                context.mode = 1;
                break;
            }
            case 2: {
                context.codewords.append('\u00ef');
                context.mode = 2;
                break;
            }
            case 3: {
                context.codewords.append('\u00ee');
                context.mode = 3;
                break;
            }
            case 4: {
                context.codewords.append('\u00f0');
                context.mode = 4;
                break;
            }
            case 5: {
                context.codewords.append('\u00e7');
                context.mode = 5;
                break;
            }
            case 0: {
                // Characters 128 to 255 become codeword 235 followed by ch - 127, so 200 is
                // written as 235, 73.
                if (ch >= 128 && ch <= 255) {
                    context.codewords.append('\u00eb');
                    context.codewords.append((char)(ch - 128 + 1));
                    ++context.position;
                    break;
                }
                // Other characters are stored as ch + 1, so 'A' (65) becomes 66.
                context.codewords.append((char)(ch + 1));
                ++context.position;
            }
        }
    }
}
