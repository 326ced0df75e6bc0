package carddrill

import android.content.Context
import jp.co.renmeto.quiz_kit.view.challenge.base.component.TextImageQuestionDescriptionView

/**
 * カードドリルのカードの表：問題文と画像（と問題の音声）を出す。
 */
class QuestionDescriptionView(context: Context) : TextImageQuestionDescriptionView(context)
