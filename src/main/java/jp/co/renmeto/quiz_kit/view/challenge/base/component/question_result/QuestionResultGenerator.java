/*
 * Describes what a question-result screen shows once an answer is given: a title, the isMaru flag,
 * whether the effect, the correct answer, the user's answer and an explanation appear, and several
 * texts. Methods taking a Context and UserAnswer can vary per answer, while the parameterless ones
 * depend on no answer.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result;

import android.content.Context;

import jp.co.renmeto.quiz_kit.model.question.UserAnswer;

public interface QuestionResultGenerator {
    String getTitle();

    boolean isMaru();

    boolean isEffectVisible();

    String getDescription22(Context context, UserAnswer userAnswer);

    boolean hasExplanation();

    String getResultText(Context context, UserAnswer userAnswer);

    boolean shouldShowCorrect(Context context, UserAnswer userAnswer);

    boolean shouldShowUserAnswer(Context context, UserAnswer userAnswer);

    String getCorrectText(Context context, UserAnswer userAnswer);

    String getUserText(Context context, UserAnswer userAnswer);

    String getExpectedText(Context context, UserAnswer userAnswer);

    String getAnswerText(Context context, UserAnswer userAnswer);

    boolean isCancelable();

    boolean hasSound(Context context, UserAnswer userAnswer);
}
