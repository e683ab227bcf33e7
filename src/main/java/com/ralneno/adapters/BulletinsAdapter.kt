/*
 * Shows bulletins as list rows with a title, a formatted date and buttons that pass the row's
 * Bulletin back through the constructor callbacks. New lists arrive through ListAdapter, and Diff
 * decides which rows to animate. Each of the three projection buttons calls onProject with the
 * bulletin and its own fixed section label.
 */
package com.ralneno.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralneno.databinding.ItemBulletinBinding
import com.ralneno.models.Bulletin
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BulletinsAdapter(
    private val onDelete: (Bulletin) -> Unit,
    private val onEdit: (Bulletin) -> Unit,
    private val onProject: (Bulletin, String) -> Unit
) : ListAdapter<Bulletin, BulletinsAdapter.VH>(Diff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemBulletinBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    inner class VH(val b: ItemBulletinBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(item: Bulletin) {
            b.tvBulletinTitle.text = item.title
            // A new formatter is built on every bind; the default locale sets the language of the
            // day and month names.
            val fmt = SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault())
            b.tvBulletinDate.text = fmt.format(Date(item.date))

            // Listeners are set again on every bind so that a recycled holder reports its current
            // item, not the one it showed before.
            b.btnDeleteBulletin.setOnClickListener { onDelete(item) }
            b.btnEditBulletin.setOnClickListener {
                onEdit(item)
            }
            // These labels are passed as literal strings, so whatever handles onProject must use
            // exactly the same text.
            b.btnProjectAnnouncements.setOnClickListener { onProject(item, "ANNOUNCEMENTS") }
            b.btnProjectCall.setOnClickListener { onProject(item, "CALL TO WORSHIP") }
            b.btnProjectDivine.setOnClickListener { onProject(item, "DIVINE HOUR") }
        }
    }

    class Diff : DiffUtil.ItemCallback<Bulletin>() {
        /**
         * Matching on id lets an edited bulletin update its existing row instead of being removed
         * and inserted again.
         */
        override fun areItemsTheSame(oldItem: Bulletin, newItem: Bulletin) = oldItem.id == newItem.id
        /**
         * Content equality depends on Bulletin's equals; when it reports a difference, the row is
         * bound again.
         */
        override fun areContentsTheSame(oldItem: Bulletin, newItem: Bulletin) = oldItem == newItem
    }
}
