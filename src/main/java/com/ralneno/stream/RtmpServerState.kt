/*
 * Lifecycle stages of the RTMP server, with IDLE as the initial status.
 */
package com.ralneno.stream

enum class RtmpServerState {
    IDLE, STARTING, RUNNING, ERROR, STOPPED
}
