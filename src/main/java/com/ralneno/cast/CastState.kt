/*
 * Immutable snapshot of connection status, device name and HDMI flag.
 */
package com.ralneno.cast

data class CastState(
    val connected: Boolean = false,
    val deviceName: String = "",
    val isHdmi: Boolean = false,
)
