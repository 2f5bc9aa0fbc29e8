/*
 * Tests check the JSON text that JsonDataWriter produces for a LinkedHashMap mixing an object with
 * a registered encoder, an int array, a list holding null, bytes, a Date, a boolean and a null.
 * They also check that ignoreNulls drops null entries, and that a type with no encoder fails. The
 * write helper builds a writer from a JsonDataEncoder's object encoders, value encoders and
 * fallback encoder, then flushes it and returns the text.
 */
package json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.descriptor.FieldDescriptor;

/** The JSON writer: values, arrays, maps, object encoders and null handling. */
@RunWith(RobolectricTestRunner.class)
public class JsonDataWriterTest {
    static final class Song {
        String title = "Rain";
        long ms = 1500;
    }

    @Test
    public void writesValuesMapsAndEncodedObjects() throws Exception {
        JsonDataEncoder config = new JsonDataEncoder();
        // The encoder adds fields in order, so title comes before ms in the output.
        config.registerEncoder(Song.class, (song, ctx) -> ((app.descriptor.ObjectEncoderContext) ctx)
                .add(FieldDescriptor.of("title"), ((Song) song).title).add(FieldDescriptor.of("ms"), ((Song) song).ms));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("song", new Song());
        map.put("ids", new int[]{1, 2});
        map.put("tags", Arrays.asList("a", null));
        map.put("raw", new byte[]{1, 2, 3});
        map.put("at", new Date(0));
        map.put("on", true);
        map.put("none", null);

        // Bytes {1, 2, 3} come out as the Base64 string "AQID", and Date(0) is written as the
        // epoch in UTC with milliseconds. The LinkedHashMap keeps the keys in insertion order.
        assertEquals("{\"song\":{\"title\":\"Rain\",\"ms\":1500},\"ids\":[1,2],\"tags\":[\"a\",null],\"raw\":\"AQID\","
                + "\"at\":\"1970-01-01T00:00:00.000Z\",\"on\":true,\"none\":null}", write(config, false, map));
        Map<String, Object> withNull = new LinkedHashMap<>();
        withNull.put("none", null);
        withNull.put("on", true);
        // With ignoreNulls set, the null "none" entry is left out entirely, so only "on" remains.
        assertEquals("{\"on\":true}", write(config, true, withNull));
    }

    @Test(expected = app.descriptor.EncodingException.class)
    public void aTypeWithoutEncoderIsRefused() throws Exception {
        // A plain Object has no registered encoder, so the fallback encoder of a new
        // JsonDataEncoder throws.
        write(new JsonDataEncoder(), false, new Object());
    }

    private static String write(JsonDataEncoder config, boolean ignoreNulls, Object value) throws Exception {
        StringWriter out = new StringWriter();
        JsonDataWriter writer = new JsonDataWriter(out, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, ignoreNulls);
        writer.encodeValue(value);
        // The writer is flushed so that any buffered text reaches the StringWriter before it is
        // read.
        writer.writer.flush();
        return out.toString();
    }
}
