/*
 * Tests usage logging and its statistics. One test taps songs in MainActivity, then syncs them
 * first to a closed port and then to a local HttpServer. It checks that a failed send keeps events
 * unsynced and a 200 marks them synced. The other tests skip the UI and write stored JSON into the
 * repository's preferences. They then check the computed statistics, the rule for marking events
 * synced and the cap on the log size.
 */
package com.ralneno

import android.content.Context
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralneno.adapters.SongsAdapter
import com.ralneno.data.AppSettings
import com.ralneno.data.UsageStatsRepository
import com.ralneno.models.UsageEvent
import com.ralneno.stream.SyncManager
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Usage statistics and their sync, and the rules of UsageStatsRepository. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UsageTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val gson = Gson()
    /**
     * A plain List class would make Gson decode maps, so the TypeToken keeps UsageEvent as the
     * element type.
     */
    private val listType = object : TypeToken<List<UsageEvent>>() {}.type

    private fun tapSong(activity: MainActivity, title: String) {
        val rv = activity.findViewById<RecyclerView>(R.id.rv_songs)
        val pos = (rv.adapter as SongsAdapter).currentList.indexOfFirst { it.title == title }
        // Scrolling and idling 100 ms lets the list bind the row; otherwise the view holder can be
        // null and the !! fails.
        rv.scrollToPosition(pos)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun songUsesAreSentToTheSyncUrlAndThenMarkedSynced() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNav.selectedItemId = R.id.nav_songs
        ShadowLooper.idleMainLooper()
        tapSong(activity, "Zion Morning")
        tapSong(activity, "Njoo Tuimbe")
        // Each tap is stored with the title as id and artist|collection as detail, in tap order.
        val logged = UsageStatsRepository.getUnsyncedEvents()
        assertEquals(listOf("Zion Morning" to "Sample Choir|GBF", "Njoo Tuimbe" to "Mtunzi wa Mfano|SY"),
            logged.map { it.id to it.detail })

        // Server down: nothing listens on the port, the events stay unsynced.
        val deadPort = ServerSocket(0).use { it.localPort }
        // Binding port 0 and closing the socket gives a port where the connection is refused.
        AppSettings.syncUrl = "http://127.0.0.1:$deadPort/sync"
        SyncManager.scheduleSync(app)
        // Runs 200 ms of looper time and half a second of real time, so that any sync attempt has
        // finished before checking that nothing was marked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertEquals(logged, UsageStatsRepository.getUnsyncedEvents())

        val bodies = CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/sync") { ex ->
            bodies.add(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            ex.sendResponseHeaders(200, -1); ex.close()
        }
        server.start()
        try {
            AppSettings.syncUrl = "http://127.0.0.1:${server.address.port}/sync"
            SyncManager.scheduleSync(app)
            waitFor { UsageStatsRepository.getUnsyncedEvents().isEmpty() }
        } finally { server.stop(0) }
        // Both events travel in one POST whose body is the JSON list.
        assertEquals(1, bodies.size)
        assertEquals(logged, gson.fromJson<List<UsageEvent>>(bodies[0], listType))
        assertEquals(logged.map { it.copy(synced = true) }, UsageStatsRepository.getAllEvents())
    }

    /**
     * Noon on the 15th of a zero-based month, so 11 is December, with i as seconds to keep
     * timestamps apart.
     */
    private fun at(year: Int, month: Int, i: Int): Long =
        Calendar.getInstance().apply { set(year, month, 15, 12, 0, i) }.timeInMillis

    /**
     * Writes straight to the file and key the repository loads, and commit finishes the write
     * before the next call.
     */
    private fun store(events: List<UsageEvent>) =
        app.getSharedPreferences("hxm_usage_stats", Context.MODE_PRIVATE).edit()
            .putString("usage_events", gson.toJson(events)).commit()

    @Test
    fun statsCountRankAndSplitTheStoredEvents() {
        with(UsageStatsRepository.getStats()) {
            assertEquals(listOf(0, 0, 0), listOf(totalSongs, totalBible, totalBulletins))
            assertEquals("N/A", mostUsedVersion)
            assertTrue(frequentSongs.isEmpty() && collectionUsage.isEmpty() && monthlyUsage.isEmpty())
        }
        // Earlier months' events, as the app stored them.
        val songs = listOf("Zion Morning" to "GBF", "Walking Home" to "SDA", "Zion Morning" to "GBF",
            "Quiet River" to "GBF", "Walking Home" to "SDA", "Njoo Tuimbe" to "SY", "Zion Morning" to "GBF",
            "Baraka Tele" to "SY", "Come and Rest" to "SDA")
        // i / 4 puts songs 0 to 3 in January, 4 to 7 in February and 8 in March; the three Bible
        // reads join March, so each month has four.
        val events = songs.mapIndexed { i, (t, c) -> UsageEvent("SONG", t, "Artist|$c", at(2025, i / 4, i)) } +
            listOf("NIV", "NKJV", "NKJV").mapIndexed { i, v -> UsageEvent("BIBLE", v, "John 1:$i", at(2025, 2, 20 + i)) } +
            UsageEvent("BULLETIN", "b1", "Sunday", at(2024, 11, 30))
        store(events)

        with(UsageStatsRepository.getStats()) {
            assertEquals(listOf(9, 3, 1), listOf(totalSongs, totalBible, totalBulletins))
            assertEquals("NKJV", mostUsedVersion)
            assertEquals(5, frequentSongs.size)
            assertEquals(listOf("Zion Morning" to 3, "Walking Home" to 2), frequentSongs.take(2))
            // Percent of the nine songs by the code after the bar: GBF 4 of 9 gives 44, SDA 3
            // gives 33, SY 2 gives 22.
            assertEquals(mapOf("GBF" to 44, "SDA" to 33, "SY" to 22), collectionUsage)
            // Months are expected in the order they first appear, so December 2024 comes last.
            assertEquals(listOf("Jan 2025" to 4, "Feb 2025" to 4, "Mar 2025" to 4, "Dec 2024" to 1), monthlyUsage.toList())
        }
    }

    @Test
    fun markAsSyncedMarksByTimestampAndTheLogKeepsTheLastThousand() {
        val t = at(2025, 0, 0)
        val a = UsageEvent("SONG", "Zion Morning", "|GBF", t)
        val twin = UsageEvent("BIBLE", "NIV", "John 1:2", t)
        val b = UsageEvent("SONG", "Quiet River", "|GBF", t + 1)
        store(listOf(a, twin, b))
        // twin shares a's timestamp and is marked too; init reloads and shows the flags were
        // saved.
        UsageStatsRepository.markAsSynced(listOf(a))
        UsageStatsRepository.init(app)
        assertEquals(listOf(b), UsageStatsRepository.getUnsyncedEvents())
        assertEquals(listOf(true, true, false), UsageStatsRepository.getAllEvents().map { it.synced })

        // With 1000 stored, one more event makes 1001; the oldest, s1, is dropped, so s2 leads and
        // the new event is last and unsynced.
        store((1..1000).map { UsageEvent("SONG", "s$it", "|SY", t + it) })
        UsageStatsRepository.logEvent("BULLETIN", "b1", "Sunday")
        val all = UsageStatsRepository.getAllEvents()
        assertEquals(1000, all.size)
        assertEquals("s2", all.first().id)
        assertEquals(Triple("BULLETIN", "b1", false), all.last().let { Triple(it.type, it.id, it.synced) })
    }
}
