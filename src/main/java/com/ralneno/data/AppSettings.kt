/*
 * Stores the app's display, lower-third, background, streaming, Bible, sync and library settings
 * in one private SharedPreferences file. Each setting is a typed property: its getter reads the
 * stored value and falls back to a default, and its setter writes with apply(). init must run
 * before any property or helper is used, because prefs stays unset until then. String-valued
 * choices use the constants at the top. The helpers at the end turn stored colour strings and
 * opacity percentages into values that are ready for drawing.
 */
package com.ralneno.data

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import com.ralneno.models.ProjectionMode

object AppSettings {

    /**
     * Set only by init. Any read before init throws UninitializedPropertyAccessException, so every
     * getter and setter below depends on init having run.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * Name of the preferences file. Changing it makes every getter read from a different file, so
     * each one returns its default until a new value is set.
     */
    private const val PREFS = "hxm_settings"

    /**
     * Values kept in bgType. LT_DESIGN_COLOR below is the same string, but it is stored under a
     * different key, so the two never clash.
     */
    const val BG_TYPE_COLOR = "color"
    const val BG_TYPE_IMAGE = "image"
    const val LT_DESIGN_COLOR = "color"      // solid color bar
    const val LT_DESIGN_CUSTOM = "custom"    // custom image bar
    const val BG_TYPE_VIDEO = "video"
    const val ALIGN_LEFT = "left"
    const val ALIGN_CENTER = "center"
    const val ALIGN_RIGHT = "right"

    /**
     * Values kept in lastSortMode.
     */
    const val SORT_NUMBER = "number"
    const val SORT_TITLE = "title"
    const val SORT_COLLECTION = "collection"

    /**
     * Each entry pairs a colour string with a display label. The strings are in a form
     * Color.parseColor accepts, so one can be assigned straight to projBgColor.
     */
    val BG_PRESETS = listOf(
        "#000000" to "Black",
        "#1A0800" to "Dark Brown",
        "#000D1A" to "Dark Blue",
        "#001A09" to "Dark Green",
        "#0D0019" to "Dark Purple",
        "#1A0000" to "Dark Red",
        "#1C1C1E" to "Charcoal",
    )

    /**
     * Text colour choices in the same form, meant for projTextColor.
     */
    val TEXT_PRESETS = listOf(
        "#FFFFFF" to "White",
        "#FFCA28" to "Amber",
        "#FFF8F0" to "Cream",
        "#80DEEA" to "Cyan",
    )

