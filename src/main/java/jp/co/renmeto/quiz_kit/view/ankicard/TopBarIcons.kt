package jp.co.renmeto.quiz_kit.view.ankicard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import jp.co.renmeto.quiz_kit.AppRegistry

/**
 * The pieces of the anki card screen's top bar: the title, the back icon and the info icon.
 */
object TopBarIcons {
    /**
     * The lambda reads ankicardModel.name each time it composes, not when the object loads, so the
     * title follows the current model.
     */
    private val title: @Composable () -> Unit = { Text(AppRegistry.ankicardModel.name) }
    private val backIcon: @Composable () -> Unit = { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
    private val infoIcon: @Composable () -> Unit = { Icon(Icons.Default.Info, contentDescription = "Info") }

    /**
     * The getters return the same lambda instances on every call.
     */
    fun getTitle(): @Composable () -> Unit = title
    fun getBackIcon(): @Composable () -> Unit = backIcon
    fun getInfoIcon(): @Composable () -> Unit = infoIcon
}
