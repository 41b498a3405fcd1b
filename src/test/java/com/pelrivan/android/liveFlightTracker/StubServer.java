/*
 * Lazily, under the class lock, copies the stub's key store from the classpath to a temp file and
 * points the JVM trust-store properties at it. It then starts the server on a free port and
 * publishes that port in the service_host system property. Later calls return the same server.
 */
package com.pelrivan.android.liveFlightTracker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.WebServiceStub;

/**
 * Starts the web-service stand-in once per test JVM and points the app at it: the app's
 * service_host setting names its port, and the JVM trusts its self-signed certificate.
 */
public final class StubServer {
    private static WebServiceStub server;

    public static synchronized WebServiceStub get() {
        if (server == null) {
            try {
                File trustStore = File.createTempFile("stub-tls", ".p12");
                try (InputStream in = WebServiceStub.class.getResourceAsStream(WebServiceStub.KEY_STORE)) {
                    Files.copy(in, trustStore.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
                System.setProperty("javax.net.ssl.trustStorePassword", "stubpass");
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                // Port 0 lets the system pick a free port, which port() reads back for
                // service_host.
                server = WebServiceStub.start(0);
                System.setProperty("service_host", "127.0.0.1:" + server.port());
            } catch (IOException e) {
                // The IOException is rethrown unchecked, so a failed start fails the calling test
                // class's setup.
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
