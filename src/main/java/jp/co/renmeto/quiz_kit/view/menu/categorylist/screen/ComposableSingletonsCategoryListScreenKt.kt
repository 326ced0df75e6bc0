/*
 * Builds the category list screen in Compose from a UiState and a single send callback, keeping no
 * state of its own. The top bar shows a styled title, a back or close button and one icon button
 * per enabled category. The body stacks background images under a scroll view, with an optional
 * footer banner that hosts a ready-made Android view, and an optional dialog on top. Every click,
 * dialog result and resume or stop of the lifecycle becomes a CategoryListEvent passed to send,
 * and the screen redraws from whatever UiState comes back. categoryListScreenLambda is the only
 * member reachable from outside.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package jp.co.renmeto.quiz_kit.view.menu.categorylist.screen

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import app.ui.helpers.toAnnotatedString
import dialog.CustomAlertDialog
import dialog.AndroidImageView
import jp.co.renmeto.quiz_kit.view.common.MenuSound
import common.OnLifecycleEvent
import androidx.compose.ui.platform.LocalContext
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog

internal object ComposableSingletonsCategoryListScreenKt {
    /**
     * The context is ignored and the view from uiState.view is returned as is, so AndroidView
     * attaches that existing instance instead of building one. The factory runs only when the
     * AndroidView first enters composition.
     */
    private fun viewFactory(view: View, it: Context): View = view

    private fun sendResume(send: (CategoryListEvent) -> Unit) {
        send(CategoryListEvent.ResumeEvent)
    }

    private fun sendStop(send: (CategoryListEvent) -> Unit) {
        send(CategoryListEvent.StopEvent)
    }

    /**
     * A choice sends the selected index, and dialogDismiss sends the same event with null, so the
     * receiver tells a choice from a dismissal only by whether the value is null.
     */
    private fun dialogChoice(send: (CategoryListEvent) -> Unit, i: Int) {
        send(CategoryListEvent.DialogChoiceEvent(i))
    }

    private fun dialogDismiss(send: (CategoryListEvent) -> Unit) {
        send(CategoryListEvent.DialogChoiceEvent(null))
    }

    @Composable
    private fun titleContent(uiState: UiState) {
        Text(uiState.attributedString.toAnnotatedString())
    }

    @Composable
    private fun backIcon(uiState: UiState) {
        // Nested screens show ArrowBack and the root screen shows Close, but both send the same
        // BackEvent. Color.Unspecified keeps the icon's own colors.
        Icon(
            imageVector = if (!uiState.isRoot) Icons.Default.ArrowBack else Icons.Default.Close,
            tint = Color.Unspecified,
            contentDescription = "Back"
        )
    }

    private fun sendBack(send: (CategoryListEvent) -> Unit) {
        send(CategoryListEvent.BackEvent)
    }

    @Composable
    private fun navigationContent(uiState: UiState, send: (CategoryListEvent) -> Unit) {
        IconButton(
            onClick = { sendBack(send) },
            content = { backIcon(uiState) },
        )
    }

    @Composable
    private fun toolbarItemIcon(toolbarItem: UiState.ToolbarItem) {
        // The item's index is appended to the description, so index 2 gives "バーアイテム2". The icon
        // fills its button, less 5.dp on every side.
        Icon(
            tint = Color.Unspecified,
            painter = painterResource(id = toolbarItem.icon),
            contentDescription = "バーアイテム" + toolbarItem.index,
            modifier = Modifier
                .fillMaxSize()
                .padding(5.dp)
        )
    }

    private fun sendCategoryClick(
        send: (CategoryListEvent) -> Unit,
        toolbarItem: UiState.ToolbarItem
    ) {
        // Sends the item's own index field, not its position in enabledCategories.
        send(CategoryListEvent.CategoryClickEvent(toolbarItem.index))
    }

    @Composable
    private fun scaffoldContent(uiState: UiState, send: (CategoryListEvent) -> Unit, padding: PaddingValues) {
        // The weighted Box takes all the height the footer leaves free, and the footer keeps its
        // natural height. Backgrounds are drawn before ScrollView so they sit behind it.
        // matchParentSize makes them follow the Box size instead of setting it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            content = {
                Box(
                    modifier = Modifier.weight(1f),
                    content = {
                        uiState.background.forEach { AndroidImageView(it, Modifier.matchParentSize()) }
                        ScrollView(uiState, send)
                    }
                )
                uiState.view?.also { adView ->
                    Box(
                        modifier = Modifier,
                        content = {
                            AndroidImageView(
                                resId = R.drawable.qk_footer_banner_background,
                                modifier = Modifier.matchParentSize()
                            )
                            AndroidView(
                                factory = { context -> viewFactory(adView, context) },
                                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                            )
                        }
                    )
                }
            }
        )
    }

    @Composable
    private fun topBarContent(uiState: UiState, send: (CategoryListEvent) -> Unit) {
        // The container color comes from uiState.buttonColorResId, a resource id resolved on each
        // composition.
        TopAppBar(
            title = { titleContent(uiState) },
            navigationIcon = { navigationContent(uiState, send) },
            actions = { actionsContent(uiState, send) },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colorResource(uiState.buttonColorResId),
            )
        )
    }

    // 画面基本構成
    @Composable
    private fun categoryListContent(uiState: UiState, send: (CategoryListEvent) -> Unit) {
        // The resume and stop callbacks are registered around the BGM effect and only forward
        // events to send.
        OnLifecycleEvent(Lifecycle.Event.ON_RESUME) { sendResume(send) }
        // Keyed on the BGM, so it starts once per resource and again only when the resource
        // changes (null stops it), not on every recomposition.
        val context = LocalContext.current
        LaunchedEffect(uiState.soundResId) {
            MenuSound.playBgm(context, uiState.soundResId)
        }
        OnLifecycleEvent(Lifecycle.Event.ON_STOP) { sendStop(send) }
        Scaffold(
            topBar = { topBarContent(uiState, send) },
            content = {
                scaffoldContent(uiState, send, it)
            }
        )
        // Composed after the Scaffold, so it overlays the screen. It stays for as long as
        // uiState.dialog is non-null, and closing it depends on the next UiState clearing the
        // field.
        uiState.dialog?.also { dialogData ->
            CustomAlertDialog(
                dialog = dialogData,
                onSelect = { dialogChoice(send, it) },
                onDismiss = { dialogDismiss(send) }
            )
        }
    }

    /**
     * Stored as a composable lambda field that simply delegates to categoryListContent.
     */
    internal val categoryListScreenLambda: @Composable (uiState: UiState, send: (CategoryListEvent) -> Unit) -> Unit =
        { uiState, send -> categoryListContent(uiState, send) }

    @Composable
    private fun RowScope.actionsContent(uiState: UiState, send: (CategoryListEvent) -> Unit) {
        // Adds one IconButton per enabled category, in list order. An empty list leaves the
        // actions area blank.
        for (toolbarItem in uiState.enabledCategories) {
            IconButton(
                onClick = { sendCategoryClick(send, toolbarItem) },
                content = { toolbarItemIcon(toolbarItem) },
            )
        }
    }
}
