/*
 * Wraps another SSL socket factory and restricts the SSL sockets it gets from the delegate to
 * TLSv1.2. Each method branches on classId: when it is zero, a null delegate yields empty cipher
 * suite arrays and null sockets; otherwise the delegate is dereferenced directly. The constructor
 * sets only classId, so the delegate field must be assigned before any call that needs it.
 */
package com.solraren.core.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class CsqSSLSocketFactory extends SSLSocketFactory {

    /**
     * Public and left unset by the constructor; when classId is nonzero, a null value here raises
     * NullPointerException in every method except the no-argument createSocket.
     */
    public SSLSocketFactory delegate;

    // 0: a missing delegate is tolerated; any other value: the delegate is required
    public final int classId;

    public CsqSSLSocketFactory(int classId) {
        this.classId = classId;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Unlike the zero branch below, a null delegate here throws instead of yielding an empty
        // array.
        if (classId != 0) {
            return this.delegate.getDefaultCipherSuites();
        }
        final String[] suites = this.delegate != null ?
                this.delegate.getDefaultCipherSuites() : null;
        // A missing delegate and a null result from the delegate both become an empty array, so
        // this branch never returns null.
        return suites == null ? new String[0] : suites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        if (classId != 0) {
            return this.delegate.getSupportedCipherSuites();
        }
        final String[] suites = this.delegate != null ?
                this.delegate.getSupportedCipherSuites() : null;
        return suites == null ? new String[0] : suites;
    }

    @Override
    public Socket createSocket() throws IOException {
        if (classId != 0) {
            // This branch bypasses the delegate and applies no protocol restriction; the
            // superclass result is returned unchanged.
            return super.createSocket();
        }
        final SocketFactory factory = this.delegate;
        final Socket socket = factory != null ?
                factory.createSocket() : null;
        // Runs even when socket is null; the instanceof check inside turns that into a no-op.
        enableTLSForSocket(socket);

        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        if (classId != 0) {
            final Socket socket = this.delegate.createSocket(s, host, port, autoClose);
            enableTLSOnSocket(socket);
            return socket;
        }
        final Socket socket = this.delegate != null ?
                this.delegate.createSocket(s, host, port, autoClose) : null;
        enableTLSForSocket(socket);

        return socket;
    }

    @Override
    public Socket createSocket(String host, int port)
            throws IOException {
        if (classId != 0) {
            final Socket socket = this.delegate.createSocket(host, port);
            enableTLSOnSocket(socket);
            return socket;
        }
        final Socket socket = this.delegate != null ?
                this.delegate.createSocket(host, port) : null;

        enableTLSForSocket(socket);

        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        if (classId != 0) {
            final Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
            enableTLSOnSocket(socket);
            return socket;
        }
        final Socket socket = this.delegate != null ?
                this.delegate.createSocket(host, port, localHost, localPort) : null;

        enableTLSForSocket(socket);

        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        if (classId != 0) {
            final Socket socket = this.delegate.createSocket(host, port);
            enableTLSOnSocket(socket);
            return socket;
        }
        final Socket socket = this.delegate != null ?
                this.delegate.createSocket(host, port) : null;

        enableTLSForSocket(socket);

        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        if (classId != 0) {
            final Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
            enableTLSOnSocket(socket);
            return socket;
        }
        final Socket socket = this.delegate != null ?
                this.delegate.createSocket(address, port, localAddress, localPort) : null;

        enableTLSForSocket(socket);

        return socket;
    }

    /**
     * Limits the socket to TLSv1.2 only; null and non-SSL sockets pass through untouched because
     * instanceof is false for both. SSLSocket.setEnabledProtocols throws IllegalArgumentException
     * if the platform does not support the listed protocol.
     */
    public static void enableTLSForSocket(Socket socket) {
        SSLSocket sslSocket = socket instanceof SSLSocket ? (SSLSocket) socket : null;
        if (sslSocket == null) {
            return;
        }

        sslSocket.setEnabledProtocols(new String[] {"TLSv1.2"});
    }

    /**
     * Has the same effect as enableTLSForSocket; the nonzero-classId branches call this one.
     */
    public static void enableTLSOnSocket(Socket socket) {
        if (socket != null && socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1.2"});
        }
    }

}
