/*
 * Keeps two class-keyed registries, object encoders and value encoders, plus a fallback encoder
 * and a null-handling flag. A class sits in at most one registry, because each put into one is
 * paired with a remove from the other. JsonDataWriter takes maps, a fallback and a flag of these
 * same types.
 */
package json;

import app.descriptor.ObjectEncoder;
import app.descriptor.ValueEncoder;
import app.descriptor.ValueEncoderContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds the object and value encoders used to write objects as JSON. String, Boolean and Date
 * have value encoders by default; registering an object encoder for a type replaces its value
 * encoder.
 */
public final class JsonDataEncoder implements EncoderConfig<JsonDataEncoder> {
  public static final UnsupportedTypeEncoder unsupportedEncoder = new UnsupportedTypeEncoder();
  public static final StringEncoder stringEncoder = new StringEncoder();
  public static final BooleanEncoder booleanEncoder = new BooleanEncoder();
  public static final DateEncoder dateEncoder = new DateEncoder();
  public final HashMap objectEncoders;
  public final HashMap valueEncoders;
  /**
   * Starts as the shared UnsupportedTypeEncoder, which throws for any type that has no registered
   * encoder.
   */
  public UnsupportedTypeEncoder fallbackEncoder;
  /**
   * False by default; JsonDataWriter's flag of the same name writes null fields as JSON null when
   * false and drops them when true.
   */
  public boolean ignoreNullValues;

  public JsonDataEncoder() {
    objectEncoders = new HashMap<>();
    valueEncoders = new HashMap<>();
    fallbackEncoder = unsupportedEncoder;
    ignoreNullValues = false;

    valueEncoders.put(String.class, stringEncoder);
    // The removes do nothing on a fresh map but keep the one-registry rule in the same form as
    // registerEncoder.
    objectEncoders.remove(String.class);
    valueEncoders.put(Boolean.class, booleanEncoder);
    objectEncoders.remove(Boolean.class);
    this.valueEncoders.put(Date.class, dateEncoder);
    this.objectEncoders.remove(Date.class);
  }

  public final EncoderConfig registerEncoder(Class type, ObjectEncoder jsonObjectEncoder) {
    this.objectEncoders.put(type, jsonObjectEncoder);
    this.valueEncoders.remove(type);
    return this;
  }

  public static final class DateEncoder implements ValueEncoder {

    public static final SimpleDateFormat dateFormat;

    static {
      // Formats in UTC with millisecond precision; for example, the epoch instant 0 becomes
      // 1970-01-01T00:00:00.000Z.
      dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final void encode(Object obj, Object dataContext) throws IOException {
      Date date = (Date) obj;
      ((ValueEncoderContext) dataContext).add(dateFormat.format(date));
    }
  }
}
