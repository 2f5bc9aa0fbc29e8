package json;

import app.descriptor.b_2;
import app.descriptor.d_2;
import app.descriptor.e_2;

/**
 * A fallback encoder for types that have no registered encoder.
 */
public final class UnsupportedTypeEncoder implements d_2 {
  /**
   * Always throws b_2 naming the object's class, and writes nothing. obj must be non-null.
   */
  @Override
  public final void a(Object obj, Object dataContext) {
    e_2 ctx = (e_2) dataContext;
    throw new b_2(
        "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
  }
}
