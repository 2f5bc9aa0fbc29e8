package serialization;

import encoding.JsonEncoder;
import json.JsonDataEncoder;
import json.JsonDataWriter;

/** The JSON encoder of report payloads, on the JSON data writer. */
public final class PayloadJson {
    public static final JsonEncoder ENCODER = (obj, out) -> {
        JsonDataEncoder config = new JsonDataEncoder();
        JsonDataWriter writer = new JsonDataWriter(out, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
        writer.encodeValue(obj);
        writer.writer.flush();
    };
}
