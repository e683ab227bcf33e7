/*
 * The settings of an outgoing stream. Its defaults match the fallbacks in
 * StreamManager.loadConfig, so a fresh instance equals a config loaded before anything was saved.
 */
package com.ralneno.stream

data class StreamConfig(
    val url: String = "",
    val protocol: StreamProtocol = StreamProtocol.RTMP,
    val width: Int   = 1280,
    val height: Int  = 720,
    val fps: Int     = 30,
    val bitrate: Int = 2500,
    val audioEnabled: Boolean = true,
    val streamMainScreen: Boolean = false
)
