/*
 * Immutable snapshot of RTMP server state, bitrate, message and URL; isRunning is true only for
 * RUNNING.
 */
package com.ralneno.stream

data class RtmpServerStatus(
    val state: RtmpServerState = RtmpServerState.IDLE,
    val bitrateKbps: Int = 0,
    val message: String = "",
    val serverUrl: String = ""
) {
    val isRunning: Boolean get() = state == RtmpServerState.RUNNING
}
