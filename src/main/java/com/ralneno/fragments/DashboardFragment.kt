/*
 * Runs the dashboard screen: it mirrors shared state flows into the view binding and turns taps
 * into calls on ProjectionState, AppSettings and SongRepository. onViewCreated first builds the
 * recent-songs list, the slide/verse list and the control buttons, then starts collectors on
 * ProjectionState.content, CastManager.state, CastManager.hdmiConnected, StreamManager.status and
 * ProjectionState.isLowerThirdVisible, each in the view lifecycle scope. The content collector
 * uses slidesAdapter, so setupSlides must run before observeProjection. The binding exists only
 * between onCreateView and onDestroyView. Projecting a song updates ProjectionState, marks the
 * song as used, logs a usage event and opens ProjectionActivity.
 */
package com.ralneno.fragments

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralneno.ProjectionActivity
import com.ralneno.ProjectionState
import com.ralneno.R
import com.ralneno.SongEditorActivity
import com.ralneno.adapters.SlidesAdapter
import com.ralneno.adapters.SongsAdapter
import com.ralneno.cast.CastManager
import com.ralneno.data.AppSettings
import com.ralneno.data.SongRepository
import com.ralneno.data.UsageStatsRepository
import com.ralneno.databinding.FragmentDashboardBinding
import com.ralneno.models.ProjectionMode
import com.ralneno.models.Song
import com.ralneno.models.UsageEvent
import com.ralneno.stream.StreamManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DashboardFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * tree after its view is gone.
     */
    private var _b: FragmentDashboardBinding? = null
    /**
     * Throws if read outside the view's lifetime; every collector below runs in
     * viewLifecycleOwner.lifecycleScope, which is cancelled when the view lifecycle is destroyed.
     */
    private val b get() = _b!!
    /**
     * Assigned only in setupSlides; observeProjection reads it, so it must be created first.
     */
    private lateinit var slidesAdapter: SlidesAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _b = FragmentDashboardBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupSlides initialises slidesAdapter before observeProjection's
        // collector can call submitList on it.
        setupRecent()
        setupSlides()
        setupControls()
        observeProjection()
        observeCast()
        observeHdmi()
        observeStream()
        observeLowerThirdVisibility()

        // Cast status tap → open connect dialog
        b.layoutCastStatus.setOnClickListener {
            // With no route selector from CastManager yet, the tap does nothing.
            val selector = CastManager.selector ?: return@setOnClickListener
            val dialog = MediaRouteChooserDialogFragment().apply {
                setRouteSelector(selector)
            }
            dialog.show(childFragmentManager, "Cast")
        }
    }

    // ── Slides / Bible verses list ────────────────────────────────────────

    private fun setupSlides() {
        // A row tap is read against the content being projected at that moment: a song jumps to
        // that slide, a Bible passage to that verse, and a tap with nothing projected is ignored.
        slidesAdapter = SlidesAdapter { slideIndex ->
            val state = ProjectionState.content.value
            when (state) {
                is ProjectionState.Content.SongSlide  -> ProjectionState.goToSlide(slideIndex)
                is ProjectionState.Content.BibleSlide -> ProjectionState.goToVerse(slideIndex)
                else -> {}
            }
        }
        b.rvSlides.layoutManager = LinearLayoutManager(requireContext())
        b.rvSlides.adapter = slidesAdapter
    }

    // ── Recent ────────────────────────────────────────────────────────────

    private fun setupRecent() {
        // Project always starts a song at its first slide; Edit passes the song to the editor as
        // the "song" extra; Delete asks for confirmation first.
        val adapter = SongsAdapter(
            onProject = { song -> launchProjection(song, 0) },
            onEdit   = { song ->
                startActivity(Intent(requireContext(), SongEditorActivity::class.java)
                    .putExtra("song", song))
            },
            onDelete = { song -> confirmDelete(song) }
        )
        b.rvRecent.layoutManager = LinearLayoutManager(requireContext())
        b.rvRecent.adapter = adapter

        // collectLatest handles each change to the song list, but the emitted list is not used;
        // the recent songs are read again from SongRepository.recent(6).
        viewLifecycleOwner.lifecycleScope.launch {
            SongRepository.songs.collectLatest {
                val recent = SongRepository.recent(6)
                adapter.submitList(recent)
                // The "no recent" message shows only when that read returns an empty list.
                b.tvNoRecent.visibility = if (recent.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    // ── Controls ──────────────────────────────────────────────────────────

    private fun setupControls() {
        // For a projected song this resumes at its current slide; otherwise it opens the editor
        // with no song extra. observeProjection shows this button only in the None state.
        b.btnProject.setOnClickListener {
            val state = ProjectionState.content.value
            if (state is ProjectionState.Content.SongSlide) {
                launchProjection(state.song, state.slideIndex)
            } else {
                startActivity(Intent(requireContext(), SongEditorActivity::class.java))
            }
        }

        // Clearing the content makes observeProjection switch the screen back to its None layout.
        b.btnStop.setOnClickListener { ProjectionState.stop() }

        // Prev and Next pick the song or verse step by the current content type; in the None state
        // they do nothing.
        b.btnPrev.setOnClickListener {
            val state = ProjectionState.content.value
            when (state) {
                is ProjectionState.Content.SongSlide  -> ProjectionState.prevSlide()
                is ProjectionState.Content.BibleSlide -> ProjectionState.prevVerse()
                else -> {}
            }
        }
        b.btnNext.setOnClickListener {
            val state = ProjectionState.content.value
            when (state) {
                is ProjectionState.Content.SongSlide  -> ProjectionState.nextSlide()
                is ProjectionState.Content.BibleSlide -> ProjectionState.nextVerse()
                else -> {}
            }
        }

        // Mode toggle (Full Screen ↔ Lower Third)
        b.btnModeToggle.setOnClickListener {
            // Flips between the two modes. projectionMode is not observed here, so the buttons are
            // refreshed by hand straight after.
            AppSettings.projectionMode =
                if (AppSettings.projectionMode == ProjectionMode.FULL_SCREEN)
                    ProjectionMode.LOWER_THIRD
                else
                    ProjectionMode.FULL_SCREEN
            refreshModeToggle()
        }

        b.btnGraphicToggle.setOnClickListener {
            // The isLowerThirdVisible collector also refreshes the buttons; calling
            // refreshModeToggle here updates them at once with whatever value the flow holds now.
            ProjectionState.toggleLowerThird()
            refreshModeToggle()
        }

        // Draws the initial button state before any flow emits.
        refreshModeToggle()
    }

    /**
     * Full screen hides the graphic toggle. In lower-third mode with the graphic visible, it reads
     * "Hide Graphic" with the visibility-off icon, and "Show Graphic" otherwise.
     */
    private fun refreshModeToggle() {
        val isFs = AppSettings.projectionMode == ProjectionMode.FULL_SCREEN
        b.btnModeToggle.text = if (isFs) "⬛ Full Screen" else "⬛ Lower Third"
        val ltVisible = ProjectionState.isLowerThirdVisible.value
        b.btnGraphicToggle.visibility = if (isFs) View.GONE else View.VISIBLE
        b.btnGraphicToggle.text = if (ltVisible) "Hide Graphic" else "Show Graphic"
        b.btnGraphicToggle.setIconResource(
            if (ltVisible) R.drawable.ic_visibility_off else R.drawable.ic_visibility
        )
    }

    /**
     * Each emission rewrites the whole now-playing panel, so every field shown in one branch is
     * set or hidden in the others.
     */
    private fun observeProjection() {
        viewLifecycleOwner.lifecycleScope.launch {
            ProjectionState.content.collectLatest { content ->
                when (content) {
                    is ProjectionState.Content.None -> {
                        b.tvNowTitle.text = getString(R.string.not_projecting)
                        b.tvNowSub.text   = getString(R.string.tap_a_song)
                        b.tvNowSlide.visibility = View.GONE
                        b.layoutRvContainer.visibility = View.GONE
                        b.layoutNavControls.visibility = View.GONE
                        b.btnProject.visibility = View.VISIBLE
                        b.btnStop.visibility    = View.GONE
                    }
                    is ProjectionState.Content.SongSlide -> {
                        b.tvNowTitle.text = content.song.title
                        // A blank artist falls back to the song's collection name.
                        b.tvNowSub.text   = content.song.artist.ifBlank { content.song.collection }
                        // The index is zero-based, so slideIndex 2 of a five-slide song passes 3
                        // and 5 to the indicator string.
                        b.tvNowSlide.text = getString(R.string.slide_indicator,
                            content.slideIndex + 1, content.song.slideCount)
                        b.tvNowSlide.visibility = View.VISIBLE
                        b.layoutRvContainer.visibility = View.VISIBLE
                        // The full slide list is resubmitted on every emission, even when only the
                        // index changed, then the selection is marked and scrolled into view.
                        slidesAdapter.submitList(content.song.getSlides())
                        slidesAdapter.setSelectedIndex(content.slideIndex)
                        b.rvSlides.scrollToPosition(content.slideIndex)
                        b.layoutNavControls.visibility = View.VISIBLE
                        b.btnProject.visibility = View.GONE
                        b.btnStop.visibility    = View.VISIBLE
                    }
                    is ProjectionState.Content.BibleSlide -> {
                        // verseIndex must lie inside verses, or this lookup throws.
                        val v = content.verses[content.verseIndex]
                        b.tvNowTitle.text = v.reference
                        b.tvNowSub.text   = v.version.abbr
                        b.tvNowSlide.text = "Verse ${content.verseIndex + 1} / ${content.verses.size}"
                        b.tvNowSlide.visibility = View.VISIBLE
                        b.layoutRvContainer.visibility = View.VISIBLE
                        // Each row is the verse number, a period and the text, e.g. verse 16
                        // becomes "16. ..." followed by its text.
                        slidesAdapter.submitList(content.verses.map { "${it.verse}. ${it.text}" })
                        slidesAdapter.setSelectedIndex(content.verseIndex)
                        b.rvSlides.scrollToPosition(content.verseIndex)
                        b.layoutNavControls.visibility = View.VISIBLE
                        b.btnProject.visibility = View.GONE
                        b.btnStop.visibility    = View.VISIBLE
                    }
                }
            }
        }
    }

    // ── Cast ──────────────────────────────────────────────────────────────

    private fun observeCast() {
        viewLifecycleOwner.lifecycleScope.launch {
            CastManager.state.collectLatest { s ->
                // The Cast row shows only non-HDMI connections; HDMI has its own row.
                val castConnected = s.connected && !s.isHdmi
                b.tvCastStatus.text = if (castConnected) s.deviceName
                    else getString(R.string.not_connected)
                // Green only for a non-HDMI Cast connection; otherwise the secondary text colour,
                // applied to both the label and the icon tint.
                val color = if (castConnected) resources.getColor(R.color.color_success, null)
                    else resources.getColor(R.color.text_secondary, null)
                b.tvCastStatus.setTextColor(color)
                b.ivCastIcon.imageTintList = ColorStateList.valueOf(color)
            }
        }
    }

    private fun observeHdmi() {
        viewLifecycleOwner.lifecycleScope.launch {
            CastManager.hdmiConnected.collectLatest { connected ->
                b.tvHdmiStatus.text = if (connected) "Connected" else getString(R.string.not_connected)
                val color = if (connected) resources.getColor(R.color.color_success, null)
                    else resources.getColor(R.color.text_secondary, null)
                b.tvHdmiStatus.setTextColor(color)
                b.ivHdmiIcon.imageTintList = ColorStateList.valueOf(color)
            }
        }
    }

    private fun observeStream() {
        viewLifecycleOwner.lifecycleScope.launch {
            StreamManager.status.collectLatest { s ->
                b.tvStreamStatus.text = s.statusLabel
                val color = if (s.isRunning) resources.getColor(R.color.color_success, null)
                    else resources.getColor(R.color.text_secondary, null)
                b.tvStreamStatus.setTextColor(color)
                b.ivRtspIcon.imageTintList = ColorStateList.valueOf(color)
            }
        }
    }

    private fun observeLowerThirdVisibility() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each visibility change redraws both toggle buttons.
            ProjectionState.isLowerThirdVisible.collectLatest { refreshModeToggle() }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────

    private fun launchProjection(song: Song, slide: Int = 0) {
        // Shared state is set before the activity opens, and the song and slide are also passed as
        // extras.
        ProjectionState.projectSong(song, slide)
        SongRepository.touchLastUsed(song.id)
        // Artist and collection are joined with "|", e.g. artist "A" and collection "B" give
        // "A|B".
        UsageStatsRepository.logEvent(UsageEvent.TYPE_SONG, song.title, "${song.artist}|${song.collection}")
        startActivity(Intent(requireContext(), ProjectionActivity::class.java)
            .putExtra("song", song)
            .putExtra("slide", slide))
    }

    private fun confirmDelete(song: Song) {
        // Only the positive button deletes; Cancel closes the dialog without changes.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.confirm_delete, song.title))
            .setPositiveButton(R.string.delete_song) { _, _ -> SongRepository.delete(song.id) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here makes any later use of b throw.
        _b = null
    }
}
