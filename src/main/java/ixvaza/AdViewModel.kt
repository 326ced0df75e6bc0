/*
 * Concrete ad cell that adds nothing to AdBaseViewModel; its constructor forwards all four
 * arguments unchanged.
 */
package ixvaza

import android.app.Activity
import android.view.View
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

class AdViewModel(
    activity: Activity,
    quizCategory: QuizCategory,
    adView: View,
    clickLocker: ClickLocker
) : AdBaseViewModel(activity, quizCategory, adView, clickLocker)
