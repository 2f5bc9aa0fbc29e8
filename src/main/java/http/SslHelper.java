/*
 * Builds a TLS socket factory whose only trust manager is HttpsTrustManager.
 */
package http;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/** TLS socket factory over HttpsTrustManager. */
public final class SslHelper {
    public static SSLSocketFactory getSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            context.init(null, new TrustManager[]{new HttpsTrustManager()}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            // Wraps the checked setup exceptions so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
