/*
 * The transport for outgoing streams. StreamManager persists the constant names, so renaming one
 * breaks loading saved configs.
 */
package com.ralneno.stream

enum class StreamProtocol { RTMP, SRT, UDP }
