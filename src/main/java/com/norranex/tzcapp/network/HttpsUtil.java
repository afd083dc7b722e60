/*
 * Builds, lazily and once per process, a TLS socket factory and the trust manager behind it from
 * the platform's default trust store, so callers can pass both as a matching pair.
 */
package com.norranex.tzcapp.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * One TLS setup for every client of the app, over the platform's default trust.
 */
public class HttpsUtil {
    private static HttpsUtil sInstance;

    private final X509TrustManager mTrustManager;
    private final SSLSocketFactory mSslSocketFactory;

    private HttpsUtil() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificates.
        factory.init((KeyStore) null);
        mTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
        SSLContext context = SSLContext.getInstance("TLS");
        // There are no key managers, so no client certificate is sent, and the null randomness
        // argument takes the default source.
        context.init(null, new TrustManager[]{mTrustManager}, null);
        mSslSocketFactory = context.getSocketFactory();
    }

    public static synchronized HttpsUtil getInstance() {
        if (sInstance == null) {
            try {
                sInstance = new HttpsUtil();
            } catch (GeneralSecurityException e) {
                // sInstance stays null after a failure, so the next call tries again.
                throw new IllegalStateException(e);
            }
        }
        return sInstance;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return mSslSocketFactory;
    }

    public X509TrustManager getX509TrustManager() {
        return mTrustManager;
    }
}
