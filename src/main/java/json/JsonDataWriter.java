/*
 * Writes values as JSON through an Android JsonWriter, acting both as the object context that
 * encoders add named fields to and as the value context for bare values. encodeValue picks a form
 * by type in a fixed order: null, Number, arrays, Collection, Map, a registered object encoder, a
 * registered value encoder, Enum, and last the fallback encoder. Object encoders call back into
 * the add methods, so nested values go through the same writer and the same dispatch.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import app.descriptor.Encoder;
import app.descriptor.EncodingException;
import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;
import app.descriptor.ValueEncoder;
import app.descriptor.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Object and value encoder context that writes to a {@link JsonWriter}.
 */
public final class JsonDataWriter implements ObjectEncoderContext, ValueEncoderContext {
  public final JsonWriter writer;
  /**
   * Looked up by exact runtime class, so a subclass of a registered class does not match its
   * parent's encoder.
   */
  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  public final ObjectEncoder<Object> fallbackEncoder;
  public boolean isActive = true;
  /**
   * When true, named fields with a null value are skipped entirely, name included; array elements
   * and bare values are unaffected.
   */
  public final boolean ignoreNullValues;

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
    // Writes the field name and then the number, so each add call emits one complete member of the
    // enclosing JSON object.
    String name = field.name;
    this.ensureActive();
    this.writer.name(name);
    this.ensureActive();
    this.writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, boolean value)
      throws IOException {
    String name = field.name;
    this.ensureActive();
    this.writer.name(name);
    this.ensureActive();
    this.writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
    String name = field.name;
    this.ensureActive();
    this.writer.name(name);
    this.ensureActive();
    this.writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
    // Object fields go through encodeNamed, which applies the null rule and dispatches on the
    // value's type.
    return this.encodeNamed(obj, field.name);
  }

  /**
   * Precondition: the JsonWriter must be at a place where a value is allowed, that is after a
   * name, inside an array or at top level.
   */
  public final JsonDataWriter encodeValue(Object obj) throws IOException {
    if (obj == null) {
      this.writer.nullValue();
      return this;
    } else if (obj instanceof Number) {
      this.writer.value((Number) obj);
      return this;
    } else {
      if (obj.getClass().isArray()) {
        if (obj instanceof byte[]) {
          byte[] bytes = (byte[]) obj;
          this.ensureActive();
          // NO_WRAP leaves the string without line breaks. For example, bytes {1,2,3} become
          // "AQID" rather than a JSON array.
          this.writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
          return this;
        } else {
          // Arrays of int, long, double and boolean are written element by element without boxing;
          // for example int[]{1,2} becomes [1,2].
          this.writer.beginArray();
          int length;
          int i;
          if (obj instanceof int[]) {
            int[] ints = (int[]) obj;
            length = ints.length;

            for (i = 0; i < length; ++i) {
              int anInt = ints[i];
              this.writer.value(anInt);
            }
          } else if (obj instanceof long[]) {
            long[] longs = (long[]) obj;
            length = longs.length;

            for (i = 0; i < length; ++i) {
              long aLong = longs[i];
              this.ensureActive();
              this.writer.value(aLong);
            }
          } else if (obj instanceof double[]) {
            double[] doubles = (double[]) obj;
            length = doubles.length;

            for (i = 0; i < length; ++i) {
              double aDouble = doubles[i];
              this.writer.value(aDouble);
            }
          } else if (obj instanceof boolean[]) {
            boolean[] booleans = (boolean[]) obj;
            length = booleans.length;

            for (i = 0; i < length; ++i) {
              boolean aBoolean = booleans[i];
              this.writer.value(aBoolean);
            }
          } else if (obj instanceof Number[]) {
            Number[] numbers = (Number[]) obj;
            length = numbers.length;

            for (i = 0; i < length; ++i) {
              Number aNumber = numbers[i];
              // Number[] and the general Object[] branch both recurse through encodeValue, so null
              // elements become null and nested arrays, maps or objects nest in place.
              this.encodeValue(aNumber);
            }
          } else {
            Object[] objects = (Object[]) obj;
            length = objects.length;

            for (i = 0; i < length; ++i) {
              Object object = objects[i];
              this.encodeValue(object);
            }
          }

          this.writer.endArray();
          return this;
        }
      } else if (obj instanceof Collection) {
        // Collections are written in iteration order as a JSON array, and an empty one gives [].
        Collection collection = (Collection) obj;
        this.writer.beginArray();
        Iterator iterator = collection.iterator();

        while (true) {
          if (!iterator.hasNext()) {
            this.writer.endArray();
            return this;
          }

          Object item = iterator.next();
          this.encodeValue(item);
        }
      } else if (obj instanceof Map) {
        // Maps become JSON objects. Every key must be a String; any other key type raises
        // EncodingException with the ClassCastException as its cause.
        Map map = (Map) obj;
        this.writer.beginObject();
        // Entries are written in the map's iteration order, each through encodeNamed, so null
        // values follow the ignoreNullValues rule.
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
          Object entry = iterator.next();
          Object key = ((Map.Entry) entry).getKey();

          try {
            this.encodeNamed(((Map.Entry) entry).getValue(), (String) key);
          } catch (ClassCastException cce) {
            throw new EncodingException(
                String.format(
                    "Only String keys are currently supported in maps, got %s of type %s instead.",
                    key, key.getClass()),
                cce);
          }
        }

        this.writer.endObject();
        return this;
      } else {
        // Object encoder output is wrapped in braces. The encoder writes its fields through the
        // add methods.
        Encoder objectEncoder = this.objectEncoders.get(obj.getClass());
        // A Map or Collection never reaches this lookup, since those branches return first.
        if (objectEncoder != null) {
          this.writer.beginObject();
          objectEncoder.encode(obj, this);
          this.writer.endObject();
          return this;
        } else {
          // Value encoders write a bare value with no braces; the ones bundled here write strings,
          // booleans and formatted dates.
          Encoder valueEncoder = this.valueEncoders.get(obj.getClass());
          if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
          } else if (obj instanceof Enum) {
            String name = ((Enum<?>) obj).name();
            this.ensureActive();
            this.writer.value(name);
            return this;
          } else {
            // With the default fallback, UnsupportedTypeEncoder, this call throws
            // EncodingException naming the class.
            Encoder fallbackEncoder = this.fallbackEncoder;
            this.writer.beginObject();
            fallbackEncoder.encode(obj, this);
            this.writer.endObject();
            return this;
          }
        }
      }
    }
  }

  /**
   * Writes the name and then the value as one object member, so the caller must be inside a JSON
   * object.
   */
  public final JsonDataWriter encodeNamed(Object obj, String name) throws IOException {
    JsonDataWriter result;
    // With ignoreNullValues set, encodeNamed(null, "title") writes nothing; without it the output
    // is "title":null.
    if (this.ignoreNullValues) {
      if (obj == null) {
        result = this;
      } else {
        this.ensureActive();
        this.writer.name(name);
        result = this.encodeValue(obj);
      }

      return result;
    } else {
      this.ensureActive();
      this.writer.name(name);
      result = this;
      if (obj == null) {
        this.writer.nullValue();
      } else {
        result = this.encodeValue(obj);
      }

      return result;
    }
  }

  /**
   * The maps and fallback are stored as given, not copied, so later registrations on those same
   * maps are seen by this writer.
   */
  public JsonDataWriter(Writer out, HashMap objectEncoders, HashMap valueEncoders,
                 UnsupportedTypeEncoder fallbackEncoder, boolean ignoreNullValues) {
    this.writer = new JsonWriter(out);
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
    this.ignoreNullValues = ignoreNullValues;
  }

  @Override
  public final ValueEncoderContext add(String str) throws IOException {
    this.ensureActive();
    this.writer.value(str);
    return this;
  }

  @Override
  public final ValueEncoderContext add(boolean val) throws IOException {
    this.ensureActive();
    this.writer.value(val);
    return this;
  }

  /**
   * Called before names and most value writes; throws IllegalStateException once isActive is
   * false.
   */
  public final void ensureActive() {
    if (!this.isActive) {
      throw new IllegalStateException(
          "Parent context used since this context was created. Cannot use this context anymore.");
    }
  }
}
