/*
 * Keeps a rolling log of usage events as one JSON list in private shared preferences and computes
 * summary statistics from it. init must run before any other call, because prefs is lateinit and
 * is read by every method. Each write reads the whole list, changes it in memory and stores it
 * back with apply, so the disk write happens asynchronously. Sync state lives in each event's
 * synced flag, and stored events are matched to passed ones by timestamp.
 */
package com.ralneno.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralneno.models.UsageEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object UsageStatsRepository {
    private const val PREFS = "hxm_usage_stats"
    private const val KEY_EVENTS = "usage_events"
    private lateinit var prefs: SharedPreferences
    private val gson = Gson()

    fun init(ctx: Context) {
        prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    /**
     * Rewrites the whole stored list each time; when 1000 events are already stored, adding one
     * gives 1001 and takeLast drops the oldest.
     */
    fun logEvent(type: String, id: String, detail: String) {
        val current = getAllEvents().toMutableList()
        current.add(UsageEvent(type, id, detail))
        
        // Keep only the last 1000 events
        val capped = if (current.size > 1000) current.takeLast(1000) else current
        prefs.edit().putString(KEY_EVENTS, gson.toJson(capped)).apply()
    }

    fun getAllEvents(): List<UsageEvent> {
        val json = prefs.getString(KEY_EVENTS, null) ?: return emptyList()
        val type = object : TypeToken<List<UsageEvent>>() {}.type
        // A missing key or a null parse result both give an empty list, so callers never get null.
        return gson.fromJson(json, type) ?: emptyList()
    }

    fun getUnsyncedEvents(): List<UsageEvent> {
        return getAllEvents().filter { !it.synced }
    }

    fun markAsSynced(eventsToMark: List<UsageEvent>) {
        val all = getAllEvents().toMutableList()
        // Matching is by timestamp alone, so every stored event whose timestamp equals that of any
        // passed event is marked, whatever its type or id.
        val timestampsToMark = eventsToMark.map { it.timestamp }
        all.forEach {
            if (timestampsToMark.contains(it.timestamp)) {
                it.synced = true
            }
        }
        prefs.edit().putString(KEY_EVENTS, gson.toJson(all)).apply()
    }

    data class Stats(
        val totalSongs: Int,
        val totalBible: Int,
        val totalBulletins: Int,
        val mostUsedVersion: String,
        val frequentSongs: List<Pair<String, Int>>,
        val collectionUsage: Map<String, Int>, // percentage
        val monthlyUsage: Map<String, Int> // "MMM yyyy" to count
    )

    fun getStats(): Stats {
        val events = getAllEvents()
        val totalSongs = events.count { it.type == UsageEvent.TYPE_SONG }
        val totalBible = events.count { it.type == UsageEvent.TYPE_BIBLE }
        val totalBulletins = events.count { it.type == UsageEvent.TYPE_BULLETIN }

        /**
         * An empty count map makes maxByOrNull return null, giving "N/A"; on a tie, maxByOrNull
         * keeps the first id seen.
         */
        val mostUsedVersion = events.filter { it.type == UsageEvent.TYPE_BIBLE }
            .groupingBy { it.id }
            .eachCount()
            .maxByOrNull { it.value }?.key ?: "N/A"

        /**
         * Top five song ids by play count; the sort is stable, so tied ids keep their first-seen
         * order.
         */
        val frequentSongs = events.filter { it.type == UsageEvent.TYPE_SONG }
            .groupingBy { it.id }
            .eachCount()
            .toList()
            .sortedByDescending { it.second }
            .take(5)

        // Song count per collection, taken from the part of detail after the last '|'
        val songCollections = events.filter { it.type == UsageEvent.TYPE_SONG }
            .map { it.detail.substringAfterLast('|') }
        val collectionCounts = songCollections.groupingBy { it }.eachCount()
        /**
         * Integer division truncates, so 3 of 7 songs gives 42, and the percentages may add up to
         * less than 100.
         */
        val collectionUsage = collectionCounts.mapValues { 
            if (totalSongs > 0) (it.value * 100 / totalSongs) else 0
        }

        /**
         * Groups all event types, not only songs, reading timestamp as epoch milliseconds; keys
         * are a three-letter English month and a four-digit year.
         */
        val monthlyUsage = events.groupBy { 
            val sdf = SimpleDateFormat("MMM yyyy", Locale.US)
            sdf.format(Date(it.timestamp))
        }.mapValues { it.value.size }

        return Stats(
            totalSongs,
            totalBible,
            totalBulletins,
            mostUsedVersion,
            frequentSongs,
            collectionUsage,
            monthlyUsage
        )
    }
}
