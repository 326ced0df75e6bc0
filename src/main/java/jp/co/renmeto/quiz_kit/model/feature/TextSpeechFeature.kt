package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * feature for text speech (reading a question aloud and speaking it back)
 */
object TextSpeechFeature {
    /**
     * Whether a question result shows the microphone button that opens the question text speech
     * screen. That screen lives in a separate module, so apps without it keep this off.
     */
    @JvmStatic
    fun questionMicrophoneEnabled(context: Context): Boolean {
        // The flag is read from resources on every call, with no remote override.
        return context.resources.getBoolean(R.bool.qk_feature_text_speech_question_microphone_enabled)
    }
}
