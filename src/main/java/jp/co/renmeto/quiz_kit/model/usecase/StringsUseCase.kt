/*
 * Declares text builders: an award-certificate string for a category and three strings built from
 * given text.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory

interface StringsUseCase {
    fun awardCertificate(category: IQuizCategory) : String
    fun kaisetsuWith(text: String) : String
    fun kaitouWith(text: String) : String
    fun seikaiWith(text: String) : String
}
