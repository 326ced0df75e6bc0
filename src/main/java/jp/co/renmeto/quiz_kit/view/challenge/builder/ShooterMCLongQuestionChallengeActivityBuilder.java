/*
 * Configures a challenge whose question cells are inflated from the shooter description row
 * layout, whose question content is a MultipleChoiceChallengeView, and whose results come from a
 * TrueFalseQuestionResult, overriding those factory methods of DefaultChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder;

import challenge.view.InflatedComponent;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity;
import jp.co.renmeto.quiz_kit.view.challenge.base.component.FlagComponent;
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator;
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.TrueFalseQuestionResult;
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceChallengeView;

import quiz.challenge.view.QuestionContentViewHolder;

public class ShooterMCLongQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder implements ChallengeActivityBuilderInterface {

	@Override
	public FlagComponent buildQuestionCellViewRenderer(ChallengeActivity activity) {
		// The inflater is obtained from the activity, so the row layout is inflated with that
		// activity's context and theme.
		return new InflatedComponent(LayoutInflater.from(activity), R.layout.qk_shooter_description_question_row);
	}

	@Override
	public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
		return new MultipleChoiceChallengeView(activity);
	}

	@Override
	protected QuestionResultGenerator buildQuestionResultContentGenerator(ChallengeActivity activity) {
		// Creates a new TrueFalseQuestionResult on each call, so each caller gets its own
		// generator instead of a shared one.
		return new TrueFalseQuestionResult();
	}

	@Override
	public boolean isQuestionEffectViewShowOnlyMaru() {
		return false;
	}

}
