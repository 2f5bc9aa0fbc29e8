package app.measurement;

/** The UTF-8 processor Utf8Codec picks; only the safe one is used here. */
public final class Utf8Processor {
}
