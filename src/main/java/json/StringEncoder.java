package json;

import app.descriptor.f_2;
import app.descriptor.g_2;

import java.io.IOException;

public final class StringEncoder implements f_2 {
  /**
   * Writes the String as a bare JSON string value. encodeValue never passes null here.
   */
  @Override
  public final void a(Object obj, Object dataContext) throws IOException {
    String str = (String) obj;
    ((g_2) dataContext).e(str);
  }
}
