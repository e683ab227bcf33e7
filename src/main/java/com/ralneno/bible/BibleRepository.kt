/*
 * Loads Bible text from JSON assets and answers book, chapter, verse and search queries against
 * it. Each version's asset is parsed on the IO dispatcher into book → chapter → verse → text maps
 * keyed by strings, then cached. The active version lives in a StateFlow seeded from AppSettings,
 * and queries default to it. init must run before any query, since every load reads assets through
 * the stored context.
 */
package com.ralneno.bible

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralneno.data.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object BibleRepository {
    /**
     * Set by init; a load before that throws UninitializedPropertyAccessException.
     */
    private lateinit var appCtx: Context
    private val gson = Gson()
    /**
     * Parsed versions stay here until the process ends, since nothing removes entries.
     */
    private val cache = LinkedHashMap<BibleVersion, Map<String, Map<String, Map<String, String>>>>()

    /**
     * Holds NIV until init reads the saved choice.
     */
    private val _active = MutableStateFlow(BibleVersion.NIV)
    val active: StateFlow<BibleVersion> = _active.asStateFlow()

    fun init(ctx: Context) {
        appCtx = ctx.applicationContext
        // An abbreviation that matches no version falls back to NIV.
        _active.value = BibleVersion.fromAbbr(AppSettings.bibleVersion)
    }

    fun setVersion(v: BibleVersion) {
        _active.value = v
        // The choice is saved so the next init restores it.
        AppSettings.bibleVersion = v.abbr
    }

    suspend fun ensureLoaded(v: BibleVersion = _active.value): Map<String, Map<String, Map<String, String>>> =
        withContext(Dispatchers.IO) {
            cache[v] ?: run {
                val json = appCtx.assets.open(v.asset).bufferedReader().use { it.readText() }
                val type = object : TypeToken<Map<String, Map<String, Map<String, String>>>>() {}.type
                val data = gson.fromJson<Map<String, Map<String, Map<String, String>>>>(json, type)
                cache[v] = data
                data
            }
        }

    suspend fun books(v: BibleVersion = _active.value): List<String> {
        val d = ensureLoaded(v)
        // Books come in BibleBooks.ALL order, keeping only those this version contains; names in
        // the asset that the list lacks are left out.
        return BibleBooks.ALL.filter { d.containsKey(it) }
    }

    suspend fun chapters(book: String, v: BibleVersion = _active.value): List<Int> {
        val d = ensureLoaded(v)
        // Keys are parsed as numbers before sorting, so "10", "2", "1" become [1, 2, 10], not
        // string order. Non-numeric keys are dropped, and an unknown book gives an empty list.
        return d[book]?.keys?.mapNotNull { it.toIntOrNull() }?.sorted() ?: emptyList()
    }

    suspend fun verses(book: String, ch: Int, v: BibleVersion = _active.value): List<BibleVerse> {
        val d = ensureLoaded(v)
        val m = d[book]?.get(ch.toString()) ?: return emptyList()
        // Non-numeric verse keys are skipped, and results are sorted by verse number.
        return m.entries.mapNotNull { (k, t) -> k.toIntOrNull()?.let { BibleVerse(book, ch, it, t, v) } }
            .sortedBy { it.verse }
    }

    suspend fun verse(book: String, ch: Int, vn: Int, v: BibleVersion = _active.value): BibleVerse? {
        val d = ensureLoaded(v)
        // Returns null when the book, chapter or verse is absent from this version.
        val t = d[book]?.get(ch.toString())?.get(vn.toString()) ?: return null
        return BibleVerse(book, ch, vn, t, v)
    }

    /** Loads the same verse in every version. */
    suspend fun allVersions(book: String, ch: Int, vn: Int): Map<BibleVersion, BibleVerse?> =
        BibleVersion.values().associateWith { verse(book, ch, vn, it) }

    suspend fun search(q: String, v: BibleVersion = _active.value, max: Int = 150): List<BibleVerse> =
        withContext(Dispatchers.IO) {
            // Queries shorter than three characters return nothing, before the version is even
            // loaded.
            if (q.length < 3) return@withContext emptyList()
            val lq = q.lowercase()
            val d = ensureLoaded(v)
            val out = ArrayList<BibleVerse>()
            for ((book, chs) in d) {
                for ((chS, vers) in chs) {
                    val ch = chS.toIntOrNull() ?: continue
                    for ((vS, t) in vers) {
                        // Matching is a case-insensitive substring test done by lowercasing both
                        // sides.
                        if (t.lowercase().contains(lq)) {
                            val vn = vS.toIntOrNull() ?: continue
                            out.add(BibleVerse(book, ch, vn, t, v))
                            // Stops at max matches, so results are the first found in the maps'
                            // iteration order, not ranked.
                            if (out.size >= max) return@withContext out
                        }
                    }
                }
            }
            out
        }
}
