package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component;

import java.util.List;

import org.json.JSONException;

public interface HtmlMcQuestionData {

    String getQuestionHtml();

    String getAnswerHtml();

    /**
     * Parses choice data; may throw JSONException on input that is not valid JSON.
     */
    List parseChoices(List list, String str) throws JSONException;

}
