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

    companion object {
        const val T_HEADER = 0
        const val T_BOOK = 1
        const val T_CHAPTER = 2
        const val T_VERSE = 3
    }

    /**
     * These type codes must match the branches in onCreateViewHolder, because onBindViewHolder
     * casts the holder by item class.
     */
    override fun getItemViewType(pos: Int): Int = when (getItem(pos)) {
        is BibleItem.Header -> T_HEADER
        is BibleItem.Book -> T_BOOK
        is BibleItem.Chapter -> T_CHAPTER
        is BibleItem.Verse -> T_VERSE
    }

    override fun onCreateViewHolder(p: ViewGroup, t: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(p.context)
        return when (t) {
            T_HEADER -> HeaderVH(inf.inflate(R.layout.item_bible_header, p, false))
            T_BOOK -> BookVH(inf.inflate(R.layout.item_bible_book, p, false))
            T_CHAPTER -> ChapterVH(inf.inflate(R.layout.item_bible_chapter, p, false))
            else -> VerseVH(inf.inflate(R.layout.item_bible_verse, p, false))
        }
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, pos: Int) {
        when (val item = getItem(pos)) {
            is BibleItem.Header -> (h as HeaderVH).bind(item)
            is BibleItem.Book -> (h as BookVH).bind(item)
            is BibleItem.Chapter -> (h as ChapterVH).bind(item)
            is BibleItem.Verse -> (h as VerseVH).bind(item)
        }
    }

    inner class HeaderVH(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The title is set only when the header layout's root view is itself a TextView; otherwise
         * nothing is shown.
         */
        fun bind(i: BibleItem.Header) { (itemView as? TextView)?.text = i.title }
    }

    inner class BookVH(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(i: BibleItem.Book) {
            itemView.findViewById<TextView>(R.id.tv_book_name)?.text = i.name
            // Holders are recycled, so the listener is replaced on every bind to capture the
            // current item.
            itemView.setOnClickListener { onClick(i) }
        }
    }

    inner class ChapterVH(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(i: BibleItem.Chapter) {
            itemView.findViewById<TextView>(R.id.tv_chapter_num)?.text = "Chapter ${i.number}"
            itemView.setOnClickListener { onClick(i) }
        }
    }

    inner class VerseVH(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(i: BibleItem.Verse) {
            itemView.findViewById<TextView>(R.id.tv_verse_ref)?.text = i.verse.reference
            itemView.findViewById<TextView>(R.id.tv_verse_text)?.text = i.verse.text
            itemView.setOnClickListener { onClick(i) }
            // The project button fires the same callback as tapping the row.
            itemView.findViewById<View>(R.id.btn_proj_verse)?.setOnClickListener { onClick(i) }
        }
    }
}
