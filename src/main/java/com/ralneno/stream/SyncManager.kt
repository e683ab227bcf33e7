package com.ralneno.stream

import android.content.Context
import android.os.Handler
import com.google.gson.Gson
import com.ralneno.data.AppSettings
import com.ralneno.data.UsageStatsRepository
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Sends unsynced usage events to the sync URL set in AppSettings (none by default, and then
 * nothing is sent). Events are marked synced only after a 2xx answer, so a failed run leaves them
 * for the next one.
 */
object SyncManager {
    private const val PERIOD_MINUTES = 15L
    private const val TIMEOUT_MS = 10_000

    private val gson = Gson()
    private val executor = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "hxm-sync").apply { isDaemon = true }
    }
    private var task: ScheduledFuture<*>? = null

    /** Runs a sync at once and then every PERIOD_MINUTES; calling it again restarts the schedule. */
    fun scheduleSync(ctx: Context) {
        val main = Handler(ctx.mainLooper)
        task?.cancel(false)
        task = executor.scheduleWithFixedDelay({ syncOnce(main) }, 0, PERIOD_MINUTES, TimeUnit.MINUTES)
    }

    private fun syncOnce(main: Handler) {
        val url = AppSettings.syncUrl
        if (url.isBlank()) return
        val events = UsageStatsRepository.getUnsyncedEvents()
        if (events.isEmpty()) return
        val code = try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.connectTimeout = TIMEOUT_MS
            conn.readTimeout = TIMEOUT_MS
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            conn.outputStream.use { it.write(gson.toJson(events).toByteArray(Charsets.UTF_8)) }
            conn.responseCode.also { conn.disconnect() }
        } catch (_: Exception) { return }
        // Marked on the main thread, where events are logged, so no event logged meanwhile is lost.
        if (code in 200..299) main.post { UsageStatsRepository.markAsSynced(events) }
    }
}
