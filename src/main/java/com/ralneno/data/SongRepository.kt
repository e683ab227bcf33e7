/*
 * Keeps the song list in memory as a StateFlow and mirrors it to SharedPreferences as Gson JSON,
 * together with the id counter. init must run before any other call, because prefs is lateinit and
 * load and persist both read it. Each mutation builds a new list, publishes it to the flow, then
 * persists it. Queries, filters and sorts read the current flow value and return new lists without
 * changing state.
 */
package com.ralneno.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralneno.models.Song
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A simple in-app repository of songs.
 * Persisted to SharedPreferences as JSON via Gson.
 */
object SongRepository {

    private const val PREFS = "hxm_songs"
    private const val KEY_SONGS = "songs_v2"
    private const val KEY_NEXTID = "next_id"

    private lateinit var prefs: SharedPreferences
    private val gson = Gson()
    /**
     * Stored with the list so ids stay unique across restarts; it starts at 1 so that 0 can mark a
     * new song.
     */
    private var nextId: Long = 1L

    private val _songs = MutableStateFlow<List<Song>>(emptyList())
    val songs: StateFlow<List<Song>> = _songs.asStateFlow()

    fun init(ctx: Context) {
        prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        nextId = prefs.getLong(KEY_NEXTID, 1L)
        load()
    }

    private fun load() {
        // With no stored JSON the list is left as it is, which is empty on first run.
        val json = prefs.getString(KEY_SONGS, null) ?: return
        val type = object : TypeToken<List<Song>>() {}.type
        // If the stored JSON parses to null, for example the text "null", the list becomes empty.
        _songs.value = gson.fromJson(json, type) ?: emptyList()
    }

    private fun persist(list: List<Song>) {
        // The list and the counter are written in one edit so they stay in step; apply commits
        // asynchronously.
        prefs.edit()
            .putString(KEY_SONGS, gson.toJson(list))
            .putLong(KEY_NEXTID, nextId)
            .apply()
    }

    // ── Queries ────────────────────────────────────────────────

    fun getAll(): List<Song> = _songs.value

    fun getById(id: Long): Song? = _songs.value.firstOrNull { it.id == id }

    fun getBySourceId(sid: String): Song? = _songs.value.firstOrNull { it.sourceId == sid }

    // ── Mutations ──────────────────────────────────────────────

    fun save(song: Song): Song {
        // An id of 0 marks a new song. With nextId at 5, the song gets id 5 and nextId becomes 6.
        // A non-zero id that is not yet in the list keeps its id, and nextId moves past it.
        val s = if (song.id == 0L) song.copy(id = nextId++) else song
        // Keeps the counter above every id seen: saving id 9 while nextId is 5 sets nextId to 10.
        if (s.id >= nextId) nextId = s.id + 1
        val list = _songs.value.toMutableList()
        val idx = list.indexOfFirst { it.id == s.id }
        // An existing id is replaced in place, so it keeps its position in the list.
        if (idx >= 0) list[idx] = s else list.add(0, s)   // new songs go to front
        _songs.value = list
        persist(list)
        return s
    }

    fun delete(id: Long) {
        // An unknown id leaves the contents unchanged, but the list is still republished and
        // persisted.
        val list = _songs.value.filter { it.id != id }
        _songs.value = list
        persist(list)
    }

    fun touchLastUsed(id: Long) {
        // An unknown id is ignored; a found song goes through save, so it keeps its position.
        val s = getById(id) ?: return
        save(s.copy(lastUsed = System.currentTimeMillis()))
    }

    // ── Search & filter & sort ─────────────────────────────────

    fun search(q: String): List<Song> {
        // A blank query returns every song unfiltered.
        if (q.isBlank()) return _songs.value
        val lq = q.lowercase().trim()
        // The number is matched by prefix: the query "12" matches numbers 12 and 120 but not 312.
        return _songs.value.filter {
            it.title.lowercase().contains(lq) ||
            it.artist.lowercase().contains(lq) ||
            it.lyrics.lowercase().contains(lq) ||
            it.number.toString().startsWith(lq)
        }
    }

    fun filterCollection(collection: String): List<Song> {
        // "ALL" means no filter; any other value must equal a song's collection exactly.
        if (collection == "ALL") return _songs.value
        return _songs.value.filter { it.collection == collection }
    }

    /**
     * Narrows to the collection first, then applies the same matching as search.
     */
    fun searchInCollection(q: String, collection: String): List<Song> {
        val base = filterCollection(collection)
        if (q.isBlank()) return base
        val lq = q.lowercase().trim()
        return base.filter {
            it.title.lowercase().contains(lq) ||
            it.artist.lowercase().contains(lq) ||
            it.lyrics.lowercase().contains(lq) ||
            it.number.toString().startsWith(lq)
        }
    }

    /**
     * Songs whose lastUsed is 0 are left out; the rest come newest first, at most limit of them.
     */
    fun recent(limit: Int = 6): List<Song> =
        _songs.value.filter { it.lastUsed > 0 }
            .sortedByDescending { it.lastUsed }
            .take(limit)

    /**
     * Sort helper: "number" sorts by collection then number (numeric),
     * "title" sorts alphabetically, "collection" groups by collection.
     */
    fun sort(list: List<Song>, mode: String): List<Song> = when (mode) {
        AppSettings.SORT_NUMBER     -> list.sortedWith(compareBy({ it.collection }, { it.number }))
        // Lowercasing the titles makes this order ignore case.
        AppSettings.SORT_TITLE      -> list.sortedBy { it.title.lowercase() }
        AppSettings.SORT_COLLECTION -> list.sortedWith(compareBy({ it.collection }, { it.number }))
        else         -> list
    }

    /** Song count per collection. */
    fun collectionCounts(): Map<String, Int> =
        _songs.value.groupBy { it.collection }.mapValues { it.value.size }

    fun totalCount(): Int = _songs.value.size
}
