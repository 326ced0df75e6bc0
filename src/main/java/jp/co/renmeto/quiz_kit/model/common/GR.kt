/*
 * Plays the app's audio from one process-wide instance: short effects through OGGSoundPlayer,
 * one-shot sounds through one ExoPlayer and looping background music through a second. A single
 * on/off flag, kept in the default SharedPreferences, gates both ExoPlayers and is passed on to
 * OGGSoundPlayer. updateVolume caches the BGM and question volumes from the settings. reset must
 * run before any companion accessor; every accessor returns the same lateinit instance and throws
 * if it was never set. Calling reset again releases both old ExoPlayers and builds a new instance.
 */
package jp.co.renmeto.quiz_kit.model.common

import android.content.Context

import androidx.preference.PreferenceManager

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.RawResourceDataSource

import com.google.android.exoplayer2.source.ProgressiveMediaSource

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume

import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

import com.google.android.exoplayer2.util.Util

class GR private constructor(context: Context, soundPoolIDs: IntArray) {
    val oggSoundPlayer: OGGSoundPlayer
    private val exoPlayer: ExoPlayer
    private val bgmExoPlayer: ExoPlayer
    var isSoundOn: Boolean = false
        private set
    private var bgmSoundVolume: Float = 0.toFloat()
    private var questionSoundVolume: Float = 0.toFloat()

    val volumeSE: Float
        get() = oggSoundPlayer.volume

    init {
        this.oggSoundPlayer = OGGSoundPlayer(context, soundPoolIDs)
        this.exoPlayer = ExoPlayer.Builder(context).build()
        this.bgmExoPlayer = ExoPlayer.Builder(context).build()
        // BGM loops continuously
        bgmExoPlayer.repeatMode = Player.REPEAT_MODE_ONE

        // Sound defaults to on when the preference has never been written.
        isSoundOn = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SOUND_ON_OFF_KEY, true)
        oggSoundPlayer.setOn(isSoundOn)

        // Loads the volumes now; left at their initial 0f, both play and playBGM would return
        // early at the 0.1 threshold.
        updateVolume(context)
    }

    @JvmOverloads
    fun play(context: Context, resourceID: Int, volume: Float = questionSoundVolume) {
        if (resourceID == 0) { return }
        if (!isSoundOn) { return }
        // Volumes of 0.1 or below count as muted, and nothing is started.
        if (volume <= .1f) { return }

        playExoPlayer(context, exoPlayer, resourceID, volume)
    }

    fun playBGM(context: Context, resID: Int) {
        if (resID == 0) { return }
        if (!isSoundOn) { return }
        // A BGM that is already playing keeps running and is not restarted, even if resID names
        // another track.
        if (bgmExoPlayer.isPlaying) { return }
        if (bgmSoundVolume <= .1f) { return }

        playExoPlayer(context, bgmExoPlayer, resID, GR.i().bgmSoundVolume)
    }

    fun playStudyBGM(context: Context) {
        playBGM(context, R.raw.qk_study_bgm)
    }

    fun release() {

    }

    fun setIsSoundOn(context: Context, isSoundOn: Boolean) {
        this.isSoundOn = isSoundOn
        oggSoundPlayer.setOn(isSoundOn)
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(SOUND_ON_OFF_KEY, isSoundOn)
        editor.apply()

        // Switching off stops only the BGM; a one-shot sound on exoPlayer plays to its end.
        if (!isSoundOn) {
            stopBGM()
        }
    }

    fun stopAllMusic() {
        stopBGM()
        stopSounds()
    }

    fun stopBGM() {
        if (bgmExoPlayer.isPlaying) {
            bgmExoPlayer.stop()
        }
    }

    @Synchronized
    fun stopSounds() {
        if (exoPlayer.isPlaying) {
            exoPlayer.stop()
        }
    }

    fun toggleSoundOn(context: Context) {
        setIsSoundOn(context, !isSoundOn)
    }

    fun updateVolume(context: Context) {
        bgmSoundVolume = BGMSoundVolume.currentValue(context).volume
        questionSoundVolume = QuestionSoundVolume.currentValue(context).volume
    }

    private fun playExoPlayer(context: Context, exoPlayer: ExoPlayer, resID: Int, volume: Float) {
        // Stopping first lets a new sound replace the one still playing on the same player.
        if (exoPlayer.isPlaying) {
            exoPlayer.stop()
        }

        // DefaultDataSource reads the raw-resource URI built below from the app's resources; the
        // HTTP factory is used only for network URIs.
        val mediaDataSourceFactory =
                DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, context.packageName)))
        val mediaItem = MediaItem.Builder().setUri(RawResourceDataSource.buildRawResourceUri(resID)).build()
        val mediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(mediaItem)

        exoPlayer.volume = volume
        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
        // Playback begins once preparation has buffered enough.
        exoPlayer.playWhenReady = true
    }

    companion object {
        const val SOUND_ON_OFF_KEY = "GR#isSoundOn"

        lateinit private var shared: GR

        @JvmStatic
        @Synchronized
        fun reset(context: Context, soundPoolIDs: IntArray) {
            // This replaces the whole instance; the old instance's players are released, as a
            // host that starts the application again in the same process (Robolectric) would
            // otherwise keep them playing.
            if (::shared.isInitialized) shared.let { it.exoPlayer.release(); it.bgmExoPlayer.release() }
            shared = GR(context, soundPoolIDs)

        }

        @JvmStatic
        fun i(): GR {
            return shared
        }

        @JvmStatic
        fun getInstance(): GR = shared

        @get:JvmName("instanceValue")
        val instance: GR
            get() = shared

        @JvmStatic
        fun soundPlayer(): GR = shared
    }
}
