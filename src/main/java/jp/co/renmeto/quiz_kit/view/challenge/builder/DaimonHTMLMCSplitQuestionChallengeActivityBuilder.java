/*
 * Variant of the Daimon HTML multiple-choice builder that overrides two things: it builds its
 * question content holder with the second constructor argument set to true, and it returns its own
 * description string resource.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity;
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.DaimonHTMLMCQuestionContentViewHolder;

import quiz.challenge.view.QuestionContentViewHolder;

public class DaimonHTMLMCSplitQuestionChallengeActivityBuilder extends DaimonHTMLMCQuestionChallengeActivityBuilder {
    
	@Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        // A new holder is created on each call.
        return new DaimonHTMLMCQuestionContentViewHolder(activity, true);
    }

    @Override
    public int getChallengeDescriptionResID() {
        return R.string.qk_challenge_description_daimon_html_mc_split;
    }
}
