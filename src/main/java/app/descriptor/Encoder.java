package app.descriptor;

import java.io.IOException;

/** Encodes a value into an encoding context. */
public interface Encoder<T, C> {
    void encode(T obj, C context) throws IOException;
}
