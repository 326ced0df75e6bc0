/*
 * Configures a shooter challenge that uses a button-based question content holder, the shared
 * fill-in-the-blank result generator and its own sound component settings, overriding the matching
 * factory methods of ShooterChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder;

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity;
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent;
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.FillBlankQuestionResult;
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator;

import quiz.challenge.view.QuestionContentViewHolder;

public class ShooterButtonQuestionChallengeActivityBuilder extends ShooterChallengeActivityBuilder {
	/**
	 * Null until buildQuestionContentViewHolder runs.
	 */
	private QuestionContentViewHolder mContentViewHolder;

	@Override
	public ChallengeSoundComponent buildChallengeMusicPlayer(ChallengeActivity activity) {
		return new ChallengeSoundComponent(true, false);
	}

	@Override
	public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
		// Each call builds a fresh holder and overwrites mContentViewHolder, so the field refers
		// only to the most recently built holder.
		mContentViewHolder = new jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component.ButtonQuestionContentViewHolder(activity);
		return mContentViewHolder;
	}

	@Override
	protected QuestionResultGenerator buildQuestionResultContentGenerator(ChallengeActivity activity) {
		// Returns the shared FillBlankQuestionResult instance rather than a new object, so every
		// activity built here gets the same generator.
		return FillBlankQuestionResult.sharedInstance;
	}

	@Override
	public boolean isQuestionEffectViewShowOnlyMaru() {
		return false;
	}
}
