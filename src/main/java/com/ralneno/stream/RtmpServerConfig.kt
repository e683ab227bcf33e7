package com.ralneno.stream

/**
 * The defaults match RtmpServerManager.loadConfig fallbacks.
 */
data class RtmpServerConfig(
    val port: Int    = 1935,
    val width: Int   = 1280,
    val height: Int  = 720,
    val fps: Int     = 30,
    val bitrate: Int = 2500,
    val audioEnabled: Boolean = false
)
