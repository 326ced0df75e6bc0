// Stand-in support, not part of any SDK: the client side of the local stand-in ad server
// (StandInAdServer) that the stand-ins of Google Mobile Ads and the Ad Generation SDK ask for ads.
// Its address comes from the system property "adserver.url" (e.g. http://localhost:8089, set by
// the runs to a server on this machine); without it every request ends in "no ad".
package standin.adserver;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInAdServerClient {

    public interface Callback {
        /** On the main thread: the ad's JSON, or null with the reason. */
        void onResult(JSONObject ad, String error);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private StandInAdServerClient() {
    }

    /** The server's address, or null when none is set. */
    public static String serverUrl() {
        String url = System.getProperty("adserver.url");
        return url == null || url.trim().isEmpty() ? null : url.trim().replaceAll("/+$", "");
    }

    /** GET <server>/<network>/<unit>?format=<format>; answers on the main thread. */
    public static void request(String network, String unit, String format, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        String server = serverUrl();
        if (server == null) {
            main.post(() -> callback.onResult(null, "No ad server"));
            return;
        }
        EXECUTOR.execute(() -> {
            JSONObject ad = null;
            String error = null;
            try {
                String url = server + "/" + network + "/" + URLEncoder.encode(unit, "UTF-8")
                        + "?format=" + URLEncoder.encode(format, "UTF-8");
                ad = getJson(url);
                if (ad == null) error = "No fill";
            } catch (Exception e) {
                error = e.toString();
            }
            final JSONObject result = ad;
            final String reason = error;
            main.post(() -> callback.onResult(result, reason));
        });
    }

    /** The JSON body of a 200 answer; null for any other status. Blocks. */
    public static JSONObject getJson(String url) throws Exception {
        String body = getString(url);
        return body == null ? null : new JSONObject(body);
    }

    /** The body of a 200 answer; null for any other status. Blocks. */
    public static String getString(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
