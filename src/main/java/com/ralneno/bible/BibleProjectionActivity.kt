/*
 * Shows one chapter of scripture for projection, one verse at a time, either filling the screen or
 * as a lower-third band. Intent extras choose the book, chapter, starting verse and version, and a
 * coroutine loads the chapter's verses from BibleRepository. renderVerse then clamps the cursor,
 * passes the verse to ProjectionState and draws it. The overlay buttons, version chips, side
 * drawer list and the ProjectionState.content collector all move the same versePos cursor. A
 * main-thread handler hides the controls four seconds after the last scheduleHide call.
 */
package com.ralneno.bible

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.ralneno.ProjectionState
import com.ralneno.R
import com.ralneno.data.AppSettings
import com.ralneno.databinding.ActivityBibleProjectionBinding
import com.ralneno.models.ProjectionMode

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

class BibleProjectionActivity : AppCompatActivity() {

    /**
     * Intent extra keys read in onCreate; a missing extra falls back to the defaults below.
     */
    companion object {
        const val EXTRA_BOOK    = "book"
        const val EXTRA_CHAPTER = "chapter"
        const val EXTRA_VERSE   = "verse"
        const val EXTRA_VERSION = "version"
    }

    private lateinit var binding: ActivityBibleProjectionBinding

    private var book    = "Genesis"
    private var chapter = 1
    private var verse   = 1
    private var version = BibleVersion.NIV

    /**
     * versePos is an index into allVerses, not a verse number; verse holds the number shown in the
     * text.
     */
    private var allVerses = listOf<BibleVerse>()
    private var versePos  = 0
    /** The verse load in flight; a newer one cancels it, so the last chosen version wins. */
    private var loadJob: Job? = null

    /**
     * Delayed hides run on the main looper, so hideCtrl can touch views directly.
     */
    private val handler              = Handler(Looper.getMainLooper())
    private val hideCtrl             = Runnable { setControlsVisible(false) }
    private var ctrlVisible          = true

