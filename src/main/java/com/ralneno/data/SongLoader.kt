/*
 * Copies songs from three bundled JSON assets into SongRepository, each asset holding a "songs"
 * array of objects. seedIfNeeded runs the copy until a run adds at least one song, and then
 * records a flag so later launches skip it. forceReload clears that flag and runs the same copy on
 * demand. Songs whose source id is already stored are skipped, so repeated runs add only missing
 * entries. A read or parse failure in one asset abandons only that asset.
 */
package com.ralneno.data

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralneno.models.Song

/**
 * Loads three songbooks on first launch from APK assets:
 *  • songs_gbf.json  → "GBF"  Guna Bita Farah
 *  • songs_sy.json   → "SY"   Shukuru Yesu
 *  • songs_sda.json  → "SDA"  SDA Hymnal
 */
object SongLoader {

    private const val PREFS  = "hxm_loader"
    private const val KEY_LOADED = "loaded_v3"

    /**
     * Each entry is the asset file, the book code stored on every song and the book's display
     * name, loaded in this order.
     */
    private val ASSETS = listOf(
        Triple("songs_gbf.json",  Song.COL_GBF, "Guna Bita Farah"),
        Triple("songs_sy.json",   Song.COL_SY,  "Shukuru Yesu"),
        Triple("songs_sda.json",  Song.COL_SDA, "SDA Hymnal"),
    )

    fun seedIfNeeded(ctx: Context) {
        val prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_LOADED, false)) return
        val n = load(ctx)
        // The flag is set only when songs were added, so a run that adds none, whether from
        // missing assets or everything already saved, repeats on the next launch.
        if (n > 0) prefs.edit().putBoolean(KEY_LOADED, true).apply()
    }

    fun forceReload(ctx: Context): Int {
        val prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // load never reads the flag, so clearing it matters only when this run adds nothing and
        // the flag stays unset.
        prefs.edit().remove(KEY_LOADED).apply()
        val n = load(ctx)
        if (n > 0) prefs.edit().putBoolean(KEY_LOADED, true).apply()
        // Returns the number of songs newly added by this run, not the number in the assets.
        return n
    }

    private fun load(ctx: Context): Int {
        var total = 0
        for ((assetName, book, bookName) in ASSETS) {
            val json = try {
                ctx.assets.open(assetName).bufferedReader().use { it.readText() }
            } catch (_: Exception) { continue }
            try {
                val root = JsonParser.parseString(json).asJsonObject
                // An asset without a "songs" array contributes nothing.
                val arr  = root.getAsJsonArray("songs") ?: continue
                for (el in arr) {
                    val obj    = el.asJsonObject
                    val srcId  = str(obj, "id")
                    val number = intField(obj, "number")
                    val title  = str(obj, "title")
                    val cat    = str(obj, "category")
                    val lyrics = str(obj, "lyrics")
                    // Entries with a blank title or blank lyrics are neither saved nor counted.
                    if (title.isBlank() || lyrics.isBlank()) continue
                    if (SongRepository.getBySourceId(srcId) != null) continue   // already saved
                    // The artist falls back to the composer field when the artist field is blank
                    // or absent.
                    SongRepository.save(Song(
                        0L,
                        srcId,
                        number,
                        title.trim(),
                        str(obj, "artist").ifBlank { str(obj, "composer") },
                        cat,
                        book,
                        bookName,
                        lyrics,
                        System.currentTimeMillis(),
                    ))
                    total++
                }
            } catch (_: Exception) { /* single asset failed — continue with others */ }
        }
        return total
    }

    /** Count of songs available in all assets */
    fun totalAssetSongs(ctx: Context): Int = ASSETS.sumOf { (assetName, _, _) ->
        try {
            val json = ctx.assets.open(assetName).bufferedReader().use { it.readText() }
            val arr  = JsonParser.parseString(json).asJsonObject.getAsJsonArray("songs")
            arr?.size() ?: 0
        } catch (_: Exception) { 0 }
    }

    private fun str(obj: JsonObject, k: String): String =
        if (obj.has(k) && !obj[k].isJsonNull) obj[k].asString.trim() else ""

    /**
     * A missing, null or non-numeric value yields 0.
     */
    private fun intField(obj: JsonObject, k: String): Int =
        if (obj.has(k) && !obj[k].isJsonNull) try { obj[k].asInt } catch (_: Exception) { 0 } else 0
}
