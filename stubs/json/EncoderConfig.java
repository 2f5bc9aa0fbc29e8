// Stand-in for the encoder-config interface of Firebase's encoders library.
package json;

public interface EncoderConfig<T> {
}
