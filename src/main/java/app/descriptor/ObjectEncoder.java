package app.descriptor;

/** Encodes an object's fields into an object context. */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
