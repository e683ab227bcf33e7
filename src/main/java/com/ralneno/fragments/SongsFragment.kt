/*
 * Shows the song list, filtered by collection chips and a search box and ordered by a menu-chosen
 * sort mode. Every path (chip check, debounced text edit, sort selection, repository emission)
 * ends in refreshList, which queries SongRepository with the current searchQuery, activeCollection
 * and sortMode. The chosen filter and sort are saved in AppSettings and restored when the view is
 * created. Adapter callbacks project, edit or delete a song. The adapter must exist before
 * anything calls refreshList.
 */
package com.ralneno.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.ralneno.ProjectionActivity
import com.ralneno.ProjectionState
import com.ralneno.R
import com.ralneno.SongEditorActivity
import com.ralneno.adapters.SongsAdapter
import com.ralneno.data.AppSettings
import com.ralneno.data.SongRepository
import com.ralneno.data.UsageStatsRepository
import com.ralneno.databinding.FragmentSongsBinding
import com.ralneno.models.Song
import com.ralneno.models.UsageEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Song browser with collection filter chips (with counts), live search and sorting.
 */
class SongsFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if used outside
     * that window.
     */
    private var _binding: FragmentSongsBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in setupList; refreshList reads it, so a refresh before setupList has run would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SongsAdapter
    /**
     * "ALL" means no collection filter; it is also the tag of the first chip and is passed as-is
     * to searchInCollection.
     */
    private var activeCollection = "ALL"
    private var sortMode = AppSettings.SORT_NUMBER
    private var searchQuery = ""
    /**
     * Holds the pending debounced refresh so the next keystroke can cancel it.
     */
    private var searchJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSongsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored before setupChips so the chip matching the saved filter is built already
        // checked.
        activeCollection = AppSettings.lastCollectionFilter
        sortMode = AppSettings.lastSortMode
        // Order matters: setupChips runs before setupList without refreshing, because checking a
        // chip happens before its listener exists; observeSongs comes last because each emission
        // calls refreshList.
        setupMenu()
        setupChips()
        setupSearch()
        setupList()
        setupFab()
        observeSongs()
    }

    // ── Menu sort options ────────────────────────────────────────────────────
    private fun setupMenu() {
        // Tied to viewLifecycleOwner with RESUMED, so the sort items show only while the view is
        // resumed and the provider is removed with the view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, inf: MenuInflater) {
                inf.inflate(R.menu.songs_menu, menu)
            }
            override fun onMenuItemSelected(item: MenuItem): Boolean {
                // The else branch returns false from onMenuItemSelected, leaving sortMode
                // untouched and the item unhandled here.
                sortMode = when (item.itemId) {
                    R.id.action_sort_number     -> AppSettings.SORT_NUMBER
                    R.id.action_sort_title      -> AppSettings.SORT_TITLE
                    R.id.action_sort_col        -> AppSettings.SORT_COLLECTION
                    else -> return false
                }
                AppSettings.lastSortMode = sortMode
                refreshList()
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    // ── Collection filter chips ──────────────────────────────────────────────
    private fun setupChips() {
        val collections = listOf(
            "ALL" to getString(R.string.col_all),
            Song.COL_GBF to getString(R.string.col_gbf_short),
            Song.COL_SY  to getString(R.string.col_sy_short),
            Song.COL_SDA to getString(R.string.col_sda_short)
        )
        // Codes missing from this map show a count of 0; the "ALL" chip uses totalCount instead.
        val counts = SongRepository.collectionCounts()

        // setupChips runs again on every repository emission, so old chips are removed first to
        // avoid duplicates.
        binding.chipGroupCollection.removeAllViews()

        for ((code, label) in collections) {
            val cnt = if (code == "ALL") SongRepository.totalCount()
                      else counts[code] ?: 0
            val chip = Chip(requireContext()).apply {
                text = "$label ($cnt)"
                isCheckable = true
                // Set before the listener below is attached, so restoring the selection triggers
                // no refresh.
                isChecked = (code == activeCollection)

                val collectionColor = requireContext().getColorStateList(R.color.chip_collection_color)
                chipBackgroundColor = collectionColor
                setTextColor(requireContext().getColorStateList(R.color.chip_text_color))
                chipStrokeColor     = collectionColor
                chipStrokeWidth     = 1f

                tag = code
                // Only checked=true is acted on; an uncheck is ignored, so activeCollection keeps
                // the last checked code.
                setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        activeCollection = code
                        AppSettings.lastCollectionFilter = code
                        refreshList()
                    }
                }
            }
            binding.chipGroupCollection.addView(chip)
        }
    }

    // ── Live search (debounced) ──────────────────────────────────────────────
    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit cancels the pending job and schedules a new one 250 ms later, so
                // typing "abc" quickly runs one query for "abc". searchQuery changes at once, so
                // any other refresh in between already uses the new text.
                searchJob?.cancel()
                searchQuery = s?.toString() ?: ""
                // Runs in the view lifecycle scope, so a pending refresh is cancelled when the
                // view is destroyed, before the binding is cleared.
                searchJob = viewLifecycleOwner.lifecycleScope.launch {
                    delay(250)
                    refreshList()
                }
            }
        })
    }

    // ── Song list ────────────────────────────────────────────────────────────
    private fun setupList() {
        adapter = SongsAdapter(
            onProject = { song -> projectSong(song) },
            onEdit    = { song -> openEditor(song) },
            onDelete  = { song -> confirmDelete(song) }
        )
        binding.rvSongs.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SongsFragment.adapter
            // With no item animator, each resubmitted list is shown without change animations.
            itemAnimator = null
        }
    }

    private fun setupFab() {
        binding.fabAdd.setOnClickListener { openEditor(null) }
    }

    private fun observeSongs() {
        // This collection lasts until the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is ignored; each emission rebuilds the chips with fresh counts and
            // re-runs the query with the current search text, collection and sort mode.
            SongRepository.songs.collectLatest { setupChips(); refreshList() }
        }
    }

    private fun refreshList() {
        // The list is filtered by query and collection first, then ordered by the current
        // sortMode.
        val base = SongRepository.searchInCollection(searchQuery, activeCollection)
        val filtered = SongRepository.sort(base, sortMode)

        adapter.submitList(filtered)
        // The count is the size of the filtered list, not of the whole repository.
        binding.tvCount.text = getString(R.string.songs_count, filtered.size)
        // The empty message and the list are always shown exclusively of each other.
        binding.tvEmpty.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
        binding.rvSongs.visibility = if (filtered.isEmpty()) View.GONE  else View.VISIBLE
    }

    // Projects the song immediately and records its use
    private fun projectSong(song: Song) {
        // Projection state is set before the activity starts, and the intent also carries the song
        // with slide 0, so projection opens on the first slide.
        ProjectionState.projectSong(song)
        SongRepository.touchLastUsed(song.id)
        // Log to usage stats
        UsageStatsRepository.logEvent(UsageEvent.TYPE_SONG, song.title, "${song.artist}|${song.collection}")
        startActivity(
            Intent(requireContext(), ProjectionActivity::class.java)
                .putExtra("song", song)
                .putExtra("slide", 0)
        )
    }

    // Opens the editor for an existing song, or for a new one when song is null
    private fun openEditor(song: Song?) {
        val intent = Intent(requireContext(), SongEditorActivity::class.java)
        song?.let { intent.putExtra("song", it) }
        startActivity(intent)
    }

    // Asks for confirmation before deleting
    private fun confirmDelete(song: Song) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.confirm_delete, song.title))
            .setPositiveButton(R.string.delete_song) { _, _ ->
                SongRepository.delete(song.id)
                Snackbar.make(binding.root, R.string.song_deleted, Snackbar.LENGTH_SHORT).show()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Drops the binding so the destroyed view is no longer referenced; later binding use throws.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
