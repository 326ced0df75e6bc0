package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The space kept around a menu cell's content.
 */
fun Modifier.cellMargin(margin: Dp): Modifier = padding(margin)
