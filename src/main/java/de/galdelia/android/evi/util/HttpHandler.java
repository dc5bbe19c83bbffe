package de.galdelia.android.evi.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Makes the HTTP GET requests of the app. When the system property evi.server is set (for example
 * http://127.0.0.1:8080), every request goes to that server with the URL's own path.
 */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    /**
     * Returns the body of the answer, or null when the request fails.
     */
    public String makeServiceCall(String reqUrl) {
        try (InputStream in = openStream(reqUrl)) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "Request failed: " + e.getMessage());
            return null;
        }
    }

    public static InputStream openStream(String reqUrl) throws IOException {
        URL url = new URL(reqUrl);
        String server = System.getProperty("evi.server");
        if (server != null) {
            url = new URL(server + url.getFile());
        }
        return url.openStream();
    }
}
