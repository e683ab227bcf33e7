/*
 * Keeps an RTSP server's settings in private shared preferences and publishes its lifecycle as a
 * read-only StateFlow of RtspServerStatus. init must run before loadConfig or saveConfig, because
 * both read the lateinit prefs and throw if it is unset. The on* methods are the transitions.
 * onStarting, onError and onStopped build a fresh status, which drops any earlier bitrate, URL or
 * message. onRunning and onBitrate copy the current status and change only their own fields.
 */
package com.ralneno.stream

import android.content.Context
import android.content.SharedPreferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object RtspServerManager {

    /**
     * This file name differs from StreamManager's, so the keys here stay apart from its
     * identically named ones.
     */
    private const val PREFS       = "hxm_rtsp"
    private const val KEY_PORT    = "port"
    private const val KEY_WIDTH   = "width"
    private const val KEY_HEIGHT  = "height"
    private const val KEY_FPS     = "fps"
    private const val KEY_BITRATE = "bitrate"
    private const val KEY_AUDIO   = "audio"

    private val _status = MutableStateFlow(RtspServerStatus())
    val status: StateFlow<RtspServerStatus> = _status.asStateFlow()

    private lateinit var prefs: SharedPreferences
    private lateinit var appCtx: Context

    fun init(ctx: Context) {
        appCtx = ctx.applicationContext
        prefs  = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    // ── Config persistence ────────────────────────────────────────────────────

    fun loadConfig() = RtspServerConfig(
        port         = prefs.getInt(KEY_PORT,    8554),
        width        = prefs.getInt(KEY_WIDTH,   1280),
        height       = prefs.getInt(KEY_HEIGHT,  720),
        fps          = prefs.getInt(KEY_FPS,     30),
        bitrate      = prefs.getInt(KEY_BITRATE, 2500),
        audioEnabled = prefs.getBoolean(KEY_AUDIO, false)
    )

    fun saveConfig(cfg: RtspServerConfig) {
        prefs.edit()
            .putInt(KEY_PORT,    cfg.port)
            .putInt(KEY_WIDTH,   cfg.width)
            .putInt(KEY_HEIGHT,  cfg.height)
            .putInt(KEY_FPS,     cfg.fps)
            .putInt(KEY_BITRATE, cfg.bitrate)
            .putBoolean(KEY_AUDIO, cfg.audioEnabled)
            .apply()
    }

    fun buildUrl(cfg: RtspServerConfig): String {
        val ip = NetworkUtils.getLocalIpAddress()
        return "rtsp://$ip:${cfg.port}/live"
    }

    // ── State transitions ─────────────────────────────────────────────────────

    fun onStarting(cfg: RtspServerConfig) {
        _status.value = RtspServerStatus(state = RtspState.STARTING, serverUrl = buildUrl(cfg))
    }

    fun onRunning(cfg: RtspServerConfig) {
        // The copy keeps any bitrate already reported, and the URL is rebuilt from cfg rather than
        // reused from onStarting.
        _status.value = _status.value.copy(state = RtspState.RUNNING, serverUrl = buildUrl(cfg))
    }
    fun onClientConnected() { }
    fun onClientDisconnected() { }

    fun onBitrate(kbps: Int) { _status.value = _status.value.copy(bitrateKbps = kbps) }

    fun onError(msg: String) {
        // The whole status is replaced, so serverUrl and bitrateKbps go back to their defaults and
        // only the message is kept.
        _status.value = RtspServerStatus(state = RtspState.ERROR, message = msg)
    }

    fun onStopped() { _status.value = RtspServerStatus(state = RtspState.STOPPED) }
}
