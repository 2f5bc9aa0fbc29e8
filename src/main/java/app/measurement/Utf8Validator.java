/*
 * Uses a fresh decoder on each call and REPORT for bad input. Any malformed or unmappable bytes
 * then throw, which maps to false. An offset or length outside the array makes wrap throw instead.
 */
package app.measurement;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/** Tells whether a byte range is well-formed UTF-8. */
public final class Utf8Validator {
    public static boolean isValid(byte[] bytes, int offset, int len) {
        try {
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes, offset, len));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }
}
