package standin.scoring;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in scoring server marks by the answer: a careful answer beats a careless one. */
public class StandInWritingScoringServerTest {

    private static final String QUESTION = "Should students study programming at school? Give two reasons.";
    private StandInWritingScoringServer server;

    @Before
    public void start() throws Exception {
        server = StandInWritingScoringServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String score(String criteria, String answer) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        String body = "{\"scoringCriteria\":\"" + criteria + "\",\"question\":\"" + QUESTION + "\",\"answer\":\"" + answer + "\"}";
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        try (InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream()) {
            return status + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theJudgeFollowsTheAnswer() throws Exception {
        String careful = score("essay_g3", "I think students should study programming at school. First, it teaches "
                + "them to solve problems. Second, many jobs need computer skills, so practice helps. Therefore, schools should teach it.");
        String careless = score("essay_g3", "i like like games and i play them every day after school with my friends and we have fun together it is good");

        assertTrue(careful, careful.startsWith("200") && careful.contains("\"judge\":\"A\""));
        assertTrue(careless, careless.startsWith("200") && careless.contains("\"judge\":\"C\""));
        assertTrue(score("essay_g3", " ").startsWith("400 {\"error\":{\"code\":2003"));
        assertTrue(score("essay_x", "I like it.").startsWith("400 {\"error\":{\"code\":2001"));
    }
}
