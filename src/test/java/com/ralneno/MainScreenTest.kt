/*
 * Checks the activation screen's refusals, navigation between the main screen's tabs, and the
 * dashboard's live view of projection. Tests read the shown fragment through the nav host's child
 * fragment manager. They drive projection through ProjectionState and idle the main looper so the
 * views catch up before each check.
 */
package com.ralneno

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ralneno.bible.BibleFragment
import com.ralneno.data.SongRepository
import com.ralneno.fragments.BulletinFragment
import com.ralneno.fragments.DashboardFragment
import com.ralneno.fragments.SettingsFragment
import com.ralneno.fragments.SongsFragment
import com.ralneno.models.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The activation gate's refusals, the main screen's tabs, and the dashboard. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MainScreenTest {

    @Before
    fun freshStart() = startFresh()

    private fun shownFragment(activity: MainActivity): Fragment {
        ShadowLooper.idleMainLooper()
        // Idling first commits pending navigation; the shown tab is the first fragment in the nav
        // host's child manager.
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments.first()
    }

    @Test
    fun activationRefusesEmptyFieldsAndAWrongCode() {
        val activity = Robolectric.buildActivity(ActivationActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.et_name).text = "Grace Church"
        activity.findViewById<TextView>(R.id.et_contact).text = "0712345678"
        activity.findViewById<TextView>(R.id.et_address).text = "Hill Road 4"
        // The code field is still empty, so activation is refused before any code check.
        activity.findViewById<View>(R.id.btn_activate).performClick()
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // With every field filled, this code is refused: the toast changes, the screen stays open
        // and the activated flag in activation_prefs stays false.
        activity.findViewById<TextView>(R.id.et_code).text = "2020-525-78-525"
        activity.findViewById<View>(R.id.btn_activate).performClick()
        assertEquals("Invalid activation code", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(activity.getSharedPreferences("activation_prefs", 0).getBoolean("is_activated", false))
    }

    @Test
    fun bottomNavOpensEachTabAndTitlesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.tv_toolbar_title)
        assertTrue(shownFragment(activity) is DashboardFragment)
        assertEquals("Ralneno", title.text.toString())
        val tabs = listOf(
            Triple(R.id.nav_songs, SongsFragment::class.java, "Songs"),
            Triple(R.id.nav_bible, BibleFragment::class.java, "Bible"),
            Triple(R.id.nav_bulletin, BulletinFragment::class.java, "Bulletin"),
            Triple(R.id.nav_settings, SettingsFragment::class.java, "Settings"),
            Triple(R.id.nav_dashboard, DashboardFragment::class.java, "Ralneno"))
        // Each tab id set on the bottom bar must show its fragment class and toolbar title. The
        // last entry returns to the dashboard, which is titled with the app name.
        for ((id, cls, text) in tabs) {
            activity.binding.bottomNav.selectedItemId = id
            assertEquals(cls, shownFragment(activity).javaClass)
            assertEquals(text, title.text.toString())
        }

        // The toolbar dot follows projection: hidden while idle, shown while a song is projected,
        // and hidden again after stop.
        val dot = activity.findViewById<View>(R.id.iv_project_dot)
        assertEquals(View.GONE, dot.visibility)
        ProjectionState.projectSong(SongRepository.getBySourceId("gbf-1")!!)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, dot.visibility)
        ProjectionState.stop()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, dot.visibility)
    }

    @Test
    fun dashboardFollowsTheProjectedSongAndOpensTheCastChooser() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dash = shownFragment(activity)
        val v = dash.requireView()
        val nowTitle = v.findViewById<TextView>(R.id.tv_now_title)
        val nowSlide = v.findViewById<TextView>(R.id.tv_now_slide)
        assertEquals("Not projecting", nowTitle.text.toString())

        ProjectionState.projectSong(SongRepository.getBySourceId("gbf-3")!!)
        ShadowLooper.idleMainLooper()
        // The dashboard shows the projected song's title and the slide position as current /
        // total, starting at 1 / 3.
        assertEquals("Bright Gate", nowTitle.text.toString())
        assertEquals("1 / 3", nowSlide.text.toString())
        val slides = v.findViewById<RecyclerView>(R.id.rv_slides)
        assertEquals(3, slides.childCount)
        assertEquals("Open the bright gate No one walks alone",
            slides.getChildAt(1).findViewById<TextView>(R.id.tv_slide_text).text.toString())

        // Tapping the third row selects slide index 2, shown as 3 / 3; Previous then steps back to
        // 2 / 3.
        slides.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("3 / 3", nowSlide.text.toString())
        assertEquals(2, (ProjectionState.content.value as ProjectionState.Content.SongSlide).slideIndex)
        v.findViewById<View>(R.id.btn_prev).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("2 / 3", nowSlide.text.toString())

        // The next song starts with Bright Gate's second slide, which the list only shifts up a row.
        ProjectionState.goToSlide(2)
        ProjectionState.projectSong(Song(title = "Gate Again", lyrics = "Open the bright gate\nNo one walks alone\n---\nNew verse"))
        val num = { i: Int -> slides.getChildAt(i).findViewById<TextView>(R.id.tv_slide_num).text.toString() }
        // Waits until the list holds the new song's two slides, with the second one numbered 2.
        waitFor { slides.childCount == 2 && num(1) == "2" }
        assertEquals("1", num(0))
        // With slide 1 current, tapping the first row must select slide 0, so a row the list moved
        // acts on its new position.
        ProjectionState.goToSlide(1)
        slides.getChildAt(0).performClick()
        assertEquals(0, (ProjectionState.content.value as ProjectionState.Content.SongSlide).slideIndex)

        // Stop clears projection, resets the title and hides the slide list.
        v.findViewById<View>(R.id.btn_stop).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(ProjectionState.isProjecting())
        assertEquals("Not projecting", nowTitle.text.toString())
        assertEquals(View.GONE, v.findViewById<View>(R.id.layout_rv_container).visibility)

        // The cast status row opens the media route chooser as a dialog fragment tagged Cast in
        // the dashboard's child fragment manager.
        v.findViewById<View>(R.id.layout_cast_status).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(dash.childFragmentManager.findFragmentByTag("Cast") is MediaRouteChooserDialogFragment)
    }
}
