package app.descriptor;

/** Encodes a value as one bare value. */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
