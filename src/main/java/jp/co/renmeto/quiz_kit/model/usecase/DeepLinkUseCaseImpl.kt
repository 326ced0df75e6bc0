/*
 * Builds ACTION_VIEW Intents that open deep links, using the scheme and app name from
 * AppInfoGateway, and prepares the store-dialog texts. The init block picks the target app by
 * matching substrings in the scheme. It formats the title and message once from string resources,
 * while the description is rebuilt on every read. A private constructor and the shared instance
 * make this a single instance.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.content.Intent
import androidx.core.net.toUri
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.AnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.entity.type.AppInStoreType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AppInfoGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AppInfoGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * kanjikensakuplus のdeeplinkとstoreDialog用文言生成
 */
internal class DeepLinkUseCaseImpl private constructor(
    private val appInfo: AppInfoGateway = AppInfoGatewayImpl.shared,
    private val resource: ResourceGateway = ResourceGatewayImpl.shared,
    private val questionUseCase: QuestionUseCase = QuestionUseCaseImpl.shared,
) : DeepLinkUseCase {

    companion object {
        /**
         * Created eagerly with the companion, so init reads the scheme and resources at that point
         * and the stored title and message never change afterwards.
         */
        val shared = DeepLinkUseCaseImpl()
    }

    override val appInStoreType: AppInStoreType?

    override val storeDialogTitle: String

    override val storeDialogMessage: String

    override val storeDialogDescription: String
        get() {
            // With a null appInStoreType, both parts become empty and the result is just "\n".
            return "${appInStoreType?.appName ?: ""}\n${appInStoreType?.description2 ?: ""}"
        }

    init {
        val schemeType = appInfo.deeplinkScheme

        // The kanji scheme is checked first, so a scheme containing both substrings maps to
        // KANJIKENSAKUPLUS. A scheme with neither gives null, and the dialog texts are then
        // formatted with empty strings.
        this.appInStoreType = when {
            schemeType.contains("dictionarykanjiplus") -> {
                AppInStoreType.KANJIKENSAKUPLUS
            }
            schemeType.contains("dictionaryeiwa") -> {
                AppInStoreType.DICTIONARYEIWA
            }
            else -> null
        }

        // get dialog texts from strings at loading time
        this.storeDialogTitle = resource.getString(R.string.qk_store_dialog_title).format(this.appInStoreType?.appName ?: "")
        this.storeDialogMessage = resource.getString(R.string.qk_store_dialog_message).format(
            this.appInStoreType?.description ?: "",
            this.appInStoreType?.appName ?: "")
    }

    // strong が空なら問題の答えを使う。ただし二字の漢字ならそのテキストを使う
    private fun deepLinkKanjiKensakuExample(ruby: AnnotatedStringWithRuby, question: Question): String {
        // Traces: with strong "x", the result is ruby.text. With strong empty, an answer of "A"
        // and a two-kanji text, the result is the text. With strong empty, an answer of "A" and a
        // three-kanji text, the result is "A". With strong empty and a null answer, the result is
        // ruby.text.
        val strong = ruby.strong
        val example = if (strong == null || strong.isEmpty()) {
            question.answer
        } else {
            null
        }

        if (example == null) {
            return ruby.text
        }

        if (ruby.text.isKanji() && ruby.text.length == 2) {
            return ruby.text
        }

        return example
    }

    /**
     * 漢字検索plusのdeeplinkへアクセスする Intent を生成する
     *
     * - param:
     * - question: deeplinkに設定する問題
     */
    override fun deepLinkKanjiKensaku(question: Question): Intent {
        val resultTitle = this.questionUseCase.resultTitle(question = question)
        val uri = "${appInfo.deeplinkScheme}://examples/${this.deepLinkKanjiKensakuExample(ruby = resultTitle, question = question)}?strong=${
            resultTitle.strong
        }&app_name=${appInfo.appName}".toUri()

        return Intent(Intent.ACTION_VIEW, uri)
    }

    /**
     *  漢字検索plusのdeeplinkへアクセスする Intent を生成する
     *
     * - param:
     * - grade: deeplinkに設定する学年
     */
    override fun deepLinkKanjiKensaku(grade: Int?): Intent {
        // A null grade is sent as grade=0.
        val uri = "${appInfo.deeplinkScheme}://kanjis?grade=${grade ?: 0}&app_name=${appInfo.appName}".toUri()

        return Intent(Intent.ACTION_VIEW, uri)
    }

    override fun deepLinkEiwa(word: String): Intent {
        val uri = "${appInfo.deeplinkScheme}://words/$word?app_name=${appInfo.appName}".toUri()

        return Intent(Intent.ACTION_VIEW, uri)
    }
}
