package com.ralneno.stream

import java.net.Inet4Address
import java.net.NetworkInterface

object NetworkUtils {
    private const val FALLBACK = "127.0.0.1"

    /**
     * The first IPv4 address of an interface that is up and not loopback, or 127.0.0.1 when the
     * device has none.
     */
    fun getLocalIpAddress(): String = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            ?.hostAddress ?: FALLBACK
    } catch (_: Exception) { FALLBACK }
}
