package json;

import app.descriptor.f_2;
import app.descriptor.g_2;

import java.io.IOException;

public final class BooleanEncoder implements f_2 {
  /**
   * Writes the Boolean as a bare JSON boolean. encodeValue never passes null here.
   */
  @Override
  public final void a(Object obj, Object dataContext) throws IOException {
    Boolean bool = (Boolean) obj;
    ((g_2) dataContext).f(bool);
  }
}
