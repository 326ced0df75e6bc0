/*
 * Declares the ad operations a screen uses: building top and bottom banner models for a study
 * object, turning a model into a banner view, making a native menu-cell ad view and detaching ad
 * views from their parents.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.view.View

import androidx.fragment.app.FragmentActivity

import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.model.entity.protocol.IStudyObject
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType

interface AdUseCase
{
	val activity: FragmentActivity
	fun createNativeAdView(): View?
	fun topAdBanner(study: IStudyObject, screen: ScreenType): AdBannerModel?
	fun bottomAdBanner(study: IStudyObject, screen: ScreenType): AdBannerModel?
	fun createAdBannerModels(study: IStudyObject, screen: ScreenType): List<AdBannerModel?>
	fun makeAdBannerViewFrom(banner: AdBannerModel?): AdaptiveListBannerView?
	fun removeAdViewsFromParent(adViews: List<View?>)
}
