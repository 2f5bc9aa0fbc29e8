// Stand-in for the obfuscated ListenableFuture of Guava (k7.a).
package k7;

public interface a_2 {
}
