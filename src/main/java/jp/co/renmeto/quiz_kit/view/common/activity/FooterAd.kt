/*
 * Shows a footer banner ad only when the caller enables it and the ad spot reports ads as enabled.
 * The footer box tiles a drawable as its background, takes its height from the spot and embeds an
 * AdView through AndroidView. The factory creates and loads that view once, and later
 * recompositions only switch its visibility.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.R

@Composable
fun FooterView(
    adSpot: AdSpot,
    enabled: Boolean,
    adVisible: Boolean = true,
) {
    if (enabled && adSpot.adEnabled) {
        // The hosting context must be a ComponentActivity, or this cast throws.
        val activity = LocalContext.current as ComponentActivity
        val image = ImageBitmap.imageResource(id = R.drawable.qk_footer_banner_background)
        // Keyed on the bitmap, so the shader brush is rebuilt only when the image changes and not
        // on every recomposition.
        val brush = remember(image) {
            ShaderBrush(ImageShader(image, TileMode.Repeated, TileMode.Repeated))
        }
        // Padding comes before height, so the box is the computed height plus 10dp and the
        // background covers both: a spot height of 50 gives 60dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(brush)
                .padding(top = 10.dp)
                .height(adSpot.calcFooterBannerHeightDp(activity).dp),
            contentAlignment = Alignment.TopStart
        ) {
            // update runs after creation and again on recomposition, so a change to adVisible
            // reaches the existing view without reloading the ad.
            AndroidView(
                update = { adView: AdView -> adView.applyVisibility(adVisible) },
                factory = { context ->
                    createAdView(
                        adSpot = adSpot,
                        activity = activity,
                        context = context
                    )
                })
        }
    }
}

private fun createAdView(
    adSpot: AdSpot,
    activity: ComponentActivity,
    context: Context,
): AdView {
    val adView = adSpot.createAdView(activity)
    adView.load(activity)
    return adView
}

private fun AdView.applyVisibility(adVisible: Boolean) {
    // INVISIBLE keeps the view's layout slot while it is hidden.
    visibility = if (adVisible) View.VISIBLE else View.INVISIBLE
}
