/*
 * Lists the supported translations, each with display names and its JSON asset file.
 */
package com.ralneno.bible

enum class BibleVersion(val abbr: String, val fullName: String, val asset: String) {
    NIV("NIV", "New International Version", "bible_NIV.json"),
    GNT("GNT", "Good News Translation", "bible_GNT.json"),
    NKJV("NKJV", "New King James Version", "bible_NKJV.json"),
    AMP("AMP", "Amplified Bible", "bible_AMP.json"),
    ARABIC("ARA", "Arabic Bible", "bible_Arabic.json");

    companion object {
        /**
         * Maps a stored abbreviation back to a version, or to NIV when none matches.
         */
        fun fromAbbr(a: String) = values().firstOrNull { it.abbr == a } ?: NIV
    }
}
