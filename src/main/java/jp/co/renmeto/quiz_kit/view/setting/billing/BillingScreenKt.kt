/*
 * Renders the billing screen as a Compose scaffold. Its title, product list, links, restore
 * footer, loading flag and dialog all come from the view model's State<BillingState>, so every
 * read of uiState.value recomposes when the state changes. Data flows one way: composables read
 * state, and each user gesture becomes a BillingAction passed to viewModel.onAction. The screen
 * also sends Init once when it enters composition and Dispose when it leaves, the latter through
 * DisposeViewModelEffect. The opt-in permits the experimental Material3 TopAppBar API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package jp.co.renmeto.quiz_kit.view.setting.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.billing.component.LinkList
import app.billing.component.LoadingView
import app.billing.component.ProductItemCell
import app.billing.component.RestoreCell

@Composable
fun BillingScreen(
    modifier: Modifier,
    viewModel: BillingViewModel
) {
    // Passed down as the State holder rather than its value, so each read happens inside the child
    // composable that uses it.
    val uiState = viewModel.uiState

    // Keyed on Unit, so Init is sent once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onAction(BillingAction.Init)
    }
    DisposableEffect(Unit) {
        // When the screen leaves composition, a DisposeViewModelEffect is built and disposed at
        // once, which sends Dispose to the view model.
        onDispose { DisposeViewModelEffect(viewModel).dispose() }
    }

    Scaffold(
        modifier = modifier,
        topBar = { BillingScaffold(uiState = uiState, viewModel = viewModel) },
        content = { paddingValues ->
            BillingBody(uiState, viewModel, paddingValues)
        }
    )
}

@Composable
private fun BillingScaffold(
    uiState: State<BillingState>,
    viewModel: BillingViewModel,
) {
    TopAppBar(
        title = {
            TopBarTitle(uiState)
        },
        navigationIcon = {
            TopBarNavigation(viewModel)
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black)
    )
}

@Composable
private fun TopBarTitle(
    uiState: State<BillingState>,
) {
    Text(uiState.value.barTitle, color = Color.White)
}

@Composable
private fun TopBarNavigation(
    viewModel: BillingViewModel
) {
    IconButton(onClick = { onBackClicked(viewModel) }) {
        BillingScreenComposables.backIcon()
    }
}

private fun onBackClicked(
    viewModel: BillingViewModel
) {
    viewModel.onAction(BillingAction.BackClicked)
}

@Composable
private fun BillingBody(
    uiState: State<BillingState>,
    viewModel: BillingViewModel,
    paddingValues: PaddingValues
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(Color.LightGray)
    ) {
        BillingContent(uiState, viewModel)
    }
}

@Composable
private fun BillingContent(
    uiState: State<BillingState>,
    viewModel: BillingViewModel
) {
    val scrollState = rememberScrollState()

    LoadingView(isLoading = uiState.value.isLoading) {
        PlanListContent(scrollState, viewModel, uiState)
    }

    // The dialog shows only while state holds a non-null title/message pair. Tapping OK and
    // dismissing outside both send ErrorDismissed, so the dialog stays up until the view model
    // sets the pair back to null.
    uiState.value.dialog?.let { dialog ->
        AlertDialog(
            onDismissRequest = { onErrorDismissed(viewModel) },
            confirmButton = { ConfirmButton(viewModel) },
            title = {
                DialogTitle(dialog)
            },
            text = {
                DialogMessage(dialog)
            }
        )
    }
}

@Composable
private fun PlanListContent(
    scrollState: androidx.compose.foundation.ScrollState,
    viewModel: BillingViewModel,
    uiState: State<BillingState>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This top spacer plus one after each product block gives n+1 gaps of 50dp; for example,
        // two products give three gaps.
        Spacer(modifier = Modifier.height(50.dp))

        // The loop index is sent with each link event, so PlanOptionChanged carries the product's
        // position, for example 1 for the second product.
        uiState.value.products.forEachIndexed { index, product ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ProductItemCell(product = product, action = { onPlanClicked(viewModel, product) })

                // Every product gets the same three links, in the order term, policy, qa, taken
                // from shared state rather than from the product.
                LinkList(
                    links = listOf(
                        uiState.value.term,
                        uiState.value.policy,
                        uiState.value.qa
                    ),
                    action = { link -> onPlanOptionChanged(viewModel, index, link) },
                )
            }

            Spacer(modifier = Modifier.height(50.dp))
        }

        RestoreCell(
            title = uiState.value.retrieveTitle,
            description = uiState.value.retrieveDescription,
            text = uiState.value.retrieveButton,
            action = { onFooterLinkClicked(viewModel) }
        )
    }
}

/**
 * Plans are sent to the view model by id, whereas link events carry the list index.
 */
private fun onPlanClicked(viewModel: BillingViewModel, plan: BillingState.Product) =
    viewModel.onAction(BillingAction.PlanClicked(plan.id))

private fun onPlanOptionChanged(viewModel: BillingViewModel, index: Int, link: Int) =
    viewModel.onAction(BillingAction.PlanOptionChanged(index, link))

private fun onFooterLinkClicked(viewModel: BillingViewModel) =
    viewModel.onAction(BillingAction.FooterLinkClicked)

private fun onErrorDismissed(viewModel: BillingViewModel) =
    viewModel.onAction(BillingAction.ErrorDismissed)

@Composable
private fun ConfirmButton(
    viewModel: BillingViewModel
) {
    Button(onClick = { onDismissButtonClicked(viewModel) }) {
        // The Button's RowScope receiver is handed on, so the OK label is built inside the
        // button's row.
        BillingScreenComposables.okButton(this)
    }
}

@Composable
private fun DialogTitle(dialog: Pair<String?, String?>) {
    // Either part of the pair may be null; here and in DialogMessage a null part shows as empty
    // text.
    Text(dialog.first ?: "")
}

@Composable
private fun DialogMessage(dialog: Pair<String?, String?>) {
    Text(dialog.second ?: "")
}

private fun onDismissButtonClicked(
    viewModel: BillingViewModel
) {
    viewModel.onAction(BillingAction.ErrorDismissed)
}
