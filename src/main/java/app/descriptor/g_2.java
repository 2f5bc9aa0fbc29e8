package app.descriptor;

import java.io.IOException;

/** Context a value encoder writes one bare value to. */
public interface g_2 {
    g_2 e(String value) throws IOException;

    g_2 f(boolean value) throws IOException;
}
