package reports;

/** A crash-session report handed on once it is sent. */
public final class SessionReport {
    public String sessionId;
}
