/*
 * Describes a song with lyrics and collection metadata, and derives display data from it: slides,
 * a title initial and a thumbnail color per collection code. It is Parcelable in the same way as
 * Bulletin, with writeToParcel and createFromParcel sharing one field order. Slides come from
 * splitting the lyrics, and slideCount splits them again on each access.
 */
package com.ralneno.models

import android.os.Parcel
import android.os.Parcelable

data class Song(
    val id: Long = 0,
    val sourceId: String = "",
    val number: Int = 0,
    val title: String = "",
    val artist: String = "",
    val category: String = "",
    val collection: String = "",       // short code: GBF, SY, SDA, Custom
    val collectionFull: String = "",   // full collection name
    val lyrics: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val lastUsed: Long = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(sourceId)
        dest.writeInt(number)
        dest.writeString(title)
        dest.writeString(artist)
        dest.writeString(category)
        dest.writeString(collection)
        dest.writeString(collectionFull)
        dest.writeString(lyrics)
        dest.writeLong(createdAt)
        dest.writeLong(lastUsed)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Song> {
        /**
         * Reads must follow the exact order and types written in writeToParcel: long, eight
         * strings, then two longs, with the int third.
         */
        override fun createFromParcel(parcel: Parcel): Song = Song(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong()
        )
        override fun newArray(size: Int): Array<Song?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Song> = Creator()

        const val COL_SY = "SY"
        const val COL_SDA = "SDA"
        const val COL_GBF = "GBF"
        const val COL_CUSTOM = "Custom"

        /**
         * The list order is GBF, SY, SDA, Custom, which differs from the order the constants are
         * declared in.
         */
        val COLLECTIONS = listOf(COL_GBF, COL_SY, COL_SDA, COL_CUSTOM)
    }

    /** Split lyrics into slides (separated by ---, or by 3+ consecutive newlines) */
    fun getSlides(): List<String> {
        val raw = lyrics.trim()
        return if (raw.contains("---")) {
            // Only lines holding nothing but --- (with optional spaces or tabs) split the lyrics.
            // For "a---b", contains() is true but no line matches, so the text stays one slide.
            // For lyrics of just "---", every piece is blank and the list is empty.
            raw.split(Regex("(?m)^[ \\t]*---[ \\t]*$"))
                .map { it.trim() }
                .filter { it.isNotBlank() }
        } else {
            // Verses separated by 2+ blank lines (3+ consecutive newlines)
            val verses = raw.split(Regex("\\n{3,}"))
                .map { it.trim() }
                .filter { it.isNotBlank() }
            // The verse list is empty only when the lyrics are blank. Then the result is one empty
            // slide, so slideCount is 1, not 0.
            if (verses.isEmpty()) listOf(raw) else verses
        }
    }

    /**
     * Each read reruns the regex split, so callers in loops should cache the value.
     */
    val slideCount get() = getSlides().size

    /** First letter for the thumbnail */
    val initial: String get() = title.trim().take(1).uppercase()

    /** Color based on collection for thumbnail (ARGB int for Android Color) */
    val collectionColor: Int get() = when (collection) {
        // Custom, any unknown code and an empty code all fall to the brown branch. The ARGB
        // literals exceed Int range, so toInt() keeps their bit pattern as a negative Int.
        COL_GBF -> 0xFF1A3A5C.toInt()    // dark blue
        COL_SY -> 0xFF1A4D2E.toInt()       // green
        COL_SDA -> 0xFF4A1942.toInt()      // purple
        else -> 0xFF5D4037.toInt()          // brown
    }
}
