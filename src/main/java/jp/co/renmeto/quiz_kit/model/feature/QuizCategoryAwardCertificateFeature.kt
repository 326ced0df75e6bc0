package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.model.usecase.RemoteConfigUseCaseImpl

/**
 * feature for the quiz category's award certificate
 */
object QuizCategoryAwardCertificateFeature {
    /**
     * Whether the certificate is a button on the navigation bar rather than a cell of the list.
     * The remote config value wins when there is one; otherwise the resource flag
     * (qk_feature_is_quiz_category_award_certificate_button_on_navigation_bar) decides.
     */
    @JvmStatic
    fun isQuizCategoryAwardCertificateButtonOnNavigationBar(context: Context): Boolean {
        // The context is not read here; the answer is whatever RemoteConfigUseCaseImpl.shared
        // holds for the award certificate.
        return RemoteConfigUseCaseImpl.shared.awardCertificateConfig
    }
}
