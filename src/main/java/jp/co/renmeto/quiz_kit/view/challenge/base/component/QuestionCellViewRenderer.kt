package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.LayoutInflater

/**
 * 問題の一覧の行を描くもの。ブックマーク機能が有効なときに有効になる。
 */
open class QuestionCellViewRenderer(layoutInflater: LayoutInflater) : BookmarkAwareComponent(layoutInflater)
