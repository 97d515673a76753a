/*
 * Checks HTTPS host names by passing each host name and its session to the platform's default
 * HttpsURLConnection verifier and returning that verifier's answer unchanged.
 */
package app.apisetting.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
