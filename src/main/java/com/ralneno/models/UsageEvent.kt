/*
 * Records one typed usage with display text and a creation timestamp. synced is the only mutable
 * field and starts false.
 */
package com.ralneno.models

data class UsageEvent(
    val type: String,       // TYPE_SONG, TYPE_BIBLE, TYPE_BULLETIN
    val id: String,
    val detail: String,     // display text
    val timestamp: Long = System.currentTimeMillis(),
    var synced: Boolean = false,
) {
    companion object {
        const val TYPE_SONG = "SONG"
        const val TYPE_BIBLE = "BIBLE"
        const val TYPE_BULLETIN = "BULLETIN"
    }
}
