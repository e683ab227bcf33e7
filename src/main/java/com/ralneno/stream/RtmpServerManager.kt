/*
 * Stores RTMP server settings in private SharedPreferences and publishes the server status as a
 * read-only StateFlow. init must run before loadConfig or saveConfig, because prefs is lateinit.
 * Callers report lifecycle events through the on* methods, and each one either replaces the status
 * value or copies it.
 */
package com.ralneno.stream

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object RtmpServerManager {
    private const val PREFS = "hxm_rtmp_server"
    private const val KEY_PORT = "port"
    private const val KEY_WIDTH = "width"
    private const val KEY_HEIGHT = "height"
    private const val KEY_FPS = "fps"
    private const val KEY_BITRATE = "bitrate"
    private const val KEY_AUDIO = "audio"

    private lateinit var appCtx: Context
    private lateinit var prefs: SharedPreferences

    /**
     * Starts as IDLE with zero bitrate and empty text until the first callback.
     */
    private val _status = MutableStateFlow(RtmpServerStatus())
    val status: StateFlow<RtmpServerStatus> = _status.asStateFlow()

    fun init(ctx: Context) {
        appCtx = ctx.applicationContext
        prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    /**
     * Keys that were never saved fall back to port 1935, 1280x720 at 30 fps, bitrate 2500 and
     * audio off.
     */
    fun loadConfig(): RtmpServerConfig =
        RtmpServerConfig(
            port = prefs.getInt(KEY_PORT, 1935),
            width = prefs.getInt(KEY_WIDTH, 1280),
            height = prefs.getInt(KEY_HEIGHT, 720),
            fps = prefs.getInt(KEY_FPS, 30),
            bitrate = prefs.getInt(KEY_BITRATE, 2500),
            audioEnabled = prefs.getBoolean(KEY_AUDIO, false)
        )

    fun saveConfig(cfg: RtmpServerConfig) {
        // All six keys go through one editor, and apply writes them to disk asynchronously.
        prefs.edit()
            .putInt(KEY_PORT, cfg.port)
            .putInt(KEY_WIDTH, cfg.width)
            .putInt(KEY_HEIGHT, cfg.height)
            .putInt(KEY_FPS, cfg.fps)
            .putInt(KEY_BITRATE, cfg.bitrate)
            .putBoolean(KEY_AUDIO, cfg.audioEnabled)
            .apply()
    }

    fun buildUrl(cfg: RtmpServerConfig): String {
        val ip = NetworkUtils.getLocalIpAddress()
        return "rtmp://$ip:${cfg.port}/live/hxm"
    }

    fun onStarting(cfg: RtmpServerConfig) {
        _status.value = RtmpServerStatus(
            state = RtmpServerState.STARTING,
            serverUrl = buildUrl(cfg)
        )
    }

    fun onRunning(cfg: RtmpServerConfig) {
        // Copies the current status, so a bitrate or message set earlier is kept.
        _status.value = _status.value.copy(
            state = RtmpServerState.RUNNING,
            serverUrl = buildUrl(cfg)
        )
    }

    fun onBitrate(kbps: Int) {
        _status.value = _status.value.copy(bitrateKbps = kbps)
    }

    fun onError(msg: String) {
        // Builds a fresh status, which clears the URL and the bitrate.
        _status.value = RtmpServerStatus(
            state = RtmpServerState.ERROR,
            message = msg
        )
    }

    fun onStopped() {
        _status.value = RtmpServerStatus(state = RtmpServerState.STOPPED)
    }
}
