/*
 * Shows a finished challenge's result in a fully darkened dialog over a ChallengeActivity, with a
 * scaled-in result image, score HTML, an optional sub-score and an optional banner ad.
 * populateArguments copies the challenge data into the fragment's argument Bundle before it is
 * shown, and onViewCreated later reads those keys back through bindScores and showResultImage. The
 * banner reuses the activity's resultBannerAdView when there is one: it is pulled from any
 * previous parent into the dialog's container, and onDestroyView removes it again. The activity
 * reference is set in onAttach and cleared in onDetach, right after the external collaborator is
 * told the interstitial is gone.
 */
package promotion.result

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcStyles

abstract class BaseResultInterstitialDialog: DialogFragment() {
    private val layoutRes = R.layout.qk_challenge_result_interstitial
    private var activity: ChallengeActivity? = null
    private var resultImage: ImageView? = null

    companion object {
        /**
         * Must run before the dialog is shown, because bindScores reads only these keys. If the
         * challenge has no result yet, it returns early and f.arguments stays unset, so the dialog
         * then shows no image or score.
         */
        fun populateArguments(f: DialogFragment, challengeActivity: ChallengeActivity) {
            val arguments = Bundle()

            val adapter = challengeActivity.challengeResolver.challengeService
            val result = adapter.challenge.result ?: return

            arguments.putInt("resultImageResID", adapter.challengeResultImageResID)
            arguments.putString("scoreHTML", adapter.getScoreHTML(challengeActivity))
            // subScoreHTML is written only when there is a sub-score; bindScores checks for the
            // key to decide whether to fill the time text.
            if (adapter.hasSubScore()) {
                arguments.putString("subScoreHTML", adapter.getSubScoreHTML(challengeActivity))
            }
            arguments.putBoolean("isClear", result.isClear)
            arguments.putInt("level", result.level)

            val userAnswers = adapter.challenge.userAnswers
            // One int per user answer, in answer order, so the kinds fit a Bundle int array; for
            // example, three answers give a three-element array.
            val answerKinds = IntArray(size = userAnswers.size)
            userAnswers.forEachIndexed { index, userAnswer ->
                answerKinds[index] = userAnswer.answerKind.intValue
            }
            arguments.putIntArray("answerKinds", answerKinds)

            f.arguments = arguments
        }
    }

