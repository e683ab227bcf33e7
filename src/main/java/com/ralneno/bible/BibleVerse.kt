/*
 * Holds one verse with its place and version; reference renders it as, for example, "John 3:16
 * (NIV)".
 */
package com.ralneno.bible

data class BibleVerse(
    val book: String,
    val chapter: Int,
    val verse: Int,
    val text: String,
    val version: BibleVersion
) {
    val reference: String get() = "$book $chapter:$verse (${version.abbr})"
    val displayText: String get() = text
}
