/*
 * Models the four kinds of rows the Bible list shows: header, book, chapter and verse.
 */
package com.ralneno.bible

sealed class BibleItem {
    data class Header(val title: String) : BibleItem()
    data class Book(val name: String) : BibleItem()
    data class Chapter(val number: Int) : BibleItem()
    data class Verse(val verse: BibleVerse) : BibleItem()
}
