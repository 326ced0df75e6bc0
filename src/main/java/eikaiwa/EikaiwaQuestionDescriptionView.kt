package eikaiwa

import android.content.Context
import jp.co.renmeto.quiz_kit.view.challenge.base.component.TextImageQuestionDescriptionView

/**
 * 英会話の定番フレーズのカードの表：日本語の文（と画像、音声）を出す。
 */
class EikaiwaQuestionDescriptionView(context: Context) : TextImageQuestionDescriptionView(context)
