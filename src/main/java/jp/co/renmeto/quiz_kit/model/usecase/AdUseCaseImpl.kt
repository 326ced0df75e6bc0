/*
 * Decides which ad banner, if any, goes above and below a study object's list, and builds the
 * models and views for them. topAdBanner and bottomAdBanner first ask the style repository whether
 * a subject group or subject may carry content at that position, then check the ad-free state
 * before picking an ad spot; createAdBannerModels runs both, top first. makeAdBannerViewFrom turns
 * those models into views, while createNativeAdView builds a menu-cell native ad on its own. A
 * more-apps model logs an impression when it is built and a click when its action runs; the action
 * opens the more-apps screen when online or shows a toast when offline.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import util.AppFlags
import config.AppConfig
import config.FeatureFlags

import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.model.entity.protocol.IStudyObject
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.entity.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.service.common.AccessAnalysisTracker

/**
 * Each collaborator defaults to an app-wide registry or shared instance, so callers normally pass
 * only the activity, which also serves as the context for inflation, toasts and tracking.
 */
class AdUseCaseImpl(override val activity: FragmentActivity, private val adManager: AdManager = AppRegistry.adManager, private val resource: ResourceGateway = ResourceGatewayImpl.shared, private val features: FeatureFlags = AppConfig.shared.featureFlags(), private val tracker: AccessAnalysisTracker? = AppRegistry.tracker, private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared) : jp.co.renmeto.quiz_kit.model.usecase.AdUseCase
{
	/**  メニューセル用のネイティブ広告を生成します。
	 *
	 * @return Viewを返します。広告が無効な場合はnullを返します。
	 */
	override fun createNativeAdView(): View?
	{
		// Only the menu-cell native spot's flag decides the outcome: when it is off, nothing is
		// inflated and null is returned.
		val native = adManager.menuCellNative
		if (native.adEnabled)
		{
			// The layout is inflated without a parent, so its root has no layout params; the next
			// lines give it full width and the fixed study-object cell height from resources.
			val container = LayoutInflater.from(activity).inflate(style.subjectNativeAd, null)
			val h = activity.resources.getDimensionPixelSize(R.dimen.qk_style_basic_study_object_cell_all_layout_height)
			container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
			val cell = container.findViewById<RelativeLayout>(R.id.qk_study_object_cell) as ViewGroup
			val ad = native.createNativeAdView(activity, style.nativeAd)
			ad.load(activity)
			// A View may have only one parent, and addView throws if the child is still attached
			// elsewhere, so the ad view is detached first in case the spot hands back a view that
			// is already in use.
			if (ad.parent != null)
			{
				(ad.parent as ViewGroup).removeView(ad)
			}
			// The ad fills the cell in both directions; the caller gets the outer container, not
			// the ad view.
			cell.addView(ad, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
			return container
		}
		return null
	}

	/** 上部の広告用モデルを生成します。
	 *
	 * @param study 対象となるStudyObject具象オブジェクト
	 * @param screen どのスクリーンから生成されたかを判断
	 * @return モデルを返します。
	 */
	override fun topAdBanner(study: IStudyObject, screen: ScreenType): AdBannerModel?
	{
		val location = AdBannerModel.Location.TOP
		val subjectBanner = adManager.subjectMoreAppsBannerAdSpot
		val moreBanner = adManager.moreAppsBannerAdSpot
		val listBanner = adManager.listBannerAdSpot

		// The style repository can veto the top slot for a subject group or subject, and this veto
		// is checked before the ad-free state. Any other IStudyObject type skips it. Here true is
		// passed; bottomAdBanner passes false.
		if (study is SubjectGroup && !style.canAddMoreAppsOnStudyGroupFor(study, true))
		{
			return null
		}
		if (study is Subject && !style.canAddMoreAppsOnStudySubjectFor(study, true))
		{
			return null
		}

		// The first matching branch wins. For example, a Subject whose subject spot is off while
		// the more-apps and list spots are on gets the more-apps spot, and the list spot is
		// ignored. When no spot is enabled, a more-apps cell is built only if more-apps is on, and
		// for a Subject only if moreAppsHasSubject is also set.
		return when
		{
			features.isAdFree() -> null

			study is Subject && subjectBanner.enabled -> simpleAd(subjectBanner, screen, location)

			moreBanner.enabled                  -> simpleAd(moreBanner, screen, location)

			listBanner.enabled                  -> simpleAd(listBanner, screen, location)

			features.isMoreAppsEnabled() && study is Subject && features.moreAppsHasSubject -> moreAppsAd(study, screen, location)

			features.isMoreAppsEnabled() && study !is Subject   -> moreAppsAd(study, screen, location)

			else                          -> null
		}
	}

	/** 下部の広告用モデルを生成します。
	 *
	 * @param study 対象となるStudyObject具象オブジェクト
	 * @param screen どのスクリーンから生成されたかを判断
	 * @return モデルを返します。
	 */
	override fun bottomAdBanner(study: IStudyObject, screen: ScreenType): AdBannerModel?
	{
		val location = AdBannerModel.Location.BOTTOM
		val listBanner = adManager.listBannerAdSpot

		if (study is SubjectGroup && !style.canAddMoreAppsOnStudyGroupFor(study, false))
		{
			return null
		}
		if (study is Subject && !style.canAddMoreAppsOnStudySubjectFor(study, false))
		{
			return null
		}

		// The bottom slot offers only the list spot, so it never builds a more-apps cell; the
		// ad-free state or a disabled list spot yields null.
		return when
		{
			features.isAdFree() -> null
			listBanner.enabled -> simpleAd(listBanner, screen, location)
			else -> null
		}
	}

	/** 広告用モデルを生成します。
	 *
	 * @param study 対象となるStudyObject具象オブジェクト
	 * @param screen どのスクリーンから生成されたかを判断
	 * @return モデルを返します。
	 */
	override fun createAdBannerModels(study: IStudyObject, screen: ScreenType): List<AdBannerModel?>
	{
		// Always returns two entries, top then bottom, and either may be null, so callers can rely
		// on the index positions.
		return listOf(topAdBanner(study, screen), bottomAdBanner(study, screen))
	}

	/** 広告用のViewを生成します。
	 *
	 * @param banner バナーのデータ
	 * @return Viewを返します。
	 */
	override fun makeAdBannerViewFrom(banner: AdBannerModel?): AdaptiveListBannerView?
	{
		// A null model yields null without creating any view.
		return banner?.let {
			AdaptiveListBannerView.from(activity, it)
		}
	}

	/** もっとも単純な広告バナー生成をします。
	 *
	 * @param banner AdSpotデータ
	 * @param screen どのスクリーンから生成されたかを判断
	 * @param location Topかbottomかを指定
	 * @return バナーデータを返します。
	 */
	private fun simpleAd(banner: AdSpot, screen: ScreenType, location: AdBannerModel.Location): AdBannerModel
	{
		// Every spot gets the same text, background, arrow and margins. The spot itself travels in
		// the model, and the action does nothing.
		return AdBannerModel(
			title = resource.getString(R.string.qk_challenge_list_ad_cell_text_string),
			background = R.drawable.qk_challenge_list_ad_cell_background,
			arrow = R.drawable.ic_baseline_play_arrow_24,
			marginLeftRightResId = R.dimen.qk_challenge_list_quiz_cell_layout_margin,
			marginTopResId = R.dimen.qk_challenge_list_quiz_cell_layout_margin_zero,
			spot = banner,
			action = { },
			location = location,
			screen = screen
		)
	}


	/** もっと使うアプリ広告データを生成します。
	 *
	 * @param study 対象となるStudyObjectオブジェクト
	 * @return 生成されたデータを返します。
	 */
	private fun moreAppsAd(study: IStudyObject, screen: ScreenType, location: AdBannerModel.Location): AdBannerModel
	{
		// Built first with a no-op action so that its locationPath can be read for the tracking
		// labels before the real action is attached.
		val model = AdBannerModel(
			title = resource.getString(R.string.qk_more_apps_cell_text),
			textColor = R.color.qk_challenge_list_special_cell_text_color,
			textSize = R.dimen.qk_challenge_list_title_text_size,
			icon = R.drawable.qk_challenge_list_developer_more_apps,
			background = R.drawable.qk_challenge_list_more_apps_developer_cell_background,
			arrow = R.drawable.ic_baseline_play_arrow_24,
			action = {},
			location = location,
			screen = screen,
		)
		// The impression is logged every time a model is built, not when it is displayed, and is
		// skipped when there is no tracker.
		tracker?.trackEvent(activity, "house_ad", model.locationPath + "/more_apps/imp")
		// copy keeps the location and screen, so the click label uses the same path as the
		// impression. The click label is logged even when the device is offline and only the toast
		// appears.
		return model.copy(action = {
			openMoreApps(study.logName, study.id)
			tracker?.trackEvent(activity, "house_ad", model.locationPath + "/more_apps/click")
		})
	}

	/** 他アプリへの誘導を開きます。
	 *
	 * @param screenName 画面名
	 * @param param 付加的な情報の文字列
	 */
	private fun openMoreApps(screenName: String, param: String)
	{
		// When online, the more-apps screen opens and a "more_apps" event is logged with the label
		// "at/<screenName>/<param>". When offline, only a long toast appears.
		if (AppFlags.shared.isOnline(activity))
		{
			QuizApplication.instance.externalCollaborator.openMoreApplications(activity)
			AppRegistry.tracker.trackEvent(activity, "more_apps", "at/$screenName/$param")
		}
		else
		{
			Toast.makeText(activity, resource.getString(R.string.qk_more_apps_cell_text_offline_prompt_message), Toast.LENGTH_LONG).show()
		}
	}

	/** 他アプリ広告を開きます。
	 *
	 * @param ad AppHouseAdデータ
	 */
	private fun openHouseAd(ad: AppHouseAd)
	{
		if (AppFlags.shared.isOnline(activity))
		{
			ad.promote(activity)
		}
		else
		{
			Toast.makeText(activity, resource.getString(R.string.qk_more_apps_cell_text_offline_prompt_message), Toast.LENGTH_LONG).show()
		}
	}


	/** 各Viewを親のViewGroupから取り除きます。
	 *
	 * @param adViews Viewリスト
	 */
	override fun removeAdViewsFromParent(adViews: List<View?>)
	{
		// Null entries, views without a parent and views whose parent is not a ViewGroup are
		// skipped; the rest are detached so they can be added to another parent later.
		adViews.forEach {
			((it?.parent) as? ViewGroup)?.removeView(it)
		}
	}
}
