package app.descriptor;

/** Encodes an object's fields into an object context. */
public interface d_2<T> extends a_2<T, e_2> {
}
