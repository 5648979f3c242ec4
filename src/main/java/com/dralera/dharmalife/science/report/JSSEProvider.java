package com.dralera.dharmalife.science.report;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;

/**
 * The JSSE provider EMailSender installs before the mail session opens its SSL socket. It offers the
 * TLS context and the X.509 key and trust manager factories under their standard names, taken
 * from the provider that serves them on this platform.
 */
public final class JSSEProvider extends Provider {

    /**
     * Each name is copied only when some installed provider serves it.
     */
    private static final String[] SERVICES = {"SSLContext.TLS", "KeyManagerFactory.X509", "TrustManagerFactory.X509"};

    public JSSEProvider() {
        super("HarmonyJSSE", 1.0, "Harmony JSSE Provider");
        // Privileged, because changing a provider's properties can be checked by a security
        // manager.
        AccessController.doPrivileged(new PrivilegedAction<Void>() {
            @Override
            public Void run() {
                for (String service : SERVICES) {
                    // getProviders gives null when no provider serves the name; providers[0] is
                    // the most preferred one.
                    Provider[] providers = Security.getProviders(service);
                    // Only the implementing class name is taken, so lookups through this provider
                    // build that provider's class.
                    String className = (providers != null && providers.length > 0) ? providers[0].getProperty(service) : null;
                    if (className != null) {
                        put(service, className);
                    }
                }
                // Added even when no TLS entry was found; a request for "TLSv1" then resolves to
                // the TLS entry.
                put("Alg.Alias.SSLContext.TLSv1", "TLS");
                return null;
            }
        });
    }
}
