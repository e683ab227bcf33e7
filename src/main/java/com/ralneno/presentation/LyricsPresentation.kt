/*
 * Builds the view tree shown on a secondary display and keeps it in step with the global settings
 * and the current projection content. onCreate stacks five layers in one FrameLayout: a background
 * image, a looping background video, a logo, a full-screen lyrics column and a lower-third bar
 * anchored to the bottom. It then calls applySettings. update re-applies the settings and then
 * sends the current ProjectionState content to setContent or clear. applySettings picks which
 * layers are visible and how they are styled for the active ProjectionMode, and setContent cleans
 * the body text and fills and sizes the text views for that same mode.
 */
package com.ralneno.presentation

import android.app.Presentation
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.core.widget.TextViewCompat
import com.ralneno.ProjectionState
import com.ralneno.R
import com.ralneno.data.AppSettings
import com.ralneno.models.ProjectionMode

/**
 * LyricsPresentation
 *
 * Features:
 * – Full screen: lyrics over a color, image or video background, logo when nothing is shown
 * – Lower third: margin control (left, bottom, right, top), custom color support
 * – Uniform auto-size (fills available space from smallest to max line)
 */

class LyricsPresentation(ctx: Context, display: Display) : Presentation(ctx, display) {

    /**
     * Children are added to root in a fixed order: bgImage at index 0, bgVideo at 1, logoView at
     * 2, the full-screen lyrics layer at 3 and ltContainer at 4. applySettings reaches the lyrics
     * layer only through getChildAt(3), so inserting a view earlier would toggle the wrong layer.
     */
    private lateinit var root:        FrameLayout
    private lateinit var bgImage:     ImageView
    private lateinit var bgVideo:     VideoView

    // Full-screen UI
    private lateinit var logoView:    ImageView
    private lateinit var tvTitle:     TextView
    private lateinit var tvMain:      TextView

