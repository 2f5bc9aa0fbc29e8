/*
 * Checks Utf8Codec against Java's own UTF-8 encoder for the encoded length, encoding at an offset
 * and validation, and checks that a lone surrogate is refused.
 */
package app.measurement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The UTF-8 codec: length, encoding, validation and broken surrogates. */
public class Utf8CodecTest {
    @Test
    public void encodesAsJavaDoes() {
        String text = "ok é € 🎵";
        byte[] expected = text.getBytes(StandardCharsets.UTF_8);
        assertEquals(expected.length, Utf8Codec.encodedLength(text));
        byte[] out = new byte[expected.length + 2];
        // The return value is the end index, offset 2 plus the encoded length; the first two bytes
        // of out are left untouched.
        assertEquals(expected.length + 2, Utf8Codec.encodeUtf8(text, out, 2, expected.length));
        assertArrayEquals(expected, Arrays.copyOfRange(out, 2, out.length));
        assertTrue(Utf8Codec.isValidUtf8(out, 2, expected.length));
        // A lone lead byte of a two-byte sequence, with no continuation byte after it, must fail
        // validation.
        assertFalse(Utf8Codec.isValidUtf8(new byte[]{(byte) 0xC3}, 0, 1));
    }

    @Test(expected = UnpairedSurrogateException.class)
    public void anUnpairedSurrogateIsRefused() {
        Utf8Codec.encodedLength("a\uD83Cb");
    }
}
