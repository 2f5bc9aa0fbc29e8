// Stand-in for the encoder-config interface of Firebase's encoders library.
package i8;

public interface a_2<T> {
}
