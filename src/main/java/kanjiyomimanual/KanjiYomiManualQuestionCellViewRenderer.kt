package kanjiyomimanual

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionCellViewRenderer

/**
 * 漢字の読み（自己採点）の問題の行を描くもの。
 */
class KanjiYomiManualQuestionCellViewRenderer(layoutInflater: LayoutInflater) : QuestionCellViewRenderer(layoutInflater)
