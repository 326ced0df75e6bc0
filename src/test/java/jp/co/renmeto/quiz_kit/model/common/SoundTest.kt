/*
 * Checks sound behaviour under Robolectric by reading private player fields through reflection:
 * the ExoPlayer fields of GR.i() and the SoundPool inside its oggSoundPlayer, whose shadow records
 * which sounds were played. The first test plays the menu's BGM and an effect, then uses the real
 * settings screen to set the BGM volume to its first entry and switch sound off. The second test
 * plays a quiz with a question sound at the low question volume, once with sound on and once with
 * it off.
 */
package jp.co.renmeto.quiz_kit.model.common

import android.content.Intent
import android.media.SoundPool
import android.os.Looper
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.test.core.app.ActivityScenario
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume
import jp.co.renmeto.quiz_kit.view.ScreenDriver.answer
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.start
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity.DrillStudySubjectGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SoundTest {

    private val app = QuizApplication.self

    private fun bgm() = player("bgmExoPlayer")

    /**
     * The field is private, so it is made accessible and read from the object GR.i() returns; a
     * renamed field fails here with NoSuchFieldException.
     */
    private fun player(name: String) = GR::class.java.getDeclaredField(name).apply { isAccessible = true }.get(GR.i()) as ExoPlayer

    /**
     * The SoundPool is reached the same way, through the private soundPool field of the
     * oggSoundPlayer.
     */
    private fun soundPool() = OGGSoundPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
        .get(GR.i().oggSoundPlayer) as SoundPool

    @Test
    fun theMenuPlaysItsBgmAndEffectsUntilTheSoundIsSwitchedOffAndTheBgmVolumeOffKeepsItSilent() {
        val menu = Robolectric.buildActivity(DrillStudySubjectGroupActivity::class.java).setup()
        // Half a second of looper time gives the menu time to start its BGM before the player is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(bgm().playWhenReady)
        // The media item's URI ends with the raw resource ID, which is how the test tells which
        // file is playing.
        assertTrue(bgm().currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/${R.raw.qk_study_bgm}"))
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_button_input)
        // The effect is reported as loaded by hand before the test checks that it was played.
        shadowOf(soundPool()).notifyResourceLoaded(R.raw.qk_challenge_button_input, true)
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.qk_challenge_button_input))
        menu.pause().stop()

        ActivityScenario.launch<SettingsActivity>(Intent(app, SettingsActivity::class.java)).onActivity { settings ->
            val fragment = settings.supportFragmentManager.fragments.first() as PreferenceFragmentCompat
            // callChangeListener runs the preference's listener with the name of the first volume
            // entry, as a user's choice would, without itself storing the value.
            fragment.findPreference<ListPreference>(BGMSoundVolume.KEY)!!.callChangeListener(BGMSoundVolume.entries.first().name)
            // Clicking the switch flips sound from on to off.
            fragment.findPreference<SwitchPreferenceCompat>(GR.SOUND_ON_OFF_KEY)!!.performClick()
        }
        assertFalse(GR.i().isSoundOn)
        assertEquals(Player.STATE_IDLE, bgm().playbackState)
        // clearPlayed resets the shadow's record, so the next check sees only the play attempted
        // with sound off.
        shadowOf(soundPool()).clearPlayed()
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_button_input)
        assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.qk_challenge_button_input))

        // Sound on again with the BGM volume off: the BGM stays silent.
        GR.i().setIsSoundOn(app, true)
        // playStudyBGM is called directly, so an idle player here comes from the volume setting
        // alone and not from a missing call.
        GR.i().playStudyBGM(app)
        assertEquals(Player.STATE_IDLE, bgm().playbackState)
    }

    /** A question with a sound (raw tm_sound: column 5 names a raw file) plays it at the question volume, the right answer its effect. */
    @Test
    fun aChallengePlaysItsQuestionSoundAndAnswerEffectAndNothingWithTheSoundOff() {
        // The subject is built straight from the raw tm_sound data, and its first quiz holds the
        // question with a sound.
        val quiz = Subject(app, arrayOf("tm_sound", "S", "", "", "", "0")).quizCategories[0].quizzes[0]
        ActivityScenario.launch<SettingsActivity>(Intent(app, SettingsActivity::class.java)).onActivity {
            (it.supportFragmentManager.fragments.first() as PreferenceFragmentCompat)
                .findPreference<ListPreference>(QuestionSoundVolume.KEY)!!.callChangeListener(QuestionSoundVolume.LOW.name)
        }.close()
        // The same assertions compare against on, so the pass with sound off expects no question
        // sound and no answer effect.
        for (on in listOf(true, false)) {
            GR.i().setIsSoundOn(app, on)
            shadowOf(soundPool()).clearPlayed()
            val a = start(quiz)
            idle(1000)
            // On a null chain uri.toString() gives the text "null", so with sound off endsWith is
            // false instead of throwing.
            val sound = player("exoPlayer").currentMediaItem?.localConfiguration?.uri.toString()
            assertEquals(on, sound.endsWith("/${R.raw.qk_sample_sound}"))
            if (on) assertEquals(QuestionSoundVolume.LOW.volume, player("exoPlayer").volume)
            answer(a, true)
            shadowOf(soundPool()).notifyResourceLoaded(R.raw.qk_challenge_question_answer_maru, true)
            assertEquals(on, shadowOf(soundPool()).wasResourcePlayed(R.raw.qk_challenge_question_answer_maru))
            a.finish()
            // Clearing the media items stops the second pass from seeing the first pass's question
            // sound.
            player("exoPlayer").clearMediaItems()
        }
    }
}
