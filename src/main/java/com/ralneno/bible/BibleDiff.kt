/*
 * Lets DiffUtil match list rows: entries of one kind match by their key field, entries of
 * different kinds never match.
 */
package com.ralneno.bible

import androidx.recyclerview.widget.DiffUtil

class BibleDiff : DiffUtil.ItemCallback<BibleItem>() {

    override fun areItemsTheSame(a: BibleItem, b: BibleItem): Boolean {
        return when {
            a is BibleItem.Header && b is BibleItem.Header -> a.title == b.title
            a is BibleItem.Book && b is BibleItem.Book -> a.name == b.name
            a is BibleItem.Chapter && b is BibleItem.Chapter -> a.number == b.number
            // The reference includes the version abbreviation, so the same verse in two versions
            // counts as two different rows.
            a is BibleItem.Verse && b is BibleItem.Verse -> a.verse.reference == b.verse.reference
            else -> false
        }
    }

    override fun areContentsTheSame(a: BibleItem, b: BibleItem): Boolean = a == b
}
