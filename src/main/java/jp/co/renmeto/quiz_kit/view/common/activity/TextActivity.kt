/*
 * Shows a plain text screen with footer ads allowed and background music off, taking its title,
 * body text and optional image from the launch intent extras.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import jp.co.renmeto.quiz_kit.R

class TextActivity : QuizBaseActivity() {

    /**
     * This page name is tracked with an empty category on the first resume.
     */
    override val pageName = "text"
    override val pageCategory = ""
    override val layoutResId = R.layout.qk_text
    override val isFooterAdAllowed = true
    override val isBgmEnabled = false

    override fun beforeCreateView() {
        // NOP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras are read after super.onCreate has inflated qk_text, so the text and image
        // views exist.
        intent?.let { intent ->
            title = intent.getStringExtra("jp.co.renmeto.quiz_kit.title_name")
            findViewById<TextView>(R.id.qk_text_text).text = intent.getStringExtra("jp.co.renmeto.quiz_kit.text")
            // Any image id other than -1 switches the image on and shows the drawable passed in.
            val imageId = intent.getIntExtra("jp.co.renmeto.quiz_kit.image_id", -1)
            if (imageId != -1) {
                findViewById<ImageView>(R.id.qk_text_image).apply {
                    visibility = View.VISIBLE
                    setImageResource(imageId)
                }
            }
        }
    }
}
