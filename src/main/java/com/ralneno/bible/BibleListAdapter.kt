/*
 * Shows a mixed list of headers, books, chapters and verses in a RecyclerView. Each entry's
 * subclass picks a view type, and that type picks the layout and holder. Binding casts the holder
 * back by the entry's subclass, so both mappings must stay in step. Book, chapter and verse rows
 * pass their entry to the onClick callback given at construction; header rows get no listener.
 */
package com.ralneno.bible

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralneno.R

class BibleListAdapter(
    private val onClick: (BibleItem) -> Unit
) : ListAdapter<BibleItem, RecyclerView.ViewHolder>(BibleDiff()) {

    /**
     * View-type codes that getItemViewType and onCreateViewHolder must agree on.
     */
    companion object {
        const val T_HEADER = 0
        const val T_BOOK = 1
        const val T_CHAPTER = 2
        const val T_VERSE = 3
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is BibleItem.Header -> T_HEADER
        is BibleItem.Book -> T_BOOK
        is BibleItem.Chapter -> T_CHAPTER
        is BibleItem.Verse -> T_VERSE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        return when (viewType) {
            T_HEADER -> HeaderVH(inf.inflate(R.layout.item_bible_header, parent, false))
            T_BOOK -> BookVH(inf.inflate(R.layout.item_bible_book, parent, false))
            T_CHAPTER -> ChapterVH(inf.inflate(R.layout.item_bible_chapter, parent, false))
            else -> VerseVH(inf.inflate(R.layout.item_bible_verse, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast works because onCreateViewHolder built the holder from this same entry's view
        // type; if the two mappings disagree, the cast throws ClassCastException.
        when (val item = getItem(position)) {
            is BibleItem.Header -> (holder as HeaderVH).bind(item)
            is BibleItem.Book -> (holder as BookVH).bind(item)
            is BibleItem.Chapter -> (holder as ChapterVH).bind(item)
            is BibleItem.Verse -> (holder as VerseVH).bind(item)
        }
    }

    inner class HeaderVH(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The header layout's root must be the TextView itself; any other root leaves the title
         * unset.
         */
        fun bind(item: BibleItem.Header) { (itemView as? TextView)?.text = item.title }
    }

    inner class BookVH(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(item: BibleItem.Book) {
            // The safe call skips setting text when the layout has no view with this id.
            itemView.findViewById<TextView>(R.id.tv_book_name)?.text = item.name
            // The listener is replaced on every bind, so a recycled holder reports the entry it
            // shows now.
            itemView.setOnClickListener { onClick(item) }
        }
    }

    inner class ChapterVH(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(item: BibleItem.Chapter) {
            itemView.findViewById<TextView>(R.id.tv_chapter_num)?.text = "Chapter ${item.number}"
            itemView.setOnClickListener { onClick(item) }
        }
    }

    inner class VerseVH(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(item: BibleItem.Verse) {
            itemView.findViewById<TextView>(R.id.tv_verse_ref)?.text = item.verse.reference
            itemView.findViewById<TextView>(R.id.tv_verse_text)?.text = item.verse.text
            itemView.setOnClickListener { onClick(item) }
            // The projection button, when the layout has one, sends the same verse entry as
            // tapping the row.
            itemView.findViewById<View>(R.id.btn_proj_verse)?.setOnClickListener { onClick(item) }
        }
    }
}
