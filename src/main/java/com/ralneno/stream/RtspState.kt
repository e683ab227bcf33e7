/*
 * The RTSP server's lifecycle states; IDLE is the default until the first transition.
 */
package com.ralneno.stream

enum class RtspState { IDLE, STARTING, RUNNING, ERROR, STOPPED }