    /**
     * Assigned in setupSideList, which onCreate calls before loadVerses because the load coroutine
     * calls setVerses on it.
     */
    private lateinit var sideAdapter: SideVerseAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while the verse is being projected.
        @Suppress("DEPRECATION")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityBibleProjectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        book    = intent.getStringExtra(EXTRA_BOOK)    ?: "Genesis"
        chapter = intent.getIntExtra(EXTRA_CHAPTER, 1)
        verse   = intent.getIntExtra(EXTRA_VERSE,   1)
        // An absent version extra is looked up as "NIV".
        version = BibleVersion.fromAbbr(intent.getStringExtra(EXTRA_VERSION) ?: "NIV")
        binding.rootBibleProj.setBackgroundColor(AppSettings.parsedBgColor())
        setupVersionChips()
        setupControls()
        setupSideList()
        loadVerses()
        observeProjection()
        scheduleHide()
    }

    private fun observeProjection() {
        lifecycleScope.launch{
            // drop(1) ignores the first value delivered to this collector, so only later emissions
            // can move the verse or close the screen; collectLatest abandons handling of an older
            // value when a newer one arrives.
            ProjectionState.content.drop(1).collectLatest { content ->
                when (content) {
                    is ProjectionState.Content.BibleSlide -> {
                        // Follow the verse index of the projected slide
                        val pos = content.verseIndex
                        // Redraws only when the index differs, so an emission carrying the index
                        // already shown causes no second render.
                        if (versePos != pos) {
                            versePos = pos
                            renderVerse(updateSideList = true)
                        }
                    }
                    is ProjectionState.Content.None -> finish()
                    else -> {} // Other content is ignored here
                }
            }
        }
    }

    private fun setupVersionChips() {
        binding.chipGroupVersion.removeAllViews()
        BibleVersion.values().forEach { v ->
            val chip = Chip(this).apply {
                text = v.abbr; isCheckable = true; isChecked = (v == version)
                chipBackgroundColor = getColorStateList(R.color.version_chip_bg)
                setTextColor(getColorStateList(R.color.version_chip_text))
                chipStrokeWidth = 1.5f
                chipStrokeColor = getColorStateList(R.color.version_chip_bg)
                // Only a chip becoming checked reloads; unchecking is ignored.
                setOnCheckedChangeListener { _, checked -> if (checked) { version = v; loadVerse() } }
            }
            binding.chipGroupVersion.addView(chip)
        }
    }

    /**
     * Re-marks the chips after a load by comparing each chip's text with the current version's
     * abbreviation.
     */
    private fun refreshChips() {
        for (i in 0 until binding.chipGroupVersion.childCount) {
            (binding.chipGroupVersion.getChildAt(i) as? Chip)?.let { chip ->
                chip.isChecked = chip.text == version.abbr
            }
        }
    }

    private fun setupSideList() {
        // A tap in the drawer jumps to that row's index, closes the drawer and restarts the hide
        // timer.
        sideAdapter = SideVerseAdapter { idx ->
            versePos = idx
            renderVerse(updateSideList = true)
            binding.drawerLayout.closeDrawer(Gravity.START)
            scheduleHide()
        }
        binding.rvSideVerses.layoutManager = LinearLayoutManager(this)
        binding.rvSideVerses.adapter = sideAdapter
        binding.tvSideTitle.text = "$book $chapter"
    }

    /**
     * Cancels any earlier load first. It then maps the wanted verse number to an index, so verse 5
     * in a 31-verse chapter gives index 4, and a missing number gives index 0.
     */
    private fun loadVerses() {
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            allVerses = BibleRepository.verses(book, chapter, version)
            val idx   = allVerses.indexOfFirst { it.verse == verse }
            versePos  = if (idx >= 0) idx else 0
            sideAdapter.setVerses(allVerses)
            renderVerse(updateSideList = true)
        }
    }

    /**
     * Same as loadVerses, plus refreshChips. Because renderVerse stores the shown verse number in
     * verse, switching version keeps the reader on the same verse, for example verse 12.
     */
    private fun loadVerse() {
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            allVerses = BibleRepository.verses(book, chapter, version)
            val idx   = allVerses.indexOfFirst { it.verse == verse }
            versePos  = if (idx >= 0) idx else 0
            sideAdapter.setVerses(allVerses)
            renderVerse(updateSideList = true)
            refreshChips()
        }
    }

    private fun renderVerse(updateSideList: Boolean = true) {
        // With no verses loaded, nothing is projected and the controls keep their previous state.
        if (allVerses.isEmpty()) return
        // Clamps the cursor into range, so an index of 40 in a 31-verse chapter becomes 30.
        versePos = versePos.coerceIn(0, allVerses.lastIndex)
        val item = allVerses[versePos]
        verse = item.verse
        val ref  = item.reference
        val text = item.text

        val fg = AppSettings.parsedTextColor()
        val fs = AppSettings.fontSize
        // Passes the whole list and the index to ProjectionState, not just the single verse.
        ProjectionState.projectVerse(allVerses, versePos)
        // toggleMode passes false because the position has not changed, so the side list keeps its
        // selection and scroll.
        if (updateSideList) { sideAdapter.setSelectedIndex(versePos); binding.rvSideVerses.scrollToPosition(versePos) }
        when (AppSettings.projectionMode) {
            ProjectionMode.FULL_SCREEN -> {
                binding.layoutFull.visibility        = View.VISIBLE
                binding.layoutLowerThird.visibility  = View.GONE
                binding.tvFullRef.apply {
                    this.text = ref
                    visibility = if (AppSettings.showBibleRef) View.VISIBLE else View.GONE
                    setTextColor(Color.parseColor("#FFCA28"))
                }
                binding.tvFullText.apply {
                    this.text = text; setShadowLayer(8f,0f,4f, Color.BLACK)
                    // Text size is chosen automatically between 20 and 120 sp in 2 sp steps to fit
                    // the view; the lower-third text uses 16 to 60 sp.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        binding.tvFullText,20,120,2,TypedValue.COMPLEX_UNIT_SP)
                    // Alignment from settings is applied only in full-screen mode.
                    setTextColor(fg); textAlignment = viewTextAlignment()
                }
            }
            ProjectionMode.LOWER_THIRD -> {
                binding.layoutFull.visibility        = View.GONE
                binding.layoutLowerThird.visibility  = View.VISIBLE
                binding.tvLtRef.apply {
                    this.text = ref
                    visibility = if (AppSettings.showBibleRef) View.VISIBLE else View.GONE
                    setTextColor(Color.parseColor("#FFCA28"))
                }
                binding.tvLtText.apply {
                    this.text = text; setShadowLayer(6f,0f,3f, Color.BLACK)
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        binding.tvLtText,16,60,2,TypedValue.COMPLEX_UNIT_SP)
                    setTextColor(fg)
                }
                // The band behind the lower-third text is black, with the alpha taken from
                // settings.
                val alpha = AppSettings.lowerThirdAlpha()
                binding.layoutLtContent.setBackgroundColor(Color.argb(alpha,0,0,0))
            }
        }
        // Shows a one-based counter, such as "5 / 31" for index 4.
        binding.tvBibleNav.text = "${versePos + 1} / ${allVerses.size}"
        binding.btnBiblePrev.isEnabled = versePos > 0
        binding.btnBibleNext.isEnabled = versePos < allVerses.lastIndex
        // The label names the mode that a tap would switch to, not the current mode.
        binding.btnToggleMode.text =
            if (AppSettings.projectionMode == ProjectionMode.FULL_SCREEN) "⬛ Lower 3rd" else "⬛ Full Scr"
    }

    private fun setupControls() {
        // Stepping also moves the side list's selection and scroll to the new verse.
        binding.btnBiblePrev.setOnClickListener  { if (versePos > 0) { versePos--; renderVerse() }; scheduleHide() }
        // The bounds check stops a tap at the last verse from doing anything but the timer still
        // restarts, so the controls stay up.
        binding.btnBibleNext.setOnClickListener  { if (versePos < allVerses.lastIndex) { versePos++; renderVerse() }; scheduleHide() }
        // Clears the shared projection state before closing.
        binding.btnBibleClose.setOnClickListener { ProjectionState.stop(); finish() }
        binding.btnToggleMode.setOnClickListener { toggleMode() }
        // Opening the drawer hides the controls without scheduling a hide.
        binding.btnOpenList.setOnClickListener   {
            binding.drawerLayout.openDrawer(Gravity.START)
            setControlsVisible(false)
        }
        // A tap on the background toggles the controls; the timer restarts only when they end up
        // shown.
        binding.rootBibleProj.setOnClickListener {
            setControlsVisible(!ctrlVisible)
            if (ctrlVisible) scheduleHide()
        }
    }

    /**
     * Hides the button bar and the version chips together.
     */
    private fun setControlsVisible(v: Boolean) {
        ctrlVisible = v
        binding.layoutBibleControls.visibility = if (v) View.VISIBLE else View.GONE
        binding.chipGroupVersion.visibility    = if (v) View.VISIBLE else View.GONE
    }
    /**
     * Removing the pending runnable first keeps a single hide queued, so each call restarts the
     * full 4-second countdown and shows the controls.
     */
    private fun scheduleHide() {
        handler.removeCallbacks(hideCtrl)
        handler.postDelayed(hideCtrl, 4_000)
        setControlsVisible(true)
    }
    private fun toggleMode() {
        // The mode is stored in AppSettings, so the choice stays in AppSettings after this screen
        // closes.
        AppSettings.projectionMode =
            if (AppSettings.projectionMode == ProjectionMode.FULL_SCREEN)
                ProjectionMode.LOWER_THIRD else ProjectionMode.FULL_SCREEN
        renderVerse(false); scheduleHide()
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies the flags each time focus returns, so immersive mode is restored after a
        // dialog or the system bars appear.
        if (hasFocus) immersive()
    }
    @Suppress("DEPRECATION")
    private fun immersive() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
    /**
     * Unknown alignment values fall back to centred text.
     */
    private fun viewTextAlignment() = when (AppSettings.textAlignment) {
        AppSettings.ALIGN_LEFT -> View.TEXT_ALIGNMENT_TEXT_START
        AppSettings.ALIGN_RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
        else -> View.TEXT_ALIGNMENT_CENTER
    }
    /**
     * Drops the pending hide so it cannot run after the activity is destroyed.
     */
    override fun onDestroy() { handler.removeCallbacksAndMessages(null); super.onDestroy() }

    /**
     * onSelect receives the adapter position of the tapped row.
     */
    inner class SideVerseAdapter(private val onSelect: (Int) -> Unit)
        : RecyclerView.Adapter<SideVerseAdapter.VH>() {

        private var verses      = emptyList<BibleVerse>()
        /**
         * -1 means no row is highlighted.
         */
        private var selectedIdx = -1

        /**
         * Rebinds every row and keeps selectedIdx, so the highlight stays at the same index.
         */
        fun setVerses(newVerses: List<BibleVerse>) { verses = newVerses; notifyDataSetChanged() }
        /**
         * Rebinds only the previous and the new row, so the highlight moves without refreshing the
         * whole list.
         */
        fun setSelectedIndex(idx: Int) {
            val old = selectedIdx; selectedIdx = idx
            notifyItemChanged(old); notifyItemChanged(selectedIdx)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            // The selected row gets a gold title, white text and a translucent gold background;
            // the other rows get a white title and grey text.
            val v = verses[position]
            holder.t1.text  = "Verse ${v.verse}"
            holder.t2.text   = v.text
            holder.t1.setTextColor(
                if (position == selectedIdx) Color.parseColor("#FFCA28") else Color.WHITE)
            holder.t2.setTextColor(
                if (position == selectedIdx) Color.WHITE else Color.GRAY)
            // The verse text is cut to two lines with an ellipsis.
            holder.t2.maxLines  = 2
            holder.t2.ellipsize = TextUtils.TruncateAt.END
            holder.itemView.setBackgroundColor(
                if (position == selectedIdx) Color.parseColor("#33FFCA28") else Color.TRANSPARENT)
            // The listener captures the position at bind time; setVerses rebinds all rows, so a
            // new list gets fresh positions.
            holder.itemView.setOnClickListener { onSelect(position) }
        }

        override fun getItemCount() = verses.size

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The ids are the two text views of the platform's simple_list_item_2 layout inflated
             * in onCreateViewHolder.
             */
            val t1: TextView = view.findViewById(android.R.id.text1)
            val t2:  TextView = view.findViewById(android.R.id.text2)
        }
    }
}
