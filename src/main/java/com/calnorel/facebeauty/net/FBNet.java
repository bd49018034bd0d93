/*
 * Sends the SDK's authorisation request over HTTPS and hands the raw reply to a callback. auth
 * uses the node string to pick one of four hosts and a request body, a Q or SNQ serialised by
 * Gson, then postAsync queues post on a shared pool of five threads. post trusts only an embedded
 * certificate and accepts only the host name chosen for the same node. It writes the JSON body and
 * reports either success with the status code and body text, or failure on any exception. stopAll
 * shuts the pool down for the whole singleton.
 */
package com.calnorel.facebeauty.net;

import com.google.gson.Gson;

import com.calnorel.facebeauty.common.FBLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

public class FBNet {
    /**
     * Created eagerly as a singleton, so every caller shares the one thread pool below, and that
     * pool is never recreated after stopAll.
     */
    private static FBNet instance = new FBNet();
    private final String TAG = "HTNet";
    private final String HOST_NAME = "api.example";
    private final String GLOBAL_SG_HOST_NAME = "api-sg.example";
    private final String SN_AUTH_HOST_NAME = "api-sn.example";
    private final String SGN_AUTH_HOST_NAME = "api-sgn.example";
    /**
     * At most five requests run at once; further postAsync calls wait in the pool's queue.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);

    private FBNet() {
    }

    public static synchronized FBNet getInstance() {
        return instance;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, closes it, and decodes the
     * bytes with the platform default charset. A null stream throws NullPointerException here, and
     * post's catch turns that into a failure callback.
     */
    private String getStringFromInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        is.close();
        String stringFromInputStream = baos.toString();
        baos.close();
        return stringFromInputStream;
    }

    /**
     * Runs on a pool thread and blocks while connecting, writing and reading. Any exception ends
     * in failure(), including a rejected certificate or host name, a timeout, or an exception
     * thrown by the success callback itself, in which case failure follows success.
     */
    private void post(final String path, final String param, final String node, HTNetCallback htNetCallback) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // pinned server certificate
            String ca = "-----BEGIN CERTIFICATE-----\n" +
                    "MIIFDzCCAvegAwIBAgIJALzeEIosWcs4MA0GCSqGSIb3DQEBCwUAMBkxFzAVBgNV\n" +
                    "BAMMDioudGV4ZWxqb3kuY29tMB4XDTIyMDkyNDA4MTI0NFoXDTMyMDkyMTA4MTI0\n" +
                    "NFowSDELMAkGA1UEBhMCQ04xDjAMBgNVBAsMBXR1amllMQswCQYDVQQKDAJodDEc\n" +
                    "MBoGA1UEAwwTZWZmZWN0LnRleGVsam95LmNvbTCCAiIwDQYJKoZIhvcNAQEBBQAD\n" +
                    "ggIPADCCAgoCggIBALU9SyKUYj6d1Jkf+QLtSpV2nafmQIgTx2r6wEQEUlAS1IdS\n" +
                    "k3V5Cq0YKLd4r3EKhmbppPhba5WNxbMNoMr2MbHfMtMS12Eop/yCEhUlohDZM2e2\n" +
                    "TBCXL6KRLYkdrVNofWNWp+68J+50+fGUAd0HJ629W0THzj8TUN+/VQ8pLGVUqejZ\n" +
                    "QZztGQtBqB83JxbmJ8yv3c7B1DIRSYaReOt1+AE444cDf3vKogTGDYPQLsjRr4Zu\n" +
                    "NQLzcN/O2cc6eBeH9OKO/hHO6LHTOtQEnLIbdAHAafofX09BnAznGtyjdJVA72s1\n" +
                    "KVqJBNoQeAy/ALQ0ht8zV7gdRR7zmPBOSGoUbuweAgDZvAxuX/7qPxmrBV1iDHUX\n" +
                    "0Gy/sVXZIACDoDt/PyviIutWI/iGuo/+Es0pMaA4eXIgAYYhA/Hwp5cLHn8K5Iga\n" +
                    "+0dVO5Ff5+hjH/qa3ZuPVWTHDRilDzGo/lAOzA9xTi7WLX0vwtRiMiWIHEX/HK26\n" +
                    "y9DXvMNdaW/8bfzBQVZa9iv94+LbMSfThe203tMSMXErDoAGdi19pl64XR7jqLsC\n" +
                    "RKjDJQUHhoKt3CU4jWyV2S27j8JePIVhataLd3R2FFn3YPKq2i6DH/wcseEu/Ik+\n" +
                    "ah1QYVjaVrLJrvYi0B5GTZgPFbsVVvxkjw/6ajEVqK63vp3BFLwxCFwLTl9LAgMB\n" +
                    "AAGjKzApMCcGA1UdEQQgMB6CDHRleGVsam95LmNvbYIOKi50ZXhlbGpveS5jb20w\n" +
                    "DQYJKoZIhvcNAQELBQADggIBACHmjK21QWWOlSQygC/HMAD0cEqVzPJujAlZ8Hh0\n" +
                    "fHXTeTZWO/p3Y6bOD52NgePu982SBEvPq+tEwz12F1eGPPH5snRiYH+YRLbcpnWZ\n" +
                    "CfI4EWUhiXpd/nI+TMcgMdTFwvhpmx/+eDGzRVjzJTqj1R5dlldXFYBYSchoFeJc\n" +
                    "3bEQmeAb5ROACDowrUtyscfqz03cSEeUIJoOha8YjFrj/jOFOMyVV5sllAt8KAyg\n" +
                    "0Bqsjx5wwr1YaQJV+zqg3gQmbrHvcBqJonI6xoFNbHkWKs4YBZCUuwdKqZY8hEJX\n" +
                    "gF0E0/rVSWLXW8a1vL9bc7/9n1WrBGEy97F97eZKw68vkNs9IWUU4+CvINsBnio1\n" +
                    "/GELo9olnzFkA44p0mGcL0gwhHVNsqN2kD4gMRlgGOvHNn8tx3xjv7SvyRlHlwQs\n" +
                    "rfPCapaWQpg/zpZYdgIKoNAy/DP5wYx9K9Sf4RIF+VMts1d63dyfWaL3FlRWy1JR\n" +
                    " Ovtcw45MOc9o9z8v6kYXUBXlFdxjKcPVcaStvT9D7iG2eYxON8klwNMsxmI5LXjM\n" +
                    "PilZTzZdVvbnKTXB2i3aY5MeyPV6LEBQZlaO3ew2lUC2fleKVBQAY2lUVh6n4dXl\n" +
                    "u3OJETsp790HO7HJNfpIUaUBejagOdpQzpKG8ljguJGpTW1PnZpLkCCfWmW1UamS\n" +
                    "FH4p\n" +
                    "-----END CERTIFICATE-----\n";
            // The KeyStore holds only this certificate, so the TrustManagerFactory built from it
            // rejects any server chain that does not lead to it, in place of the device's system
            // trust store.
            InputStream certificateInputStream = new ByteArrayInputStream(ca.getBytes());
            Certificate ca1 = cf.generateCertificate(certificateInputStream);
            certificateInputStream.close();
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty in-memory store; this must happen before entries
            // can be added.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca1);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

            URL url = new URL(path);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            // Replaces the default host-name check. The peer's host name must equal the host that
            // auth picks for the same node, using the same == comparisons, so a path on a
            // different host from the one node selects is refused.
            connection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return hostname.equals(
                            node == "sg" ? GLOBAL_SG_HOST_NAME : node == "sn" ? SN_AUTH_HOST_NAME : node == "sgn" ? SGN_AUTH_HOST_NAME : HOST_NAME);
                }
            });
            // Only the connect phase is limited to 3000 ms; no read timeout is set here.
            connection.setConnectTimeout(3000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            // Writing a body through getOutputStream sends the request; the JSON is encoded as
            // UTF-8 to match the charset header.
            OutputStream os = connection.getOutputStream();
            os.write(param.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = connection.getResponseCode();
            String result;
            // Statuses 200 to 202 read the normal body stream. Any other status, for example 403,
            // reads the error stream, and both cases go to success with the code, so callers must
            // check responseCode themselves. getErrorStream returns null when the server sent no
            // body, which leads to failure instead.
            if (responseCode == 200 || responseCode == 201 || responseCode == 202) {
                result = getStringFromInputStream(connection.getInputStream());
            } else {
                result = getStringFromInputStream(connection.getErrorStream());
            }
            htNetCallback.success(responseCode, result);
            connection.disconnect();
        } catch (Exception e) {
            FBLog.e(TAG, e.getMessage());
            FBLog.e(TAG, "网络请求错误");
            htNetCallback.failure();
        }
    }

    /**
     * Picks the request body and host from node. The literals "sg", "sn" and "sgn" are compared
     * with ==; "sn" and "sgn" send an SNQ, while "sg" and every other value, null included, send a
     * Q. Every host uses the path /sdk/phb/auth.
     */
    public void auth(String appId, String node, HTNetCallback htNetCallback) {
        // Gson serialises the request's private fields under their own names, so the field names
        // in Q and SNQ become the JSON keys.
        Gson gsonHelper = new Gson();
        String path;
        String param;
        if (node == "sg") {
            Q request = new Q(appId);
            param = gsonHelper.toJson(request);
            path = "https://" + GLOBAL_SG_HOST_NAME + "/sdk/phb/auth";
        } else if (node == "sn") {
            SNQ request = new SNQ(appId);
            param = gsonHelper.toJson(request);
            path = "https://" + SN_AUTH_HOST_NAME + "/sdk/phb/auth";
        } else if (node == "sgn") {
            SNQ request = new SNQ(appId);
            param = gsonHelper.toJson(request);
            path = "https://" + SGN_AUTH_HOST_NAME + "/sdk/phb/auth";
        } else {
            Q request = new Q(appId);
            param = gsonHelper.toJson(request);
            path = "https://" + HOST_NAME + "/sdk/phb/auth";
        }
        // Returns at once; the callback runs later on a pool thread, not on the caller's thread.
        postAsync(path, param, node, htNetCallback);
    }

    public void postAsync(final String path, final String param, final String node, final HTNetCallback mtNetCallback) {
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                post(path, param, node,mtNetCallback);
            }
        });
    }

    /**
     * shutdownNow interrupts running requests and drops queued ones. Because the pool is never
     * recreated, later postAsync calls throw RejectedExecutionException.
     */
    public void stopAll() {
        fixedThreadPool.shutdownNow();
    }

    /**
     * Both methods are called on a pool thread. success receives any HTTP status with its body
     * text; failure carries no detail beyond the log lines.
     */
    public interface HTNetCallback {
        void success(int responseCode, String result);

        void failure();
    }
}
