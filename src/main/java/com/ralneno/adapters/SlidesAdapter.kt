package com.ralneno.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.ralneno.R

/**
 * Displays song slides.
 * The selected slide is highlighted with the accent colour.
 */
class SlidesAdapter(
    private val onClick: (Int) -> Unit
) : ListAdapter<String, SlidesAdapter.VH>(Diff()) {

    /**
     * Adapter position of the highlighted slide; -1 means none.
     */
    private var selectedIndex = -1

    /**
     * Only the old and new rows rebind, and -1 on either side is skipped. The index is not checked
     * against the list size.
     */
    fun setSelectedIndex(index: Int) {
        val old = selectedIndex
        selectedIndex = index
        if (old != -1) notifyItemChanged(old)
        if (selectedIndex != -1) notifyItemChanged(selectedIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_slide, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position), position)

    /**
     * Rows that DiffUtil only moved keep the number and click position they were bound with, so
     * every row is bound again once a new list is in place.
     */
    override fun onCurrentListChanged(previous: List<String>, current: List<String>) =
        notifyItemRangeChanged(0, current.size)

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        private val card  : MaterialCardView = v.findViewById(R.id.card_slide)
        private val tvNum : TextView         = v.findViewById(R.id.tv_slide_num)
        private val tvTxt : TextView         = v.findViewById(R.id.tv_slide_text)

        fun bind(text: String, pos: Int) {
            // Numbering is 1-based: position 0 shows 1.
            tvNum.text = (pos + 1).toString()
            // Show a compact preview of the slide
            tvTxt.text = text.replace("\n", " ")

            // Selection follows the position, not the text, so it stays on the same slot when the
            // list changes.
            val selected = pos == selectedIndex
            card.strokeColor        = if (selected) 0xFFFFCA28.toInt() else 0xFF5D4037.toInt()
            card.setCardBackgroundColor(if (selected) 0xFF4E342E.toInt() else 0xFF3E2723.toInt())
            tvNum.setTextColor(if (selected) 0xFFFFCA28.toInt() else 0xFFBCAAA4.toInt())

            itemView.setOnClickListener { onClick(pos) }
        }
    }

    /**
     * Text is both identity and content, so two slides with identical text count as the same item.
     */
    class Diff : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(a: String, b: String) = a == b
        override fun areContentsTheSame(a: String, b: String) = a == b
    }
}
