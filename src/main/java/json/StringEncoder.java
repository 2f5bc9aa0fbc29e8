/*
 * Value encoder that casts the object to String and writes it through the context's add(String);
 * the context must be a ValueEncoderContext.
 */
package json;

import app.descriptor.ValueEncoder;
import app.descriptor.ValueEncoderContext;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder {
  @Override
  public final void encode(Object obj, Object dataContext) throws IOException {
    String str = (String) obj;
    ((ValueEncoderContext) dataContext).add(str);
  }
}
