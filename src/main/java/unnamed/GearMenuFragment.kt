/*
 * Shows a gear-icon menu as a Compose dialog inside a DialogFragment, listing settings, help,
 * sharing, trademark, billing and certificate entries. onCreateView returns a bare ComposeView,
 * and onViewCreated fills it with GearMenuDialog, passing one handler per entry. Nearly every
 * handler records a page view through AppRegistry.tracker, opens its destination, then dismisses
 * the fragment. Which entries appear is decided while composing, from resource booleans, the
 * registry model, the build flag and the billing repository. An optional caller-supplied entry is
 * held in a field set through setPendingAction.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.DialogFragment

import navigation.ActivityNavigator
import util.AppFlags

import app.ui.helpers.AwardCertificateLauncher

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.feature.FAQFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.BillingProductRepositoryImpl
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.setting.billing.BillingScreenActivity

/**
 * Hosts the menu; callers may add one extra entry with setPendingAction before the view's content
 * is set.
 */
class GearMenuFragment : DialogFragment() {
    // Optional extra menu entry: its label and the action run on tap.
    private var pendingAction: Pair<String, () -> Unit>? = null

    /**
     * Returns an empty ComposeView filling its parent; the content is set later in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast holds only because onCreateView always returns a ComposeView.
        val composeView = view as ComposeView
        // Ties disposal of the composition to the fragment's view lifecycle, so it is released
        // when the view is destroyed rather than when the view is detached from its window.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle)
        )
        composeView.setContent {
            MaterialTheme {
                // Each handler calls requireContext or requireActivity before dismiss(), while the
                // fragment is still attached; those calls throw if it is not. The award handler
                // logs "acquired" or "not_acquired" from the certificate's isAcquired flag.
                GearMenuDialog(
                    onDebugSettings = {
                        AppRegistry.tracker.trackPage(requireContext(), "gear_menu/debug_settings", "")
                        SettingsActivity.startDebugSettings(requireActivity())
                        dismiss()
                    },
                    onAwardCertificate = { awardCertificate ->
                        AppRegistry.tracker.trackPage(
                            requireContext(),
                            "gear_menu/award_certificate",
                            if (awardCertificate.isAcquired) "acquired" else "not_acquired"
                        )
                        AwardCertificateLauncher.showCertificateWithoutLocker(
                            requireActivity(),
                            awardCertificate,
                            false,
                            true,
                            false
                        )
                        dismiss()
                    },
                    onSettings = {
                        AppRegistry.tracker.trackPage(requireContext(), "gear_menu/settings", "")
                        SettingsActivity.startSettings(requireActivity())
                        dismiss()
                    },
                    onFAQ = {
                        AppRegistry.tracker.trackPage(requireContext(), "gear_menu/faq", "")
                        FAQFeature.open(requireContext())
                        dismiss()
                    },
                    onInquiry = {
                        AppRegistry.tracker.trackPage(requireContext(), "gear_menu/inquiry", "")
                        ActivityNavigator.openInquiry(requireActivity(), null)
                        dismiss()
                    },
                    onCheerWithReview = {
                        AppRegistry.tracker.trackPage(requireContext(), "gear_menu/cheer_with_review", "")
                        QuizApplication.self.externalCollaborator.openReviewDialog(requireActivity())
                        dismiss()
                    },
                    onRecommendToFriends = {
                        AppRegistry.tracker.trackPage(requireContext(), "gear_menu/recommend_to_friends", "")
                        ActivityNavigator.openRecommendToFriends(requireActivity())
                        dismiss()
                    },
                    onTrademark = { trademark ->
                        AppRegistry.tracker.trackPage(requireContext(), "gear_menu/trademark", "")
                        ActivityNavigator.openTrademark(requireActivity(), trademark[0], trademark[1])
                        dismiss()
                    },
                    onAboutThisApp = {
                        AppRegistry.tracker.trackPage(requireContext(), "gear_menu/about_this_app", "")
                        ActivityNavigator.openTrademark(
                            requireActivity(),
                            R.string.qk_feature_about_this_app_title,
                            R.string.qk_feature_about_this_app_text
                        )
                        dismiss()
                    },
                    onDismissRequest = { dismiss() },
                    onBilling = {
                        val context = requireActivity()
                        context.startActivity(Intent(context, BillingScreenActivity::class.java))
                        dismiss()
                    },
                    pendingAction = pendingAction
                )
            }
        }
    }

    /**
     * Stores the label and tap action of the extra entry; passing null removes it. For the entry
     * to show, call this before the dialog's content is composed.
     */
    fun setPendingAction(action: Pair<String, () -> Unit>?) {
        pendingAction = action
    }

