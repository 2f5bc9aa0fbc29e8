package consent;

/** An error of the consent update or form: its code and message. */
public final class ConsentResult {
    public final int errorCode;
    public final String message;

    public ConsentResult(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
