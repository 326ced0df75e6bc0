/*
 * Draws the challenge screen from a UIState snapshot and reports everything the user or lifecycle
 * does through a single send callback of ChallengeEvent values, holding no state of its own. The
 * screen sends appear and disappear events on resume and stop. The top bar has a back button and
 * one icon button per toolbar item. The body stacks a background image under the challenge
 * content, with an optional footer banner below that hosts a classic Android View. Small private
 * helpers supply the back icon, the bar item icons and the bar item click mapping used inside the
 * main lambda.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import common.OnLifecycleEvent
import dialog.AndroidImageView
import jp.co.renmeto.quiz_kit.R.drawable
import jp.co.renmeto.quiz_kit.view.challenge.base.ChallengeUIModel.UIState
import app.ui.helpers.toAnnotatedString

@OptIn(ExperimentalMaterial3Api::class)
object ChallengeScreenKt2 {

    /**
     * state is read again on each recomposition, so all visible values come from it, while send is
     * the only path by which taps and lifecycle changes leave the screen.
     */
    val screenLambda: @Composable (UIState, (ChallengeEvent) -> Unit) -> Unit = { state, send ->
        OnLifecycleEvent(Lifecycle.Event.ON_RESUME) {
            // Resume can happen many times in one screen lifetime, for example after returning
            // from another app, so OnAppear may be sent repeatedly.
            send(ChallengeEvent.OnAppear)
        }
        OnLifecycleEvent(Lifecycle.Event.ON_STOP) {
            // Paired with the resume hook, so a stop followed by a resume yields OnDisappear then
            // OnAppear again.
            send(ChallengeEvent.OnDisappear)
        }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(state.title.toAnnotatedString())
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                send(ChallengeEvent.OnBack)
                            },
                            content = backIconLambda
                        )
                    },
                    actions = {
                        state.toolbarItems.forEach { item ->
                            IconButton(
                                onClick = {
                                    barItemClick(send, item)
                                }
                            ) {
                                // The icon's content description is the type's enum name, so a
                                // CHECK item is announced as "CHECK".
                                barItemContent(item)
                            }
                        }
                    },
                    windowInsets = WindowInsets(0.dp),
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = colorResource(id = state.footerBannerBackgroundColor)
                    )
                )
            },
            contentWindowInsets = WindowInsets(0.dp),
            content = { padding ->
                Column(
                    modifier = Modifier.fillMaxSize().padding(padding)
                ) {
                    // weight(1f) gives this box all height the footer does not use, so the footer
                    // keeps its own height at the bottom of the column.
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .background(colorResource(id = state.labelBackgroundColor))
                            .weight(1f)
                    ) {
                        // Box draws children in order, so this image sits underneath the content
                        // drawn next.
                        AndroidImageView(
                            resId = state.backgroundColor,
                            modifier = Modifier.fillMaxSize()
                        )

                        ContentScreen(state)
                    }

                    // With no footer view the block is skipped and the content box above takes the
                    // full height.
                    state.footerView?.let { view ->
                        Box(modifier = Modifier) {
                            // matchParentSize sizes the banner background to the AndroidView
                            // rather than letting the image decide the box's size.
                            AndroidImageView(
                                resId = drawable.qk_footer_banner_background,
                                modifier = Modifier.matchParentSize()
                            )

                            // The factory hands back the View held in state, and Compose invokes
                            // the factory only when creating the host, so the same View instance
                            // is embedded rather than a new one.
                            AndroidView(
                                factory = { view },
                                modifier = Modifier.fillMaxWidth().padding(
                                    top = 10.dp
                                )
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * The tint is fixed to white and does not follow the state's colors.
     */
    private val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }

    @Composable
    private fun barItemContent(
        item: UIState.BarItem
    ) {
        Icon(
            imageVector = item.image,
            contentDescription = item.type.name
        )
    }

    private fun barItemClick(
        send: (ChallengeEvent) -> Unit,
        item: UIState.BarItem,
    ) {
        // The item's type is wrapped in the event so the receiver can tell which bar button was
        // tapped.
        send(ChallengeEvent.OnTapBarItem(item.type))
    }
}
