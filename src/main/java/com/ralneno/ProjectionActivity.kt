/*
 * Presents one song's slides on screen, drawing either a full-screen layout or a lower-third bar
 * depending on the projection mode in AppSettings. It starts from the song and slide index in the
 * launching intent. Two coroutines then collect ProjectionState.content: one re-renders on each
 * SongSlide and finishes on None, and the other feeds the slide drawer list. Operator actions
 * change slideIndex locally, call renderSlide, and report the move to ProjectionState. A
 * main-thread handler hides the controls 4 seconds after the last interaction.
 */
package com.ralneno

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralneno.adapters.SlidesAdapter
import com.ralneno.data.AppSettings
import com.ralneno.databinding.ActivityProjectionBinding
import com.ralneno.models.ProjectionMode
import com.ralneno.models.Song
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * ProjectionActivity — fullscreen slide presentation.
 *
 * It observes [ProjectionState] and renders song slides in real-time:
 *  - Full-screen mode:   title + lyrics text
 *  - Lower-third mode:   only a semi-transparent bar at the bottom
 *
 * Controls (shown on screen briefly, toggled by a tap) allow an operator to
 * change slides and toggle modes.
 */
class ProjectionActivity : AppCompatActivity() {

    /**
     * View binding assigned in onCreate; every helper below reads it, so none may run before
     * onCreate.
     */
    private lateinit var b: ActivityProjectionBinding
    /**
     * Stays null if the intent carries no song, until ProjectionState emits a SongSlide.
     */
    private var song:       Song? = null
    /**
     * Can be out of range when it arrives from the intent or the state; renderSlide clamps it
     * before use.
     */
    private var slideIndex: Int   = 0
    /**
     * Mirrors the visibility of layoutControls; only setControlsVisible writes both together.
     */
    private var controlsVisible   = true
    private val handler            = Handler(Looper.getMainLooper())
    /**
     * Kept as one Runnable instance so that removeCallbacks in scheduleHide can cancel the pending
     * hide.
     */
    private val hideControls       = Runnable { setControlsVisible(false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep screen on while presenting
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        b = ActivityProjectionBinding.inflate(layoutInflater)
        setContentView(b.root)

        // A missing extra gives null, and renderSlide then draws nothing until the state supplies
        // a song.
        song       = intent.getParcelableExtra("song")
        slideIndex = intent.getIntExtra("slide", 0)

        // The binding must exist before these calls; scheduleHide runs last so the controls start
        // visible with a fresh 4-second timer.
        applyBackground()
        renderSlide()
        setupControls()
        observeProjection()
        scheduleHide()
    }

    // ── Background ────────────────────────────────────────────────────────
    private fun applyBackground() {
        b.rootProjection.setBackgroundColor(AppSettings.parsedBgColor())
    }

    // ── Rendering ─────────────────────────────────────────────────────────
    private fun renderSlide() {
        // With no song or no slides this returns early, leaving the views, counters and buttons as
        // they were.
        val s      = song ?: return
        val slides = s.getSlides()
        if (slides.isEmpty()) return
        // Example: index 7 with 5 slides becomes 4, and -1 becomes 0; the empty check above keeps
        // lastIndex at 0 or more.
        slideIndex = slideIndex.coerceIn(0, slides.lastIndex)

        // ── Variables render karo ────────────────────────────────────
        val text      = slides[slideIndex]
        val title     = s.title
        val total     = slides.size
        val fontSize  = AppSettings.fontSize
        val textColor = AppSettings.parsedTextColor()
        val gravity   = textGravity()

        // Auto-size sirf tab use karo jab text 5 characters se lamba ho
        val needsFit  = text.length > 5

        // ── Mode ke hisaab se views show/hide karo ───────────────────
        when (AppSettings.projectionMode) {

            // ════════════════════════════════════════════════════════
            //  FULL SCREEN MODE
            // ════════════════════════════════════════════════════════
            ProjectionMode.FULL_SCREEN -> {
                b.layoutFull.visibility       = View.VISIBLE
                b.layoutLowerThird.visibility = View.GONE

                // Title — gold
                b.tvFullTitle.text = title
                b.tvFullTitle.setTextColor(Color.parseColor("#FFCA28"))   // gold
                b.tvFullTitle.visibility = if (AppSettings.showSongTitle) View.VISIBLE else View.GONE

                // Lyrics
                b.tvFullLyrics.text = text
                b.tvFullLyrics.setShadowLayer(8f, 0f, 4f, Color.BLACK) // text shadow

                if (needsFit) {
                    // Uniform auto-size from 20 to 120 sp in steps of 2 sp.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        b.tvFullLyrics, 20, 120, 2, TypedValue.COMPLEX_UNIT_SP
                    )
                } else {
                    // Auto-size is switched off first because TextView ignores setTextSize while
                    // auto-size is enabled, and an earlier longer slide may have turned it on.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(
                        b.tvFullLyrics, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
                    )
                    b.tvFullLyrics.textSize = fontSize.toFloat()
                }

                b.tvFullLyrics.setTextColor(textColor)
                b.tvFullLyrics.gravity       = gravity
                b.tvFullLyrics.textAlignment = viewTextAlignment()
            }

            // ════════════════════════════════════════════════════════
            //  LOWER-THIRD MODE
            // ════════════════════════════════════════════════════════
            ProjectionMode.LOWER_THIRD -> {
                b.layoutFull.visibility       = View.GONE
                b.layoutLowerThird.visibility = View.VISIBLE

                // Title
                b.tvLtTitle.text = title
                b.tvLtTitle.setTextColor(Color.parseColor("#FFCA28"))
                b.tvLtTitle.visibility = if (AppSettings.showSongTitle) View.VISIBLE else View.GONE

                // Counter — "1/5"
                b.tvLtCounter.text = "${slideIndex + 1}/$total"

                // Lyrics — smaller than full-screen, bottom bar
                b.tvLtLyrics.text = text
                b.tvLtLyrics.setShadowLayer(6f, 0f, 3f, Color.BLACK)

                if (needsFit) {
                    // The bar's range is smaller, from 16 to 60 sp in steps of 2 sp.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        b.tvLtLyrics, 16, 60, 2, TypedValue.COMPLEX_UNIT_SP
                    )
                } else {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(
                        b.tvLtLyrics, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
                    )
                    // The size is 68% of the setting with a floor of 18 sp: a setting of 40 gives
                    // 27.2 sp, and 20 gives 13.6, which is raised to 18.
                    b.tvLtLyrics.textSize = (fontSize * 0.68f).coerceAtLeast(18f)
                }

                b.tvLtLyrics.setTextColor(textColor)

                // Semi-transparent black bar — opacity from settings
                val alpha = AppSettings.lowerThirdAlpha()
                // The settings value becomes the alpha channel of pure black; Color.argb takes 0
                // to 255.
                b.layoutLtContent.setBackgroundColor(Color.argb(alpha, 0, 0, 0))
            }
        }

        // ── Navigation controls — hamesha update karo ────────────────
        b.tvSlideCounter.text    = "${slideIndex + 1} / $total"
        // When there is only one slide, both Prev and Next are disabled.
        b.btnPrev.isEnabled      = slideIndex > 0
        b.btnNext.isEnabled      = slideIndex < slides.lastIndex
        b.btnToggleMode.text     = if (AppSettings.projectionMode == ProjectionMode.FULL_SCREEN)
            "⬛ Lower 3rd" else "⬛ Full Scr"
    }

    // ── Operator controls ─────────────────────────────────────────────────
    private fun setupControls() {
        b.btnPrev.setOnClickListener { prevSlide() }
        b.btnNext.setOnClickListener { nextSlide() }
        b.btnClose.setOnClickListener {
            // Stops the shared state before finishing; the observer also finishes the activity if
            // the state later emits None.
            ProjectionState.stop()
            finish()
        }
        b.btnToggleMode.setOnClickListener { toggleMode() }

        // Slides button — opens side nav drawer
        b.btnSlides.setOnClickListener {
            b.drawerLayout.openDrawer(Gravity.START)
        }

        // Slide nav list
        val navAdapter = SlidesAdapter { idx ->
            slideIndex = idx
            // Renders locally before reporting the index, so the screen updates even if the
            // state's echo is delayed.
            renderSlide()
            ProjectionState.goToSlide(idx)
            b.drawerLayout.closeDrawers()
        }
        b.rvSlideNav.layoutManager = LinearLayoutManager(this)
        b.rvSlideNav.adapter       = navAdapter

        // Keep nav list in sync with state
        lifecycleScope.launch {
            // Only SongSlide updates the drawer; other content leaves the last list and selection
            // in place.
            ProjectionState.content.collectLatest { content ->
                if (content is ProjectionState.Content.SongSlide) {
                    navAdapter.submitList(content.song.getSlides())
                    navAdapter.setSelectedIndex(content.slideIndex)
                }
            }
        }

        // Tap to show/hide controls
        b.rootProjection.setOnClickListener {
            setControlsVisible(!controlsVisible)
            // A tap that shows the controls restarts the 4-second hide timer through scheduleHide.
            if (controlsVisible) scheduleHide()
        }
    }

    private fun setControlsVisible(v: Boolean) {
        controlsVisible    = v
        b.layoutControls.visibility = if (v) View.VISIBLE else View.GONE
    }

    /**
     * Any pending hide is cancelled and a new one is posted, so each operator action restarts the
     * countdown from 4000 ms.
     */
    private fun scheduleHide() {
        handler.removeCallbacks(hideControls)
        handler.postDelayed(hideControls, 4000)
        setControlsVisible(true)
    }

    private fun prevSlide() {
        // On the first slide nothing moves, but the hide timer still restarts.
        if (slideIndex > 0) { slideIndex--; renderSlide(); ProjectionState.prevSlide() }
        scheduleHide()
    }

    private fun nextSlide() {
        // With no song this returns before scheduleHide, so the timer is not restarted.
        val s = song?.getSlides() ?: return
        if (slideIndex < s.lastIndex) { slideIndex++; renderSlide(); ProjectionState.nextSlide() }
        scheduleHide()
    }

    private fun toggleMode() {
        // renderSlide reads the mode from AppSettings, so writing it there switches the layout;
        // ProjectionState is not told about the change.
        AppSettings.projectionMode = if (AppSettings.projectionMode == ProjectionMode.FULL_SCREEN)
            ProjectionMode.LOWER_THIRD else ProjectionMode.FULL_SCREEN
        renderSlide()
        scheduleHide()
    }

    // ── State observation (live updates) ──────────────────────────────────
    private fun observeProjection() {
        lifecycleScope.launch {
            // collectLatest cancels a render in progress when newer content arrives; a SongSlide
            // replaces the song and index that came from the intent.
            ProjectionState.content.collectLatest { content ->
                when (content) {
                    is ProjectionState.Content.SongSlide -> {
                        song       = content.song
                        slideIndex = content.slideIndex
                        renderSlide()
                    }
                    is ProjectionState.Content.None -> finish()
                    else -> {}
                }
            }
        }
    }

    // ── Immersive mode ────────────────────────────────────────────────────
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied each time the window regains focus, so the bars stay hidden after focus
        // returns.
        if (hasFocus) immersive()
    }
    private fun immersive() {
        // Immersive sticky — hide navigation and status bars
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    /**
     * Left and right alignment also centre the text vertically, and any other value centres it
     * both ways; only the full-screen lyrics use this.
     */
    private fun textGravity() = when (AppSettings.textAlignment) {
        AppSettings.ALIGN_LEFT  -> Gravity.START or Gravity.CENTER_VERTICAL
        AppSettings.ALIGN_RIGHT -> Gravity.END   or Gravity.CENTER_VERTICAL
        else    -> Gravity.CENTER
    }

    private fun viewTextAlignment() = when (AppSettings.textAlignment) {
        AppSettings.ALIGN_LEFT  -> View.TEXT_ALIGNMENT_TEXT_START
        AppSettings.ALIGN_RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
        else    -> View.TEXT_ALIGNMENT_CENTER
    }

    /**
     * Drops the pending hide Runnable so it cannot touch the views after the activity is
     * destroyed.
     */
    override fun onDestroy() { handler.removeCallbacksAndMessages(null); super.onDestroy() }
}
