/*
 * Value encoder that casts the object to Boolean and writes it through the context's add method;
 * the context must be a ValueEncoderContext.
 */
package json;

import app.descriptor.ValueEncoder;
import app.descriptor.ValueEncoderContext;

import java.io.IOException;

public final class BooleanEncoder implements ValueEncoder {
  @Override
  public final void encode(Object obj, Object dataContext) throws IOException {
    Boolean bool = (Boolean) obj;
    ((ValueEncoderContext) dataContext).add(bool);
  }
}
