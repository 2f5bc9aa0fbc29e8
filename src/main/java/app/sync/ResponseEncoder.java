/*
 * Serves as a transform that encodes a Payload as JSON with the shared PayloadJson encoder and
 * returns the text as UTF-8 bytes. statusName turns the status codes 1 to 4 into readable names.
 */
package app.sync;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;

import encoding.JsonEncoder;

import model.Payload;

import serialization.PayloadJson;

import transport.Transform;

public final class ResponseEncoder implements Transform {
    @Override
    public Object apply(Object input) {
        return writeResponse((Payload) input);
    }


    byte[] writeResponse(Payload response){
        final JsonEncoder writer = PayloadJson.ENCODER;
        StringWriter out = new StringWriter();
        try {
             writer.encode(response, out);
        } catch (IOException e) {
            // write to StringWriter; should never throw
        }
        return out.toString().getBytes(Charset.forName("UTF-8"));
    }

    public static String statusName(int status) {
        switch (status) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            case 4:
                return "INVALID_PAYLOAD";
        }
        // Any other code, including 0 and negative values, yields the four-letter string "null",
        // not a null reference.
        return "null";
    }
}
