// Stand-in for the writing scoring API (the outside service that marks a written English answer):
// a small local server that WritingScoringUseCaseImpl posts to. It listens on the loopback
// interface on a free port; start() returns it and sets the system property
// "qk_feature_writing_scoring_api_url" to its address (any path is answered).
//
//   POST {"scoringCriteria","question","answer"} -> {"judge","preScoring","scores":[{title,description,score,total,comment}]}
// Errors are {"error":{"code","message"}}: 400 with 2000 body not a JSON object, 2001 scoring
// criteria missing or unknown, 2002 letters other than English, 2003 answer empty or shorter than
// half the criteria's least word count; 405 for a method other than POST.
//
// Scoring, by plain rules (each item 0..4, 16 in all; judge A from 13, B from 8, else C):
//   Content    - length within the criteria's word range (2; 1 within 20% of it) and words of the
//                question (4+ letters, not common words) reused in the answer (1 each, up to 2).
//   Structure  - enough sentences for the task (2; 1 for two) and linking words used (1 each, up to 2).
//   Vocabulary - share of different words (2 from 70%, 1 from 50%) and mean word length (2 from 4.5, 1 from 3.5).
//   Grammar    - 4 less 1 for each kind of slip: a sentence starting in lower case, no end mark,
//                a lower-case "i", the same word twice in a row.
package standin.scoring;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import standin.StandInHttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class StandInWritingScoringServer extends StandInHttpServer {

    public static final String URL_PROPERTY = "qk_feature_writing_scoring_api_url";

    /** Criteria -> least and most words, and the sentences the task needs. */
    private static final Map<String, int[]> CRITERIA = Map.of(
            "essay_g3", new int[]{25, 35, 3}, "email_g3", new int[]{15, 25, 2},
            "essay_gs2", new int[]{50, 60, 3}, "email_gs2", new int[]{40, 50, 3},
            "essay_gs2plus", new int[]{80, 100, 4}, "summary_gs2plus", new int[]{45, 55, 3},
            "essay_g2", new int[]{120, 150, 5}, "summary_g2", new int[]{60, 70, 3});
    private static final Set<String> COMMON = Set.of("about", "their", "there", "these", "those", "this", "that",
            "with", "what", "which", "your", "from", "have", "will", "would", "should", "write", "words", "answer",
            "question", "english", "think", "give", "reasons", "reason", "some", "people", "more", "they", "them");
    private static final List<String> LINKS = List.of("because", "first", "second", "also", "however", "therefore",
            "for example", "in conclusion", "finally", "moreover", "so", "but", "in addition", "on the other hand");

    private final Gson gson = new Gson();

    private StandInWritingScoringServer() throws IOException {
        super(URL_PROPERTY);
    }

    public static StandInWritingScoringServer start() throws IOException {
        return new StandInWritingScoringServer().serve();
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestMethod().equals("POST")) {
                error(exchange, 405, 2000, "method not allowed: " + exchange.getRequestMethod());
                return;
            }
            JsonObject body;
            try {
                JsonElement element = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                body = element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                body = null;
            }
            if (body == null) {
                error(exchange, 400, 2000, "request body is not a JSON object");
                return;
            }
            String criteria = text(body, "scoringCriteria");
            String answer = text(body, "answer").trim();
            int[] rule = CRITERIA.get(criteria);
            String[] words = answer.isEmpty() ? new String[0] : answer.split("\\s+");
            if (rule == null) {
                error(exchange, 400, 2001, "unknown scoring criteria: " + criteria);
            } else if (!answer.chars().allMatch(c -> c == '\n' || c == '\t' || (c >= 32 && c < 127) || "‘’“”–—…".indexOf(c) >= 0)) {
                error(exchange, 400, 2002, "the answer has letters other than English");
            } else if (words.length * 2 < rule[0] || words.length == 0) {
                error(exchange, 400, 2003, "too few words: " + words.length);
            } else {
                send(exchange, 200, score(rule, text(body, "question"), answer, words));
            }
        } finally {
            exchange.close();
        }
    }

    static Map<String, Object> score(int[] rule, String question, String answer, String[] words) {
        int min = rule[0], max = rule[1], needed = rule[2], count = words.length;
        List<String> plain = new ArrayList<>();
        for (String word : words) {
            String w = word.toLowerCase(Locale.ROOT).replaceAll("[^a-z']", "");
            if (!w.isEmpty()) plain.add(w);
        }
        String lower = " " + String.join(" ", plain) + " ";
        String[] sentences = Arrays.stream(answer.split("(?<=[.!?])\\s+")).filter(s -> !s.isBlank()).toArray(String[]::new);

        int length = count >= min && count <= max ? 2 : count >= min * 0.8 && count <= max * 1.2 ? 1 : 0;
        Set<String> keys = new LinkedHashSet<>();
        for (String w : question.replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT).split("[^a-z]+")) {
            if (w.length() >= 4 && !COMMON.contains(w) && lower.contains(" " + w)) keys.add(w);
        }
        int content = length + Math.min(2, keys.size());

        int sentenceScore = sentences.length >= needed ? 2 : sentences.length >= 2 ? 1 : 0;
        List<String> links = LINKS.stream().filter(l -> lower.contains(" " + l + " ")).toList();
        int structure = sentenceScore + Math.min(2, links.size());

        double variety = plain.isEmpty() ? 0 : (double) new LinkedHashSet<>(plain).size() / plain.size();
        double mean = plain.stream().mapToInt(String::length).average().orElse(0);
        int vocabulary = (variety >= 0.7 ? 2 : variety >= 0.5 ? 1 : 0) + (mean >= 4.5 ? 2 : mean >= 3.5 ? 1 : 0);

        List<String> slips = new ArrayList<>();
        if (Arrays.stream(sentences).anyMatch(s -> Character.isLowerCase(s.charAt(0)))) slips.add("a sentence starts in lower case");
        if (!answer.matches("(?s).*[.!?][\"')’”]*$")) slips.add("the last sentence has no end mark");
        if (Arrays.asList(words).contains("i")) slips.add("\"I\" is written in lower case");
        for (int k = 1; k < plain.size(); k++) {
            if (plain.get(k).equals(plain.get(k - 1))) { slips.add("\"" + plain.get(k) + "\" is written twice"); break; }
        }
        int grammar = 4 - slips.size();

        List<Map<String, Object>> scores = List.of(
                item("Content", "Length and answering the question", content,
                        count + " words (asked " + min + "-" + max + "); words of the question used: "
                                + (keys.isEmpty() ? "none" : String.join(", ", keys)) + "."),
                item("Structure", "Sentences and linking words", structure,
                        sentences.length + (sentences.length == 1 ? " sentence (" : " sentences (") + needed + " expected); linking words: "
                                + (links.isEmpty() ? "none" : String.join(", ", links)) + "."),
                item("Vocabulary", "Variety and range of words", vocabulary,
                        Math.round(variety * 100) + "% different words, " + String.format(Locale.ROOT, "%.1f", mean) + " letters a word."),
                item("Grammar", "Capitals, end marks, repeated words", grammar,
                        slips.isEmpty() ? "No slips found." : String.join("; ", slips) + "."));
        int total = content + structure + vocabulary + grammar;
        String judge = total >= 13 ? "A" : total >= 8 ? "B" : "C";
        String preScoring = total + " of 16 points. "
                + (length < 2 ? "Keep the answer within " + min + "-" + max + " words. " : "")
                + (keys.isEmpty() ? "Answer the question directly, using its key words. " : "")
                + (judge.equals("A") ? "Well done." : "See the comment on each item.");
        return Map.of("judge", judge, "preScoring", preScoring.trim(), "scores", scores);
    }

    private static Map<String, Object> item(String title, String description, int score, String comment) {
        return Map.of("title", title, "description", description, "score", score, "total", 4, "comment", comment);
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    private void error(HttpExchange exchange, int status, int code, String message) throws IOException {
        send(exchange, status, Map.of("error", Map.of("code", code, "message", message)));
    }

    private void send(HttpExchange exchange, int status, Map<String, Object> reply) throws IOException {
        send(exchange, status, "application/json", gson.toJson(reply));
    }
}
