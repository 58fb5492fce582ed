/*
 * Builds catalog addresses and runs one HTTP exchange per call. request opens a connection to
 * catalog() plus the path, optionally writes the body, reads the whole reply, and reports through
 * a Callback on the same thread. address and catalog read the catalog.url property on every call,
 * so a change takes effect on the next request.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Blocking HTTP calls to the app catalog, on the calling thread.
 */
public class WebRequest {
    /**
     * The catalog that BackActivity's icon addresses name. The system property catalog.url, when
     * set, points the calls at another catalog.
     */
    public static final String CATALOG = "http://appcatalog.example/";

    public interface Callback {
        void onResponse(int statusCode, String response);

        void onError(int statusCode, String message);
    }

    public static String catalog() {
        return System.getProperty("catalog.url", CATALOG);
    }

    /**
     * The address with the default catalog at its start swapped for the configured one.
     */
    public static String address(String url) {
        return url.startsWith(CATALOG) ? catalog() + url.substring(CATALOG.length()) : url;
    }

    /**
     * Sends body to the catalog's path, as a POST when post is set and otherwise as a GET. Every
     * answer goes to onResponse with its status and body; a call that fails goes to onError.
     */
    public static void request(String body, String path, boolean post, Callback callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(catalog() + path).openConnection();
            if (post) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes("UTF-8"));
            }
            int statusCode = connection.getResponseCode();
            // Statuses of 400 and up are read from the error stream, so their body still reaches
            // onResponse. The error stream may be null, which gives an empty response.
            InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            String response = "";
            if (in != null) {
                // The \A delimiter matches only at the start of input, so next returns the whole
                // stream as one token.
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                response = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
            }
            callback.onResponse(statusCode, response);
        } catch (IOException e) {
            // onError gets -1 as the status, and String.valueOf turns a null message into the text
            // "null".
            callback.onError(-1, String.valueOf(e.getMessage()));
        }
    }
}
