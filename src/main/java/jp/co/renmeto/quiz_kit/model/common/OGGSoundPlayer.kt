package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/**
 * Short sound effects through a SoundPool. The resources given at construction are loaded up
 * front; any other resource is loaded on its first play and played once it is ready.
 */
class OGGSoundPlayer(context: Context, soundPoolIDs: IntArray) {
    /**
     * The application context, so the pool never holds on to an activity.
     */
    private val context: Context = context.applicationContext
    private val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(MAX_STREAMS)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()
    /**
     * Maps a resource id to its SoundPool sample id. loaded holds the sample ids that finished
     * loading; playOnLoad holds those waiting for a load before they play.
     */
    private val soundIDs = mutableMapOf<Int, Int>()
    private val loaded = mutableSetOf<Int>()
    private val playOnLoad = mutableSetOf<Int>()
    private var isOn = true

    var volume: Float = 1f

    init {
        // Status 0 is a successful load. A failed sample never enters loaded, so later plays of it
        // only queue and make no sound.
        soundPool.setOnLoadCompleteListener { pool, soundID, status ->
            if (status == 0) {
                loaded.add(soundID)
                // The remove makes a waiting sample play once, however many times play was called
                // before its load finished. isOn is checked again because sound may have been
                // turned off during the load.
                if (playOnLoad.remove(soundID) && isOn) {
                    pool.play(soundID, volume, volume, 1, 0, 1f)
                }
            }
        }
        soundPoolIDs.forEach { load(it) }
    }

    fun setOn(isOn: Boolean) {
        this.isOn = isOn
    }

    fun play(resID: Int) {
        // 0 means no sound, as in GR.play.
        if (!isOn || resID == 0) return
        // Each resource is loaded only once; later plays reuse the same sample id.
        val soundID = soundIDs[resID] ?: load(resID)
        if (soundID in loaded) {
            soundPool.play(soundID, volume, volume, 1, 0, 1f)
        } else {
            playOnLoad.add(soundID)
        }
    }

    private fun load(resID: Int): Int {
        val soundID = soundPool.load(context, resID, 1)
        soundIDs[resID] = soundID
        return soundID
    }

    companion object {
        /**
         * At most four effects sound at once.
         */
        private const val MAX_STREAMS = 4
    }
}
