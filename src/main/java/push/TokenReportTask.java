/*
 * Wraps one TokenReporter.report call for a fixed token and country code so it can be handed to a
 * thread or an executor.
 */
package push;

/** Reports a new messaging token off the main thread. */
public final class TokenReportTask implements Runnable {
    public final TokenReporter reporter;
    public final String token;
    public final String countryCode;

    public TokenReportTask(TokenReporter reporter, String token, String countryCode) {
        this.reporter = reporter;
        this.token = token;
        this.countryCode = countryCode;
    }

    @Override
    public void run() {
        // The fields are set at construction, so each run reports the same pair.
        reporter.report(token, countryCode);
    }
}