    // Lower-third UI
    private lateinit var ltContainer: FrameLayout
    private lateinit var ltCustomBg:  ImageView
    private lateinit var ltTitle:     TextView
    private lateinit var ltMain:      TextView
    private lateinit var ltAccent:    View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ── Root layout ────────────────────────────────────────────
        root = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        // Background image
        bgImage = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            scaleType    = ImageView.ScaleType.CENTER_CROP
            visibility   = View.GONE
        }
        root.addView(bgImage)

        // Background video
        bgVideo = VideoView(context).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            visibility   = View.GONE
            // Looping is set once the player is prepared, so each newly loaded background video
            // repeats without further calls.
            setOnPreparedListener { it.isLooping = true }
        }
        root.addView(bgVideo)

        // ── FULL SCREEN ─────────────────────────────────────────────

        // Logo — fills the screen
        logoView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            scaleType    = ImageView.ScaleType.CENTER_CROP
            setImageResource(R.drawable.logo)
            visibility   = View.GONE
        }
        root.addView(logoView)

        // Lyrics container
        val fsLayer = LinearLayout(context).apply {
            orientation  = LinearLayout.VERTICAL
            gravity      = Gravity.CENTER
            setPadding(80, 60, 80, 60)
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        tvTitle = TextView(context).apply {
            textSize   = 20f
            setTextColor(Color.parseColor(AppSettings.projTextColor))
            gravity    = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setPadding(0, 0, 0, 24)
            visibility = View.GONE
        }
        tvMain = TextView(context).apply {
            setTextColor(Color.parseColor(AppSettings.projTextColor))
            gravity       = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setLineSpacing(0f, 1.2f)
            setShadowLayer(8f, 0f, 4f, Color.BLACK)
        }
        // Using addView with LinearLayout.LayoutParams for weight
        fsLayer.addView(tvTitle, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        // A zero height with weight 1 lets tvMain take all height left under the title, which
        // gives uniform auto-size a fixed box to fit the lyrics into.
        fsLayer.addView(tvMain,  LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        root.addView(fsLayer)

        // ── LOWER THIRD ─────────────────────────────────────────────

        // LT container — anchored to bottom, width = screen, height set in applySettings
        ltContainer = FrameLayout(context).apply {
            visibility   = View.GONE
            // WRAP_CONTENT is only the starting value; applySettings overwrites the height with
            // 20% of the screen height whenever lower-third mode is active.
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM)
        }

        ltCustomBg = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            scaleType    = ImageView.ScaleType.FIT_XY
            visibility   = View.GONE
        }
        ltContainer.addView(ltCustomBg)

        // Bible icon — bottom left
        val ltLogo = ImageView(context).apply {
            setImageResource(R.drawable.ic_bible)
            setColorFilter(Color.WHITE)
            setPadding(16, 16, 16, 16)
            val lp = FrameLayout.LayoutParams(60, 60, Gravity.START or Gravity.BOTTOM)
            lp.leftMargin = 10
            layoutParams = lp
        }

        // Text content area
        val ltInner = LinearLayout(context).apply {
            orientation  = LinearLayout.VERTICAL
            gravity      = Gravity.CENTER_VERTICAL
            // In lower-third mode applySettings replaces this padding with the percentage margins,
            // so it only holds until that runs.
            setPadding(140, 20, 100, 10) // Larger left padding to avoid icon
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        ltTitle = TextView(context).apply {
            textSize   = 14f
            setTextColor(Color.parseColor("#FFCA28"))
            visibility = View.GONE
            setPadding(0, 0, 0, 4)
        }

        ltMain = TextView(context).apply {
            setTextColor(Color.WHITE)
            setLineSpacing(0f, 1.1f)
            gravity = Gravity.CENTER_VERTICAL
        }

        ltInner.addView(ltTitle)
        ltInner.addView(ltMain, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))

        ltContainer.addView(ltInner)
        // ltLogo is added after ltInner so it is drawn above the text area inside the bar.
        ltContainer.addView(ltLogo)

        root.addView(ltContainer)

        setContentView(root)
        applySettings()
    }

    // ── Public update ─────────────────────────────────────────────────────────

    fun update() {
        // Calls that arrive before onCreate has built the views are ignored, because every
        // lateinit view would still be unset.
        if (!::root.isInitialized) return
        applySettings()

        when (val c = ProjectionState.content.value) {
            is ProjectionState.Content.None -> clear()
            is ProjectionState.Content.SongSlide -> setContent(
                title    = c.song.title,
                body     = c.song.getSlides().getOrElse(c.slideIndex) { "" },
                showTitle = AppSettings.showSongTitle
            )
            is ProjectionState.Content.BibleSlide -> {
                // A missing verse gives an empty reference and text, so the screen shows nothing
                // rather than failing.
                val verse = c.verses.getOrNull(c.verseIndex)
                setContent(
                    title    = verse?.reference ?: "",
                    body     = verse?.displayText ?: "",
                    showTitle = AppSettings.showBibleRef
                )
            }
        }
    }

    // ── Apply current settings ────────────────────────────────────────────────

    private fun applySettings() {
        // applySettings is also reached from onCreate, where root has just been set.
        if (!::root.isInitialized) return
        val mode   = AppSettings.projectionMode
        val bgColor= AppSettings.parsedBgColor()
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
        // malformed projTextColor fails the whole call.
        val txtCol = Color.parseColor(AppSettings.projTextColor)
        val gravity = textGravity()

        // Background visibility/type
        if (mode == ProjectionMode.LOWER_THIRD) {
            // Lower third keeps a black screen background; the custom design image is shown full screen
            if (AppSettings.lowerThirdDesign == AppSettings.LT_DESIGN_CUSTOM) {
                // In the custom lower-third design the chosen image fills the entire screen
                // through bgImage, not just the bar. With no path it falls back to plain black.
                val path = AppSettings.lowerThirdImagePath
                if (path != null) {
                    bgImage.setImageURI(Uri.parse(path))
                    bgImage.visibility = View.VISIBLE
                    root.setBackgroundColor(Color.BLACK)
                } else {
                    bgImage.visibility = View.GONE
                    root.setBackgroundColor(Color.BLACK)
                }
            } else {
                bgImage.visibility = View.GONE
                root.setBackgroundColor(Color.BLACK)
            }
        } else {
            bgImage.visibility = View.GONE
            root.setBackgroundColor(bgColor)
        }

        // Only full-screen mode can show a background video; every other mode stops playback and
        // clears the tag.
        if (mode == ProjectionMode.FULL_SCREEN) {
            val type = AppSettings.bgType
            if (type == AppSettings.BG_TYPE_IMAGE) {
                val path = AppSettings.bgImagePath
                if (path != null) {
                    bgImage.setImageURI(Uri.parse(path))
                    bgImage.visibility = View.VISIBLE
                    bgVideo.visibility = View.GONE
                    // Stopping the video and clearing its tag means a later switch back to video
                    // sees a changed tag and reloads the file.
                    bgVideo.stopPlayback()
                    bgVideo.tag = null
                } else {
                    bgImage.visibility = View.GONE
                }
            } else if (type == AppSettings.BG_TYPE_VIDEO) {
                val path = AppSettings.bgVideoPath
                if (path != null) {
                    val uri = Uri.parse(path)
                    // The tag stores the URI string that is currently loaded, so repeated update
                    // calls with the same path keep the video running instead of restarting it. A
                    // new path, or a tag cleared to null, triggers setVideoURI and start.
                    if (bgVideo.tag != uri.toString()) {
                        bgVideo.setVideoURI(uri)
                        bgVideo.tag = uri.toString()
                        bgVideo.start()
                    }
                    bgVideo.visibility = View.VISIBLE
                    bgImage.visibility = View.GONE
                } else {
                    bgVideo.visibility = View.GONE
                    bgVideo.stopPlayback()
                    bgVideo.tag = null
                }
            } else {
                bgVideo.visibility = View.GONE
                bgVideo.stopPlayback()
                bgVideo.tag = null
            }
        } else {
            bgVideo.visibility = View.GONE
            bgVideo.stopPlayback()
            bgVideo.tag = null
        }

        when (mode) {
            ProjectionMode.FULL_SCREEN -> {
                // Index 3 is the full-screen lyrics layer, as set by the add order in onCreate.
                root.getChildAt(3).visibility = View.VISIBLE
                ltContainer.visibility       = View.GONE
                tvMain.setTextColor(txtCol)
                tvMain.gravity      = gravity
                tvMain.textAlignment= viewTextAlignment()
                tvTitle.setTextColor(txtCol)
                tvTitle.gravity     = gravity
            }
            ProjectionMode.LOWER_THIRD -> {
                root.getChildAt(3).visibility = View.GONE
                // The bar is shown only while projection is running and the lower-third flag is
                // on; otherwise lower-third mode shows just the background.
                ltContainer.visibility = if (ProjectionState.isProjecting() && ProjectionState.isLowerThirdVisible.value) View.VISIBLE else View.GONE
                
                // Apply Design
                if (AppSettings.lowerThirdDesign == AppSettings.LT_DESIGN_CUSTOM) {
                    // The custom design has no bar fill, because its artwork is the full-screen
                    // bgImage.
                    ltContainer.setBackgroundResource(0)
                    ltCustomBg.visibility   = View.GONE
                } else {
                    ltContainer.setBackgroundColor(Color.parseColor(AppSettings.lowerThirdBarColor))
                    ltCustomBg.visibility   = View.GONE
                    // The rounded drawable replaces the flat color set just above, giving the bar
                    // 20 px corners in the configured bar color.
                    val cornerBg = GradientDrawable().apply {
                        setColor(Color.parseColor(AppSettings.lowerThirdBarColor))
                        cornerRadius = 20f
                    }
                    ltContainer.background = cornerBg
                }
                
                ltMain.setTextColor(Color.WHITE) 
                ltTitle.setTextColor(Color.parseColor("#FFCA28"))

                // Fixed 20% of screen height in pixels
                val screenHeight = context.resources.displayMetrics.heightPixels
                // For example, a display 1080 px tall gives a bar of 216 px.
                val barHeight = (screenHeight * 0.20f).toInt()
                
                val lp = ltContainer.layoutParams
                lp.height = barHeight
                ltContainer.layoutParams = lp

                // Index 1 is ltInner, since ltCustomBg was added first and ltLogo last; the safe
                // cast leaves padding unchanged if that order changes.
                val ltContent = ltContainer.getChildAt(1) as? LinearLayout
                
                // Use custom Margins (Percentage based for screen alignment)
                // Left/Right are relative to SCREEN WIDTH. Top/Bottom are relative to BAR HEIGHT.
                val pL = (root.width * AppSettings.ltMarginLeftPct) / 100
                // Top and bottom scale with the bar instead: a 216 px bar with a top margin of 10
                // gives 21 px.
                val pT = (barHeight * AppSettings.ltMarginTopPct) / 100
                val pR = (root.width * AppSettings.ltMarginRightPct) / 100
                val pB = (barHeight * AppSettings.ltMarginBottomPct) / 100
                
                ltContent?.setPadding(pL, pT, pR, pB)
            }
        }
    }

    // ── Set content ───────────────────────────────────────────────────────────

    private fun setContent(title: String, body: String, showTitle: Boolean) {
        // Any content hides the logo; only clear shows it again.
        logoView.visibility = View.GONE
        
        // 1. Shared Sanitization: Strip out all variations of "Chorus" or "Refrain" labels
        val cleanBody = body.split("\n").map { line ->
            line.replace(Regex("(?i)^(Chorus|Refrain)[:\\s]*"), "").trim()
        }.filter { it.isNotEmpty() }.joinToString("\n")

        when (AppSettings.projectionMode) {
            ProjectionMode.FULL_SCREEN -> {
                tvTitle.text = title
                tvTitle.visibility = if (showTitle) View.VISIBLE else View.GONE
                tvMain.text = cleanBody

                // The lyrics are fitted between 24 sp and 200 sp in 2 sp steps, inside the height
                // left by the title.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    tvMain, 24, 200, 2, TypedValue.COMPLEX_UNIT_SP
                )
            }
            ProjectionMode.LOWER_THIRD -> {
                ltTitle.text = title
                ltTitle.visibility = if (showTitle) View.VISIBLE else View.GONE
                
                // 2. Joining for Maximum Scaling:
                // We replace newlines with spaces so the text wraps to fill the WIDTH of the bar.
                // autoSizeText will then find the largest possible size that fits both Width and Height.
                val displayBody = cleanBody.replace("\n", " ").trim()
                ltMain.text = displayBody

                if (AppSettings.ltAutoSize) {
                    // ltTextScalePct scales both ends of the auto-size range. For example, 150
                    // gives 1.5, so the range is 27 sp to 180 sp, and 100 keeps 18 sp to 120 sp.
                    val scale = AppSettings.ltTextScalePct / 100f
                    val minSp = (18 * scale).toInt()
                    val maxSp = (120 * scale).toInt() // Maximum allowed size
                    // Enable auto-sizing with a wide range
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        ltMain, minSp, maxSp, 2, TypedValue.COMPLEX_UNIT_SP
                    )
                } else {
                    // Auto-size is turned off first because TextView ignores setTextSize while
                    // uniform auto-sizing is enabled.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(ltMain, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                    ltMain.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.ltFontSize.toFloat())
                }
            }
        }
    }

    private fun clear() {
        // The logo is a full-screen idle image; in lower-third mode a cleared screen shows only
        // the background.
        logoView.visibility = if (AppSettings.projectionMode == ProjectionMode.FULL_SCREEN) View.VISIBLE else View.GONE
        // Titles are hidden rather than emptied; setContent sets their text and visibility again
        // on the next slide.
        tvMain.text = ""; tvTitle.visibility = View.GONE
        ltMain.text = ""; ltTitle.visibility = View.GONE
    }

    /**
     * This maps the alignment setting to a gravity that keeps text vertically centered for left
     * and right, and fully centers it for any other value. applySettings applies it only to the
     * full-screen text views.
     */
    private fun textGravity(): Int = when (AppSettings.textAlignment) {
        AppSettings.ALIGN_LEFT  -> Gravity.START or Gravity.CENTER_VERTICAL
        AppSettings.ALIGN_RIGHT -> Gravity.END   or Gravity.CENTER_VERTICAL
        else    -> Gravity.CENTER
    }

    /**
     * This gives the horizontal alignment that matches textGravity, because tvMain sets
     * textAlignment, which takes precedence over the horizontal part of its gravity.
     */
    private fun viewTextAlignment(): Int = when (AppSettings.textAlignment) {
        AppSettings.ALIGN_LEFT  -> View.TEXT_ALIGNMENT_TEXT_START
        AppSettings.ALIGN_RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
        else    -> View.TEXT_ALIGNMENT_CENTER
    }
}
