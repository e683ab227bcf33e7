package com.ralneno.stream

data class StreamStatus(
    val state: StreamState = StreamState.IDLE,
    val bitrateKbps: Int = 0,
    val message: String = "",
    val serverUrl: String = ""
) {
    /**
     * Only RUNNING counts; STARTING is not running yet.
     */
    val isRunning: Boolean get() = state == StreamState.RUNNING

    /** Short text for the dashboard's stream row; an error shows its message. */
    val statusLabel: String get() = when (state) {
        StreamState.IDLE     -> "Not streaming"
        StreamState.STARTING -> "Starting…"
        StreamState.RUNNING  -> "Live"
        StreamState.ERROR    -> "Error: $message"
        StreamState.STOPPED  -> "Stopped"
    }
}
