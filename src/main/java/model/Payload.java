package model;

/** A report payload to be sent as JSON. */
public final class Payload {
}
