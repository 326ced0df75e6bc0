/*
 * Holds a lazily cached flag in two private fields, filled from AppRegistry's model the first time
 * enabled() is called.
 */
package jp.co.renmeto.quiz_kit.model.feature

import jp.co.renmeto.quiz_kit.AppRegistry


object QuestionSoundFeature {

    private var isSet: Boolean = false
    private var enabled: Boolean = false

    // Computed once: enabled when the first question of any non-empty category has a result sound.
    fun enabled(): Boolean {
        if (!isSet) {
            // Marked before the scan, so if the model has no questions at that first call, false
            // stays cached for good.
            isSet = true
            if ((AppRegistry.model.questions.size > 0)) {
                for (category in AppRegistry.model.quizCategories) {
                    if (category.questions.questionsCount <= 0) {
                        continue
                    }

                    val first = category.questions.first

                    if (first.hasQuestionResultSound) {
                        enabled = true
                        break
                    }


                }


            }
        }
        return enabled
    }


}
