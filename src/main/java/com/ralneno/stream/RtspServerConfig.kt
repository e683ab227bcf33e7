package com.ralneno.stream

/**
 * The defaults match RtspServerManager.loadConfig fallbacks.
 */
data class RtspServerConfig(
    val port: Int    = 8554,
    val width: Int   = 1280,
    val height: Int  = 720,
    val fps: Int     = 30,
    val bitrate: Int = 2500,
    val audioEnabled: Boolean = false
)