    private fun setupDialogWindow() {
        dialog?.setCanceledOnTouchOutside(false)
        // Runs from onStart, when the dialog's window exists; with no dialog or window nothing is
        // changed.
        val window = dialog?.window ?: return

        val params = window.attributes
        // 背景を完全に暗くする
        params.dimAmount = 1f
        // Assigning flags replaces all existing window flags with FLAG_DIM_BEHIND alone, which
        // makes the dimAmount of 1 take effect.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.attributes = params
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalArgumentException for any other host, because the result data and the
        // banner come from ChallengeActivity.
        val activity = context as? ChallengeActivity
        require(activity != null) {"ChallengeResutは、challengeActiivty のみにAttachできます"}
        this.activity = activity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.qk_challenge_result_interstitial)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Subclasses may swap the layout through getLayoutResId, but its root must be a
        // LinearLayout or the cast throws.
        return inflater.inflate(getLayoutResId(), container, false) as LinearLayout
    }

    override fun onDestroyView() {
        val activity = this.activity
        if (activity != null) {
            // Detaching the activity's banner lets it be added to another parent later, since
            // addView rejects a view that still has a parent.
            val adView= activity.resultBannerAdView
            if (adView != null) {
                (adView.parent as? ViewGroup)?.removeView(adView)
            }
        }

        super.onDestroyView()
    }

    override fun onDetach() {
        // The collaborator is notified before the reference is cleared, with the challenge as it
        // is at detach time.
        activity?.let {
            val challenge = it.challengeResolver.challenge
            QuizApplication.getInstance().externalCollaborator.onChallengeResultInerstitialDestory(it, challenge)
        }
        activity = null

        super.onDetach()
    }

    override fun onStart() {
        super.onStart()

        setupDialogWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindScores(view, arguments)

        // インタースティシャルの内部広告
        val spot = AppRegistry.adManager.challengeResultBannerAdSpot
        val adContainer = view.findViewById<View>(R.id.qk_challenge_result_interstitial_ad) as LinearLayout
        // When ads are disabled, the container is hidden and no ad view is created or moved.
        adContainer.visibility = if (spot.adEnabled) View.VISIBLE else View.GONE
        if (spot.adEnabled) {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            // Reuses the activity's banner if it has one; otherwise a new one is created and
            // loaded, and with no activity no ad is added.
            var adView = activity?.resultBannerAdView
            if (adView == null) {
                activity?.let {
                    adView = spot.createAdView(it)
                    adView?.load(it)
                }
            }

            if (adView != null) {
                (adView!!.parent as? ViewGroup)?.removeView(adView)
                adContainer.addView(adView, params)
            }
            // The frame background depends on the ad network and is set even when no ad view could
            // be added.
            adContainer.setBackgroundResource(spot.adNetwork.frameBackgroundDrawableResID())
        }

        val closeButton = view.findViewById<View>(R.id.qk_challenge_result_interstitial_close)
        // Nothing happens if the dialog is already gone.
        closeButton.setOnClickListener { dialog?.let { onDismiss(it) } }
    }

    /**
     * Default is the interstitial layout in layoutRes; subclasses override this to use another
     * layout.
     */
    open fun getLayoutResId(): Int {
        return layoutRes
    }

    protected fun showResultImage(v: View, bundle: Bundle?) {
        // 0 marks a missing image, because valid resource ids are never 0, so a null bundle or an
        // absent key hides the image.
        val defaultResID = 0
        val resultImageResID = bundle?.getInt("resultImageResID", defaultResID) ?: defaultResID

        resultImage = v.findViewById<View>(R.id.qk_challenge_result_interstitial_challenge_result_image) as ImageView
        if (resultImageResID != defaultResID) {
            resultImage?.setImageResource(resultImageResID)

            // 表示はアニメ開始時に行う
            resultImage?.visibility = View.INVISIBLE
            // The image starts at six times its size and shrinks to 1x over 500 ms after a 1000 ms
            // delay; DecelerateInterpolator(3f) puts most of the shrink early.
            val scaleXNDown = PropertyValuesHolder.ofFloat(View.SCALE_X, 6f, 1f)
            val scaleYToDown = PropertyValuesHolder.ofFloat(View.SCALE_Y, 6f, 1f)

            // scale アニメ
            val moveResultImageAnimation = ObjectAnimator.ofPropertyValuesHolder(resultImage, scaleXNDown, scaleYToDown)
            moveResultImageAnimation.duration = 500L
            moveResultImageAnimation.startDelay = 1000L
            moveResultImageAnimation.interpolator = DecelerateInterpolator(3f)
            moveResultImageAnimation.start()
            moveResultImageAnimation.addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    // ここで表示する
                    val soundPlayer = GR.getInstance().oggSoundPlayer
                    // The sound plays at the same moment as the reveal, so both line up with the
                    // start of the shrink.
                    soundPlayer.play(R.raw.qk_challenge_result_image_move)
                    // The field is read again here, so if it is null by then, the reveal is simply
                    // skipped.
                    val image = resultImage
                    image?.visibility = View.VISIBLE
                }
            })
        } else {
            // With no image id, the image takes no space in the layout.
            resultImage?.visibility = View.GONE
        }
    }

    /**
     * An override that skips this call leaves the result image unbound.
     */
    open fun bindScores(v: View, bundle: Bundle?) {
        showResultImage(v, bundle)

        bundle?.getString("scoreHTML")?.let { scoreHTML ->
            val scoreText = v.findViewById<TextView>(R.id.qk_challenge_result_interstitial_challenge_result_score)
            scoreText.text = HtmlMcStyles.toSpanned(scoreHTML)
        }

        // The time text keeps its layout state unless a non-empty subScoreHTML was stored; an
        // empty string changes nothing.
        val scoreTime = v.findViewById<View>(R.id.qk_challenge_result_interstitial_challenge_result_time) as TextView
        if (bundle?.containsKey("subScoreHTML") == true) {
            bundle.getString("subScoreHTML")?.let { subScoreHTML ->
                if (subScoreHTML.isNotEmpty()) {
                    scoreTime.text = HtmlMcStyles.toSpanned(subScoreHTML)
                    scoreTime.visibility = View.VISIBLE
                }
            }
        }
    }
}
