package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A menu cell takes the whole width of its grid slot, with this space kept around its content.
 */
fun Modifier.cellMargin(margin: Dp): Modifier = fillMaxWidth().padding(margin)
