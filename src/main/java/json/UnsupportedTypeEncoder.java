package json;

import app.descriptor.EncodingException;
import app.descriptor.ObjectEncoder;

/**
 * A fallback encoder for types that have no registered encoder.
 */
public final class UnsupportedTypeEncoder implements ObjectEncoder {
  /**
   * Always throws EncodingException naming the object's class, and writes nothing. obj must be
   * non-null.
   */
  @Override
  public final void encode(Object obj, Object dataContext) {
    throw new EncodingException(
        "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
  }
}
