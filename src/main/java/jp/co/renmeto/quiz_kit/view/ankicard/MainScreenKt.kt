/*
 * Shows the Ankicard sorting screen inside a Scaffold with an app bar, a footer ad and a body.
 * MainScreen reads a stored first-launch flag and remembers it as state beside a second flag for
 * the info icon. Both states are passed down to SortingContent, which shows InfoDialog while
 * either flag is true. Dismissing the dialog clears the icon flag and, on first launch only,
 * stores false so the dialog is not shown on later launches.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.view.common.activity.FooterView as FooterAd
import androidx.compose.material3.MaterialTheme as AppTheme

/**
 * The dialog stays open while either flag is true, so both must end up false. The stored
 * preference is written only on the first dismissal after a fresh start.
 */
private fun saveFirstLaunchAndDismiss(isFirstLaunch: MutableState<Boolean>, preferences: SharedPreferences, dismissedInitial: MutableState<Boolean>) {
    // Handle info dialog dismiss
    setFlagValue(dismissedInitial, false)
    // Save first launch
    if (getStateValue(isFirstLaunch)) {
        // The key has the same name as the preferences file. apply() writes asynchronously, so the
        // in-memory state is also cleared on the next line to close the dialog at once.
        preferences.edit().putBoolean("isFirstLaunch", false).apply()
        setStateValue(isFirstLaunch, false)
    }
}

/**
 * Runs only from the viewModel initializer, so it builds an instance only when none is stored yet
 * for the current ViewModelStoreOwner.
 */
private fun createSortingViewModel(): AnkicardSortingViewModel {
    val registry = AppRegistry
    return AnkicardSortingViewModel(
        registry.ankicardModel,
        UserDataRepositoryImpl.shared,
        registry.tracker,
    )
}

@Composable
fun MainScreen(activity: Activity, showAd: Boolean, ageVerified: Boolean) {
    // A missing key reads as true, so the dialog appears until the user has dismissed it once.
    val preferences = LocalContext.current.getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE)
    // remember keeps both flags across recompositions, so the preference value is read into state
    // once rather than on every pass.
    val isFirstLaunch = remember { mutableStateOf(preferences.getBoolean("isFirstLaunch", true)) }
    // Starts false. It becomes true when the info icon is tapped, which reopens the dialog.
    val dismissedInitial = remember { mutableStateOf(false) }

    AppTheme {
        MainScreenContent(activity, dismissedInitial, showAd, ageVerified, isFirstLaunch, preferences)
    }
}

@Composable
private fun MainScreenContent(
    activity: Activity,
    dismissedInitial: MutableState<Boolean>,
    showAd: Boolean,
    ageVerified: Boolean,
    isFirstLaunch: MutableState<Boolean>,
    preferences: SharedPreferences,
) {
    // The Scaffold measures the bars and hands their space to the body as innerPadding.
    Scaffold(
        topBar = { AppBarScaffold(activity, dismissedInitial) },
        bottomBar = { FooterBanner(showAd, ageVerified) },
        content = { innerPadding -> SortingBody(innerPadding, dismissedInitial, isFirstLaunch, preferences) },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AppBarScaffold(activity: Activity, dismissed: MutableState<Boolean>) {
    TopAppBar(
        title = TopBarIcons.getTitle(),
        navigationIcon = { AppBarNavigationIcon(activity) },
        actions = { AppBarActions(dismissed) },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color(ContextCompat.getColor(activity, R.color.colorPrimary)),
            navigationIconContentColor = Color.White,
            titleContentColor = Color.White,
            actionIconContentColor = Color.White,
        ),
    )
}

@Composable
private fun AppBarNavigationIcon(activity: Activity) {
    IconButton(onClick = { finishActivity(activity) }, content = TopBarIcons.getBackIcon())
}

private fun finishActivity(activity: Activity) {
    // The back arrow closes the whole activity instead of moving between screens.
    activity.finish()
}

@Composable
private fun AppBarActions(dismissed: MutableState<Boolean>) {
    // Setting the flag recomposes SortingContent, which then shows InfoDialog.
    IconButton(onClick = { setFlagValue(dismissed, true) }, content = TopBarIcons.getInfoIcon())
}

@Composable
private fun FooterBanner(showFooterAd: Boolean, showFooterBanner: Boolean) {
    // The value MainScreen receives as ageVerified arrives here as showFooterBanner.
    FooterAd(AppRegistry.adManager.footerBannerAdSpot, showFooterAd, showFooterBanner)
}

@Composable
private fun SortingBody(
    innerPadding: PaddingValues,
    dismissed: MutableState<Boolean>,
    isFirstLaunch: MutableState<Boolean>,
    preferences: SharedPreferences,
) {
    Surface(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        SortingContent(isFirstLaunch, dismissed, preferences)
    }
}

@Composable
private fun SortingContent(
    isFirstLaunch: MutableState<Boolean>,
    dismissedInitial: MutableState<Boolean>,
    preferences: SharedPreferences,
) {
    // Show info dialog on first launch or when requested from the app bar
    if (getStateValue(isFirstLaunch) || getFlagValue(dismissedInitial)) {
        // Confirm and outside dismiss both run this lambda, which closes the dialog for either
        // reason it was opened.
        InfoDialog { saveFirstLaunchAndDismiss(isFirstLaunch, preferences, dismissedInitial) }
    }

    // viewModel returns the stored instance on later recompositions, so the repository and tracker
    // are wired up once per owner.
    val sortingViewModel: AnkicardSortingViewModel = viewModel(
        initializer = { createSortingViewModel() }
    )

    AnkicardScreen(
        modifier = Modifier.fillMaxSize(),
        viewModel = sortingViewModel,
    )
}

/**
 * Both getter and setter pairs just read or write MutableState.value. Writing recomposes every
 * composable that read the state.
 */
private fun getStateValue(state: MutableState<Boolean>): Boolean = state.value

private fun setStateValue(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun getFlagValue(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagValue(state: MutableState<Boolean>, value: Boolean) { state.value = value }
