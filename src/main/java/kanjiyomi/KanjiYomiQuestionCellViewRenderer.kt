package kanjiyomi

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionCellViewRenderer

/**
 * 漢字の読みの問題の行を描くもの。
 */
class KanjiYomiQuestionCellViewRenderer(layoutInflater: LayoutInflater) : QuestionCellViewRenderer(layoutInflater)
