/*
 * Persists the settings of an outgoing stream in private shared preferences and publishes its
 * lifecycle as a read-only StateFlow of StreamStatus. init must be called first, since loadConfig
 * and saveConfig use the lateinit prefs. A run starts with onStarting, which records the target
 * URL. onRunning and onBitrate copy the status forward and keep that URL, while onError and
 * onStopped replace the status outright.
 */
package com.ralneno.stream

import android.content.Context
import android.content.SharedPreferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object StreamManager {

    private val _status = MutableStateFlow(StreamStatus())
    val status: StateFlow<StreamStatus> = _status.asStateFlow()

    private lateinit var prefs: SharedPreferences
    private lateinit var appCtx: Context
    private val PREFS          = "hxm_stream_ext"
    private val KEY_URL        = "url"
    private val KEY_PROTOCOL   = "protocol"
    private val KEY_WIDTH      = "width"
    private val KEY_HEIGHT     = "height"
    private val KEY_FPS        = "fps"
    private val KEY_BITRATE    = "bitrate"
    private val KEY_AUDIO      = "audio"
    private val KEY_TARGET     = "target_screen"

    fun init(ctx: Context) {
        appCtx = ctx.applicationContext
        prefs  = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    /**
     * This reads only the current snapshot; collect status to see later changes.
     */
    val isRunning: Boolean get() = _status.value.isRunning

    // ── Config ────────────────────────────────────────────────────────────────

    fun loadConfig(): StreamConfig = StreamConfig(
        url              = prefs.getString(KEY_URL, "") ?: "",
        protocol         = StreamProtocol.valueOf(prefs.getString(KEY_PROTOCOL, "RTMP") ?: "RTMP"),
        width            = prefs.getInt(KEY_WIDTH,    1280),
        height           = prefs.getInt(KEY_HEIGHT,   720),
        fps              = prefs.getInt(KEY_FPS,      30),
        bitrate          = prefs.getInt(KEY_BITRATE,  2500),
        audioEnabled     = prefs.getBoolean(KEY_AUDIO, true),
        streamMainScreen = prefs.getBoolean(KEY_TARGET, false)
    )

    /**
     * apply updates the in-memory values at once and writes to disk later, so a loadConfig right
     * after this sees the new values. The protocol is stored by its enum name, which loadConfig
     * turns back with valueOf; a stored name that is no longer in StreamProtocol makes that call
     * throw.
     */
    fun saveConfig(cfg: StreamConfig) {
        prefs.edit()
            .putString(KEY_URL,      cfg.url)
            .putString(KEY_PROTOCOL, cfg.protocol.name)
            .putInt(KEY_WIDTH,       cfg.width)
            .putInt(KEY_HEIGHT,      cfg.height)
            .putInt(KEY_FPS,         cfg.fps)
            .putInt(KEY_BITRATE,     cfg.bitrate)
            .putBoolean(KEY_AUDIO,   cfg.audioEnabled)
            .putBoolean(KEY_TARGET,  cfg.streamMainScreen)
            .apply()
    }

    // ── State transitions ─────────────────────────────────────────────────────

    fun onStarting(url: String) {
        _status.value = StreamStatus(state = StreamState.STARTING, serverUrl = url)
    }

    /**
     * The copy keeps the serverUrl and any bitrate set earlier.
     */
    fun onRunning() {
        _status.value = _status.value.copy(state = StreamState.RUNNING)
    }

    fun onBitrate(kbps: Int) {
        _status.value = _status.value.copy(bitrateKbps = kbps)
    }

    fun onError(msg: String) {
        // A fresh status is built, so the URL and bitrate of the failed run are cleared and only
        // the message remains.
        _status.value = StreamStatus(state = StreamState.ERROR, message = msg)
    }

    fun onStopped() {
        _status.value = StreamStatus(state = StreamState.STOPPED)
    }
}
