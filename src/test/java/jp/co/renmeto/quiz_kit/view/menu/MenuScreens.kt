package jp.co.renmeto.quiz_kit.view.menu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jp.co.renmeto.quiz_kit.QuizApplication
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives the menu screens as a user does: reads what they show, taps a cell, follows the started activity. */
object MenuScreens {
    fun idle(seconds: Long = 1) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)) }

    /** Launches the activity that [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get().also { idle() }

    /** The activity the app started last. */
    fun started(): Intent? = shadowOf(QuizApplication.self).nextStartedActivity

    /** The texts that [activity] shows: its views' and its Compose nodes'. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Taps the Compose cell that shows [label] and returns the activity this started. */
    fun tapCompose(activity: Activity, label: String): Intent? {
        var node: SemanticsNode? = nodes(activity.window.decorView).firstOrNull { text(it).contains(label) }
            ?: error("no \"$label\" in ${texts(activity)}")
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(2)
        return started()
    }

    /** Taps the first list cell whose view shows [label] and returns the activity this started. */
    fun tapCell(activity: Activity, listId: Int, label: String): Intent? {
        val list = activity.findViewById<ListView>(listId)
        val cell = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).any { t -> t.contains(label) } }
            ?: error("no \"$label\" in ${texts(list)}")
        cell.performClick()
        idle(2)
        return started()
    }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ComposeView -> (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ComposeView -> nodes(view).map { text(it) }.filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
