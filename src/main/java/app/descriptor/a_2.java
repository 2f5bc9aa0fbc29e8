package app.descriptor;

import java.io.IOException;

/** Encodes a value into an encoding context. */
public interface a_2<T, C> {
    void a(T obj, C context) throws IOException;
}