    /**
     * Builds the dialog as one column spaced by 4dp: a rounded surface holding the menu entries,
     * an optional review button, then a separate Close box. Each entry shown inside the surface is
     * followed by a divider, including the last one.
     */
    @Composable
    fun GearMenuDialog(
        onDebugSettings: () -> Unit,
        onAwardCertificate: (AwardCertificate) -> Unit,
        onSettings: () -> Unit,
        onFAQ: () -> Unit,
        onInquiry: () -> Unit,
        onCheerWithReview: () -> Unit,
        onRecommendToFriends: () -> Unit,
        onTrademark: (List<Int>) -> Unit,
        onAboutThisApp: () -> Unit,
        onDismissRequest: () -> Unit,
        onBilling: () -> Unit,
        pendingAction: Pair<String, () -> Unit>?,
    ) {
        // Tapping outside the dialog or pressing back runs onDismissRequest, which the fragment
        // maps to dismiss().
        Dialog(
            onDismissRequest = onDismissRequest,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AlertDialogDefaults.containerColor, AlertDialogDefaults.shape),
                    shape = AlertDialogDefaults.shape,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The certificate entry is listed only when the registry model holds a
                        // certificate, and that same instance is passed to the handler.
                        val award = AppRegistry.model.awardCertificate
                        if (award != null) {
                            ItemView(text = stringResource(id = R.string.qk_award_certificate), onClick = {
                                onAwardCertificate(award)
                            })
                            HorizontalDivider()
                        }

                        ItemView(text = stringResource(id = R.string.qk_settings), onClick = onSettings)
                        HorizontalDivider()
                        // Debug builds also reach the debug settings here.
                        if (AppFlags.shared.isDebugBuild) {
                            ItemView(text = "デバッグ設定", onClick = onDebugSettings)
                            HorizontalDivider()
                        }
                        // Unlike the other optional entries, FAQ visibility comes from a runtime
                        // check that needs the fragment's context, not from a resource boolean.
                        if (FAQFeature.enabled(requireContext())) {
                            ItemView(text = stringResource(id = R.string.qk_feature_faq), onClick = onFAQ)
                            HorizontalDivider()
                        }
                        if (booleanResource(id = R.bool.qk_settings_inquiry)) {
                            ItemView(text = stringResource(id = R.string.qk_inquiry), onClick = onInquiry)
                            HorizontalDivider()
                        }

                        // The same qk_share_enabled flag also controls the review button below the
                        // surface, so both appear or both are hidden.
                        if (booleanResource(id = R.bool.qk_share_enabled)) {
                            ItemView(
                                text = stringResource(id = R.string.qk_finish_interstitial_recommend),
                                onClick = onRecommendToFriends
                            )
                            HorizontalDivider()
                        }
                        // The first id is used as the label here, and the tap handler passes the
                        // first two ids to openTrademark in the same positions that onAboutThisApp
                        // uses for its title and text ids. A non-empty list is therefore expected
                        // to hold at least two ids.
                        val texts = AppRegistry.getTrademarkStrings(requireContext())
                        if (texts.isNotEmpty()) {
                            ItemView(text = stringResource(id = texts[0]), onClick = {
                                onTrademark(texts)
                            })
                            HorizontalDivider()
                        }
                        if (booleanResource(id = R.bool.qk_feature_about_this_app_enabled)) {
                            ItemView(
                                text = stringResource(id = R.string.qk_feature_about_this_app_title),
                                onClick = onAboutThisApp
                            )
                            HorizontalDivider()
                        }

                        // The label joins every product type's title with "・". For example, two
                        // products titled "A" and "B" give "A・B", and an empty product list gives
                        // an empty label.
                        if (BillingProductRepositoryImpl.shared.enabled) {
                            val billingText = BillingProductRepositoryImpl.shared.productTypes
                                .joinToString("・") { it.title }
                            ItemView(text = billingText, onClick = onBilling)
                            HorizontalDivider()
                        }

                        // The extra entry is read from the fragment's field.
                        if (this@GearMenuFragment.pendingAction != null) {
                            ItemView(
                                text = this@GearMenuFragment.pendingAction!!.first,
                                onClick = this@GearMenuFragment.pendingAction!!.second
                            )
                            HorizontalDivider()
                        }
                    }
                }

                // Drawn as its own rounded block between the menu surface and the Close box, not
                // as an entry inside the surface.
                if (booleanResource(id = R.bool.qk_share_enabled)) {
                    ReviewButton(onClick = { onCheerWithReview() })
                }

                // Keeps Close apart from the scrollable-looking entry list, on the same container
                // colour and shape, with bold text.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AlertDialogDefaults.containerColor, AlertDialogDefaults.shape)
                ) {
                    ItemView(
                        text = stringResource(id = R.string.qk_close),
                        onClick = onDismissRequest,
                        style = FontWeight.Bold,
                    )
                }
            }
        }
    }

    /**
     * Draws a full-width, rounded, clickable surface; its inner content comes from
     * ComposableSingletons.reviewButtonContent().
     */
    @Composable
    private fun ReviewButton(onClick: () -> Unit) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .background(AlertDialogDefaults.containerColor, AlertDialogDefaults.shape)
                .clickable(onClick = { onClick() }),
            shape = AlertDialogDefaults.shape,
            content = ComposableSingletons.reviewButtonContent(),
        )
    }

    /**
     * Draws one full-width, centred, tappable text row with 12dp of vertical padding. Despite its
     * name, the background argument sets the text colour and does not fill the row.
     */
    @Composable
    private fun ItemView(
        text: String,
        onClick: () -> Unit,
        style: FontWeight = FontWeight.Normal,
        background: Color = Color(0xFF027AFE)
    ) {
        // clickable is applied before padding, so the touch area also covers the 12dp above and
        // below the text.
        Box(
            modifier = Modifier
                .clickable { onClick() }
                .padding(vertical = 12.dp), contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = background,
                fontWeight = style,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
