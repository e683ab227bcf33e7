/*
 * Lists songs, one row per Song, with a number or initial, title, subtitle, slide count and a
 * coloured collection badge. The project, edit and delete buttons pass the row's Song to their
 * callbacks. A tap on the row calls onClick, which forwards to onProject unless the caller
 * supplies a different handler. Each view holder looks up its views once and reuses them on every
 * bind. Diff treats rows with the same id as the same item and binds them again when equality
 * fails.
 */
package com.ralneno.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralneno.R
import com.ralneno.models.Song

/**
 * RecyclerView adapter for the songs list.
 *
 * Each row shows:
 *  – number/initial
 *  – song title + optional subtitle (artist / category)
 *  – slide count
 *  – collection badge
 *  – action buttons: project, edit, delete
 */
class SongsAdapter(
    private val onProject : (Song) -> Unit,
    private val onEdit    : (Song) -> Unit,
    private val onDelete  : (Song) -> Unit,
    // row tap defaults to projecting the song
    private val onClick   : (Song) -> Unit = { onProject(it) }
) : ListAdapter<Song, SongsAdapter.VH>(Diff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_song, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        // The lookups run once per holder, so bind only sets values on the views it already holds.
        private val tvNum   : TextView = v.findViewById(R.id.tv_song_number)
        private val tvTitle : TextView = v.findViewById(R.id.tv_song_title)
        private val tvSub   : TextView = v.findViewById(R.id.tv_song_subtitle)
        private val tvSlides: TextView = v.findViewById(R.id.tv_slide_count)
        private val badge   : TextView = v.findViewById(R.id.tv_collection_badge)
        private val btnProj : View     = v.findViewById(R.id.btn_project)
        private val btnEdit : View     = v.findViewById(R.id.btn_edit)
        private val btnDel  : View     = v.findViewById(R.id.btn_delete)

        // Every listener is replaced here so that it captures this Song; a recycled holder would
        // otherwise act on its previous song.
        fun bind(s: Song) {
            // ── Number / initial ──────────────────────────────────────────────
            tvNum.text = if (s.number > 0) "#${s.number}" else s.initial

            // ── Title ─────────────────────────────────────────────────────────
            tvTitle.text = s.title

            // ── Subtitle: artist · category ───────────────────────────────────
            val sub = listOf(s.artist, s.category).filter { it.isNotBlank() }.joinToString("  ·  ")
            // Blank parts are dropped before joining: artist "A" with a blank category gives just
            // "A", and two blank parts give an empty subtitle while the view stays in place.
            tvSub.text = sub

            // ── Slide count ───────────────────────────────────────────────────
            tvSlides.text = "${s.slideCount} slide${if (s.slideCount == 1) "" else "s"}"

            // ── Collection badge ──────────────────────────────────────────────
            badge.text = s.collection
            // collectionColor is used directly as a packed colour int for the badge background on
            // every bind.
            badge.setBackgroundColor(s.collectionColor)

            // ── Row tap ───────────────────────────────────────────────────────
            itemView.setOnClickListener { onClick(s) }

            // ── Action buttons ────────────────────────────────────────────────
            btnProj.setOnClickListener { onProject(s) }
            // Both callbacks receive the Song captured by this bind, not a position, so later list
            // changes do not shift which song they act on.
            btnEdit.setOnClickListener { onEdit(s) }
            btnDel.setOnClickListener  { onDelete(s) }
        }
    }

    class Diff : DiffUtil.ItemCallback<Song>() {
        /**
         * Identity is the id, so a renamed song with the same id is animated as a change to its
         * existing row.
         */
        override fun areItemsTheSame     (a: Song, b: Song) = a.id == b.id
        override fun areContentsTheSame  (a: Song, b: Song) = a == b
    }
}
