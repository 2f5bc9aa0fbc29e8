// Stand-in for the obfuscated encoder-config interface of Firebase's encoders library (i8.a).
package i8;

public interface a_2<T> {
}
