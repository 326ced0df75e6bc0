package standin.studycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in StudyCast server keeps the added time per user and category, and only valid time. */
public class StandInStudyCastServerTest {

    private StandInStudyCastServer server;

    @Before
    public void start() throws Exception {
        server = StandInStudyCastServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String timeAdd(String key, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/v1/studyCasts/timeAdd").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "Bearer " + key);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        try (InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream()) {
            return status + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void addedTimeIsSummedPerUserAndCategory() throws Exception {
        String key = StandInStudyCastServer.DEFAULT_API_KEY;
        assertTrue(timeAdd(key, "{\"userKey\":\"u1\",\"category\":\"programming\",\"time\":42}").startsWith("200"));
        assertTrue(timeAdd(key, "{\"userKey\":\"u1\",\"category\":\"programming\",\"time\":18}").contains("\"time\":60"));
        timeAdd(key, "{\"userKey\":\"u1\",\"category\":\"math\",\"time\":11}");
        timeAdd(key, "{\"userKey\":\"u2\",\"category\":\"programming\",\"time\":30}");
        assertTrue(timeAdd(key, "{\"userKey\":\"u1\",\"category\":\"programming\",\"time\":-5}").startsWith("400 {\"code\":1003"));
        assertTrue(timeAdd("wrong", "{\"userKey\":\"u1\",\"category\":\"programming\",\"time\":99}").startsWith("401"));

        assertEquals(60, server.totalSeconds("u1", "programming"));
        assertEquals(11, server.totalSeconds("u1", "math"));
        assertEquals(30, server.totalSeconds("u2", "programming"));
    }
}
