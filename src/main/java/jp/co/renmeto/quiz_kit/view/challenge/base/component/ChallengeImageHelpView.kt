/*
 * Help view that shows one image. Factory.inflate builds it from its layout, onFinishInflate
 * caches the inner ImageView, and setImageResource passes resource IDs on to that view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import helpview.BaseHelpView
import jp.co.renmeto.quiz_kit.R

/** Custom view to display image help for a challenge **/
class ChallengeImageHelpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseHelpView(context, attrs, defStyle) {

    companion object Factory {
        fun inflate(inflater: LayoutInflater): ChallengeImageHelpView {
            // With a null parent, the inflated root is returned unattached, and the cast below
            // needs that root to be this class.
            val attachmentContainer = inflater.inflate(R.layout.qk_challenge_image_help, null)
            return attachmentContainer as ChallengeImageHelpView
        }
    }

    var imageView: ImageView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The cast fails if the layout has no view with this ID.
        imageView = findViewById<View>(R.id.qk_challenge_image_help_image) as ImageView
    }

    fun setImageResource(resID: Int) {
        // Before inflation has finished, imageView is null and the call does nothing.
        imageView?.setImageResource(resID)
    }
}