    /**
     * Uses MODE_PRIVATE, so the file belongs to this app. Calling init again only rebinds prefs to
     * the same file.
     */
    fun init(ctx: Context) {
        prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    /**
     * The default applies while the key is absent. apply() updates the in-memory copy at once and
     * writes to disk later, so a read right after a set sees the new value.
     */
    var fontSize: Int
        get()    = prefs.getInt("font_size", 52)
        set(v)   = prefs.edit().putInt("font_size", v).apply()

    var textAlignment: String
        get()    = prefs.getString("text_align", ALIGN_CENTER) ?: ALIGN_CENTER
        set(v)   = prefs.edit().putString("text_align", v).apply()

    var projBgColor: String
        get()    = prefs.getString("proj_bg", "#000000") ?: "#000000"
        set(v)   = prefs.edit().putString("proj_bg", v).apply()

    var projTextColor: String
        get()    = prefs.getString("proj_text_color", "#FFFFFF") ?: "#FFFFFF"
        set(v)   = prefs.edit().putString("proj_text_color", v).apply()

    /**
     * The setter stores the enum's name. valueOf throws IllegalArgumentException if the stored
     * text matches no ProjectionMode constant.
     */
    var projectionMode: ProjectionMode
        get()    = ProjectionMode.valueOf(prefs.getString("proj_mode", ProjectionMode.FULL_SCREEN.name) ?: ProjectionMode.FULL_SCREEN.name)
        set(v)   = prefs.edit().putString("proj_mode", v.name).apply()

    var showSongTitle: Boolean
        get()    = prefs.getBoolean("show_title", true)
        set(v)   = prefs.edit().putBoolean("show_title", v).apply()

    var showBibleRef: Boolean
        get()    = prefs.getBoolean("show_ref", true)
        set(v)   = prefs.edit().putBoolean("show_ref", v).apply()

    /** Percentage of screen height */
    var lowerThirdHeightPct: Int
        get()    = prefs.getInt("lt_height", 30)
        set(v)   = prefs.edit().putInt("lt_height", v).apply()

    /**
     * Expected range is 0 to 100. lowerThirdAlpha scales it with integer division, so the default
     * 85 gives 85 * 255 / 100 = 216.
     */
    var lowerThirdOpacity: Int
        get()    = prefs.getInt("lt_opacity", 85)
        set(v)   = prefs.edit().putInt("lt_opacity", v).apply()

    var lowerThirdDesign: String
        get()    = prefs.getString("lt_design", LT_DESIGN_COLOR) ?: LT_DESIGN_COLOR
        set(v)   = prefs.edit().putString("lt_design", v).apply()

    /** Solid colour used when lowerThirdDesign == LT_DESIGN_COLOR */
    var lowerThirdBarColor: String
        get()    = prefs.getString("lt_bar_color", "#333333") ?: "#333333"
        set(v)   = prefs.edit().putString("lt_bar_color", v).apply()

    /** Custom image path used when lowerThirdDesign == LT_DESIGN_CUSTOM */
    var lowerThirdImagePath: String?
        get()    = prefs.getString("lt_image_path", null)
        set(v)   = prefs.edit().putString("lt_image_path", v).apply()

    /**
     * Lower-third margins are whole-number percentages. Left and top default to 15, right and
     * bottom to 10.
     */
    var ltMarginLeftPct: Int
        get()    = prefs.getInt("lt_m_l_p", 15)
        set(v)   = prefs.edit().putInt("lt_m_l_p", v).apply()

    var ltMarginTopPct: Int
        get()    = prefs.getInt("lt_m_t_p", 15)
        set(v)   = prefs.edit().putInt("lt_m_t_p", v).apply()

    var ltMarginRightPct: Int
        get()    = prefs.getInt("lt_m_r_p", 10)
        set(v)   = prefs.edit().putInt("lt_m_r_p", v).apply()

    var ltMarginBottomPct: Int
        get()    = prefs.getInt("lt_m_b_p", 10)
        set(v)   = prefs.edit().putInt("lt_m_b_p", v).apply()

    var ltTextScalePct: Int
        get()    = prefs.getInt("lt_t_scale_p", 100)
        set(v)   = prefs.edit().putInt("lt_t_scale_p", v).apply()

    var ltAutoSize: Boolean
        get()    = prefs.getBoolean("lt_auto_size", true)
        set(v)   = prefs.edit().putBoolean("lt_auto_size", v).apply()

    /**
     * Kept separate from fontSize, so the lower third and the full-screen text each keep their own
     * size.
     */
    var ltFontSize: Int
        get()    = prefs.getInt("lt_font_size", 36)
        set(v)   = prefs.edit().putInt("lt_font_size", v).apply()

    var autoAdvance: Boolean
        get()    = prefs.getBoolean("auto_advance", false)
        set(v)   = prefs.edit().putBoolean("auto_advance", v).apply()

    /** seconds per slide when autoAdvance = true */
    var autoAdvanceSec: Int
        get()    = prefs.getInt("auto_advance_sec", 8)
        set(v)   = prefs.edit().putInt("auto_advance_sec", v).apply()

    /**
     * Defaults to true when never set.
     */
    var mirrorDisplay: Boolean
        get()    = prefs.getBoolean("mirror", true)
        set(v)   = prefs.edit().putBoolean("mirror", v).apply()

    /**
     * Assigning null removes the key, and the getter then returns null again.
     */
    var bgImagePath: String?
        get()    = prefs.getString("bg_image", null)
        set(v)   = prefs.edit().putString("bg_image", v).apply()

    var bgVideoPath: String?
        get()    = prefs.getString("bg_video", null)
        set(v)   = prefs.edit().putString("bg_video", v).apply()

    /**
     * Picks which background is used. Changing it leaves bgImagePath and bgVideoPath stored, so
     * switching back restores them.
     */
    var bgType: String
        get()    = prefs.getString("bg_type", BG_TYPE_COLOR) ?: BG_TYPE_COLOR
        set(v)   = prefs.edit().putString("bg_type", v).apply()

    // ── RTMP / audio settings ──────────────────────────────────────────────

    var rtmpWidth: Int
        get()    = prefs.getInt("rtmp_w", 1280)
        set(v)   = prefs.edit().putInt("rtmp_w", v).apply()

    /**
     * Together with rtmpWidth, the default output is 1280 by 720.
     */
    var rtmpHeight: Int
        get()    = prefs.getInt("rtmp_h", 720)
        set(v)   = prefs.edit().putInt("rtmp_h", v).apply()

    var rtmpBitrate: Int
        get()    = prefs.getInt("rtmp_br", 2500)
        set(v)   = prefs.edit().putInt("rtmp_br", v).apply()

    var rtmpAudio: Boolean
        get()    = prefs.getBoolean("rtmp_audio", true)
        set(v)   = prefs.edit().putBoolean("rtmp_audio", v).apply()

    // ── Bible ──────────────────────────────────────────────────────────────

    var bibleVersion: String
        get()    = prefs.getString("bible_version", "NIV") ?: "NIV"
        set(v)   = prefs.edit().putString("bible_version", v).apply()

    // ── Usage sync ─────────────────────────────────────────────────────────

    /** Where SyncManager posts usage events; empty means nothing is sent. */
    var syncUrl: String
        get()    = prefs.getString("sync_url", "") ?: ""
        set(v)   = prefs.edit().putString("sync_url", v).apply()

    // ── Song library UI state ──────────────────────────────────────────────

    var lastSortMode: String
        get()    = prefs.getString("sort_mode", SORT_NUMBER) ?: SORT_NUMBER
        set(v)   = prefs.edit().putString("sort_mode", v).apply()

    /**
     * The literal "ALL" is the default filter, used when no collection has been chosen.
     */
    var lastCollectionFilter: String
        get()    = prefs.getString("col_filter", "ALL") ?: "ALL"
        set(v)   = prefs.edit().putString("col_filter", v).apply()

    // ── Helpers ─────────────────────────────────────────────────────────────

    fun parsedBgColor(): Int = try { Color.parseColor(projBgColor) } catch (_: Exception) { Color.BLACK }

    /**
     * Color.parseColor throws on a malformed string, which makes this fall back to white;
     * parsedBgColor above falls back to black the same way.
     */
    fun parsedTextColor(): Int = try { Color.parseColor(projTextColor) } catch (_: Exception) { Color.WHITE }

    /** Lower third opacity as 0-255 alpha */
    fun lowerThirdAlpha(): Int = (lowerThirdOpacity * 255 / 100).coerceIn(0, 255)
}
