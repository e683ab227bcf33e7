/*
 * The outgoing stream's lifecycle states, with the same names as RtspState.
 */
package com.ralneno.stream

enum class StreamState { IDLE, STARTING, RUNNING, ERROR, STOPPED }
