/*
 * Computes the UTF-8 byte length of a char sequence, encodes a sequence into a byte-array range,
 * and passes validation to Utf8Validator. Both the length and encode paths first skim a leading
 * run of ASCII chars. They then handle the 2-, 3- and 4-byte forms and throw
 * UnpairedSurrogateException for a lone surrogate. The static initializer creates the shared
 * Utf8Processor instance.
 */
package app.measurement;

public final class Utf8Codec {
    public static final Utf8Processor instance;

    static {
        if (UnsafeAccess.hasArrayAccess && UnsafeAccess.hasMemoryAccess) {
            int baseOffset = UnsafeOffsets.baseOffset;
        }
        instance = new Utf8Processor();
    }

    public static int encodedLength(CharSequence charSequence) {
        int length = charSequence.length();
        int extra = 0;
        int i;
        // skip leading ASCII characters
        for (i = 0; i < length && charSequence.charAt(i) < 128; i++) {
        }
        // The count starts at one byte per char. (127 - c) >>> 31 is 1 exactly when c > 127, so a
        // char such as 'é' (233) adds one byte, making two.
        int utf8Length = length;
        while (i < length) {
            char charAt = charSequence.charAt(i);
            if (charAt < 2048) {
                utf8Length += (127 - charAt) >>> 31;
                i++;
                continue;
            }
            // Once a char of 2048 or more appears, this loop takes over to the end. It adds 2 per
            // such char, giving 3 bytes each. For a surrogate pair it adds 2 on the high char and
            // skips the low one, giving 4 bytes for the pair.
            int total = charSequence.length();
            for (; i < total; i++) {
                char c = charSequence.charAt(i);
                if (c < 2048) {
                    extra += (127 - c) >>> 31;
                } else {
                    extra += 2;
                    if (c >= 55296 && c <= 57343) {
                        // codePointAt returns the lone char itself when the surrogate is unpaired,
                        // so a value below 65536 marks a lone surrogate.
                        if (Character.codePointAt(charSequence, i) < 65536) {
                            throw new UnpairedSurrogateException(i, total);
                        }
                        i++;
                    }
                }
            }
            utf8Length += extra;
            break;
        }
        // The total can only fall below the char count after int overflow; the message adds 2^32
        // to show the intended size.
        if (utf8Length < length) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
        }
        return utf8Length;
    }

    public static int encodeUtf8(CharSequence charSequence, byte[] bytes, int offset, int len) {
        int length = charSequence.length();
        // limit is the exclusive end index in bytes; every branch below checks for room against it
        // before writing.
        int limit = len + offset;
        int i;
        // fast path: copy leading ASCII characters
        for (i = 0; i < length; i++) {
            int pos = i + offset;
            if (pos >= limit) {
                break;
            }
            char charAt = charSequence.charAt(i);
            if (charAt >= 128) {
                break;
            }
            bytes[pos] = (byte) charAt;
        }
        int position;
        // The whole sequence was ASCII and fitted, so the end position is offset + length.
        if (i == length) {
            position = offset + length;
        } else {
            position = offset + i;
            for (; i < length; i++) {
                char charAt = charSequence.charAt(i);
                if (charAt < 128 && position < limit) {
                    bytes[position++] = (byte) charAt;
                } else if (charAt < 2048 && position <= limit - 2) {
                    // After the byte cast, OR-ing with 960 leaves the 0xC0 lead bits. For 'é'
                    // (233), 233>>>6 = 3 gives 0xC3 and (233&63)|128 gives 0xA9.
                    bytes[position++] = (byte) ((charAt >>> 6) | 960);
                    bytes[position++] = (byte) ((charAt & 63) | 128);
                } else if ((charAt < 55296 || charAt > 57343) && position <= limit - 3) {
                    // After the cast, 480 supplies the 0xE0 lead bits of a three-byte form for
                    // chars outside the surrogate range.
                    bytes[position++] = (byte) ((charAt >>> 12) | 480);
                    bytes[position++] = (byte) (((charAt >>> 6) & 63) | 128);
                    bytes[position++] = (byte) ((charAt & 63) | 128);
                } else if (position <= limit - 4) {
                    int next = i + 1;
                    if (next != charSequence.length()) {
                        char low = charSequence.charAt(next);
                        if (Character.isSurrogatePair(charAt, low)) {
                            int codePoint = Character.toCodePoint(charAt, low);
                            bytes[position++] = (byte) ((codePoint >>> 18) | 240);
                            bytes[position++] = (byte) (((codePoint >>> 12) & 63) | 128);
                            bytes[position++] = (byte) (((codePoint >>> 6) & 63) | 128);
                            bytes[position++] = (byte) ((codePoint & 63) | 128);
                            i = next;
                            continue;
                        }
                        i = next;
                    }
                    throw new UnpairedSurrogateException(i - 1, length);
                } else {
                    // With no room left, a lone surrogate is still reported as unpaired first. Any
                    // other char produces the out-of-bounds error.
                    if (charAt >= 55296 && charAt <= 57343) {
                        int next = i + 1;
                        if (next == charSequence.length() || !Character.isSurrogatePair(charAt, charSequence.charAt(next))) {
                            throw new UnpairedSurrogateException(i, length);
                        }
                    }
                    throw new ArrayIndexOutOfBoundsException("Failed writing " + charAt + " at index " + position);
                }
            }
        }
        // Returns the index just past the last byte written, not a count. Encoding "é" at offset 5
        // returns 7.
        return position;
    }

    public static boolean isValidUtf8(byte[] bytes, int offset, int len) {
        return Utf8Validator.isValid(bytes, offset, len);
    }
}
