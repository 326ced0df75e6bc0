/*
 * Builds challenges like the MC3 builder but uses SplitDescriptionResultDisplay as the result
 * generator. The default builder's beforeBuild then stores that generator and hands it to the
 * result views.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.SplitDescriptionResultDisplay

class DrillProgrammingQuestionChallengeActivityBuilder : MC3QuestionChallengeActivityBuilder() {

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return SplitDescriptionResultDisplay()
    }
}
