/*
 * An immutable snapshot of the RTSP server's state, published through RtspServerManager.status.
 */
package com.ralneno.stream

data class RtspServerStatus(
    val state: RtspState = RtspState.IDLE,
    val bitrateKbps: Int = 0,
    val message: String = "",
    val serverUrl: String = ""
) { val isRunning get() = state == RtspState.RUNNING }
