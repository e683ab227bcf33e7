/*
 * Shows the stored bulletins in a list, lets the user add, edit or delete them, and projects one
 * section of a bulletin. The list follows the BulletinRepository flow, and the empty-state label
 * shows only while that list is empty. Adding and editing both open BulletinEditorActivity, and
 * editing passes the chosen bulletin as an extra. Projecting wraps a section's text in a Song,
 * hands it to ProjectionState, logs a usage event and opens ProjectionActivity. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.ralneno.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralneno.BulletinEditorActivity
import com.ralneno.ProjectionActivity
import com.ralneno.ProjectionState
import com.ralneno.adapters.BulletinsAdapter
import com.ralneno.data.BulletinRepository
import com.ralneno.data.UsageStatsRepository
import com.ralneno.databinding.FragmentBulletinBinding
import com.ralneno.models.Bulletin
import com.ralneno.models.Song
import com.ralneno.models.UsageEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BulletinFragment : Fragment() {

    private var _binding: FragmentBulletinBinding? = null
    /**
     * The non-null assertion throws if this is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * setupList assigns this, so it must run before observeBulletins, whose collector uses it.
     */
    private lateinit var adapter: BulletinsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBulletinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        setupFab()
        observeBulletins()
    }

    private fun setupList() {
        adapter = BulletinsAdapter(
            onDelete = { bulletin -> confirmDelete(bulletin) },
            onEdit = { bulletin -> 
                startActivity(Intent(requireContext(), BulletinEditorActivity::class.java).putExtra("bulletin", bulletin))
            },
            onProject = { bulletin, section ->
                projectSection(bulletin, section)
            }
        )
        binding.rvBulletins.layoutManager = LinearLayoutManager(requireContext())
        binding.rvBulletins.adapter = adapter
    }

    private fun setupFab() {
        binding.fabAddBulletin.setOnClickListener {
            startActivity(Intent(requireContext(), BulletinEditorActivity::class.java))
        }
    }

    private fun observeBulletins() {
        // The view lifecycle scope cancels collection when the view is destroyed, so the collector
        // never touches a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished update when a newer list arrives.
            BulletinRepository.bulletins.collectLatest { list ->
                adapter.submitList(list)
                binding.tvEmptyBulletins.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun projectSection(bulletin: Bulletin, section: String) {
        // Section names must match exactly; any other string gives empty text, and nothing is
        // projected.
        val text = when(section) {
            "ANNOUNCEMENTS" -> bulletin.announcements
            "CALL TO WORSHIP" -> bulletin.callToWorship
            "DIVINE HOUR" -> bulletin.divineHour
            else -> ""
        }
        
        if (text.isNotBlank()) {
            // Temporary song wrapping the section text so it can be projected
            val song = Song(
                id = -1,
                title = "$section - ${bulletin.title}",
                lyrics = text,
                category = "BULLETIN"
            )
            // For section "DIVINE HOUR" and bulletin title "Sunday", the title is "DIVINE HOUR -
            // Sunday". The state is set before the activity starts, and the same song is also
            // passed as the extra.
            ProjectionState.projectSong(song)
            UsageStatsRepository.logEvent(UsageEvent.TYPE_BULLETIN, bulletin.id.toString(), bulletin.title)
            startActivity(Intent(requireContext(), ProjectionActivity::class.java).putExtra("song", song))
        }
    }

    private fun confirmDelete(bulletin: Bulletin) {
        // The bulletin is deleted only from the positive button; Cancel just dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Delete Bulletin?")
            .setMessage("Are you sure you want to delete this bulletin?")
            .setPositiveButton("Delete") { _, _ -> BulletinRepository.delete(bulletin.id) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the reference to the destroyed view hierarchy.
        _binding = null
    }
}
