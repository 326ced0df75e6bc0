/*
 * Builds the display strings for a question's result screen. Each of the three answer-label
 * methods picks a plain or ruby-annotated string resource from the ruby feature flag, fetches it
 * through the resource gateway and appends the given text. The award-certificate title comes from
 * the category's certificate, rendered with the application context, or is an empty string when
 * the category has none.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.content.Context

import config.AppConfig
import config.FeatureFlags

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl

/**
 * Every dependency defaults to an application-wide singleton, so the no-argument form needs the
 * application instance to exist. Other instances can be built with substitutes.
 */
class StringsUseCaseImpl(
    private val context: Context = QuizApplication.getInstance().applicationContext,
    private val features: FeatureFlags = AppConfig.getFeatureFlags(),
    private val resource: ResourceGateway = ResourceGatewayImpl.shared,
) : StringsUseCase {

    companion object {
        /**
         * Created on first access and reused after that; because of the defaults, that first
         * access must come after the application instance is available.
         */
        val shared: StringsUseCase by lazy { StringsUseCaseImpl() }
    }

    override fun kaitouWith(text: String): String {
        // The flag is read on every call, so a change to it applies to the next string built.
        val string = when (features.isRubyEnabled()) {
            true -> R.string.qk_question_result_content_user_input_with_ruby
            false -> R.string.qk_question_result_content_user_input
        }
        // The label and text are joined with no separator, so any spacing must be part of the
        // resource text.
        return resource.getString(string) + text
    }

    override fun seikaiWith(text: String): String {
        val string = when (features.isRubyEnabled()) {
            true -> R.string.qk_question_result_content_answer_with_ruby
            false -> R.string.qk_question_result_content_answer
        }
        return resource.getString(string) + text
    }

    override fun kaisetsuWith(text: String): String {
        val string = when (features.isRubyEnabled()) {
            true -> R.string.qk_question_result_content_answer_explanation_with_ruby
            false -> R.string.qk_question_result_content_answer_explanation
        }
        return resource.getString(string) + text
    }

    override fun awardCertificate(category: IQuizCategory): String {
        // A category without a certificate yields an empty string rather than null.
        return category.awardCertificate?.getCellTitleMessage(context) ?: ""
    }
}
