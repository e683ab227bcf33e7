/*
 * Opens the Settings tab of MainActivity and works through its eight expandable groups by index:
 * profile, font size, text colour, Bible version, usage statistics and the about group. Usage
 * events are logged before the activity starts, so the statistics group has data to show. Each
 * step changes a value through the UI, then checks both the stored setting and the text that the
 * group redraws.
 */
package com.ralneno

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.slider.Slider
import com.ralneno.bible.BibleRepository
import com.ralneno.bible.BibleVersion
import com.ralneno.data.AppSettings
import com.ralneno.data.UsageStatsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The Settings tab's groups read and change the app's settings. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Goes through inGroup, so the group is expanded and laid out before its TextView is read.
     */
    private fun ExpandableListView.textIn(group: Int, id: Int) = inGroup<TextView>(group, id).text.toString()

    /** Picks item [i] in the single-choice dialog that is showing. */
    private fun choose(i: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, i, i.toLong())
        // Idling after the pick lets the dialog's handler and the list refresh it causes run
        // before the next assertion.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun settingsGroupsEditProfileChangeSettingsShowStatsAndAbout() {
        // Three song events, two of them for the same song, plus three Bible events (two for one
        // version) and one bulletin event. The statistics group checked below is computed from
        // exactly these.
        UsageStatsRepository.logEvent("SONG", "Asante kwa Siku", "|SY")
        UsageStatsRepository.logEvent("SONG", "Asante kwa Siku", "|SY")
        UsageStatsRepository.logEvent("SONG", "Walking Home", "|SDA")
        UsageStatsRepository.logEvent("BIBLE", "GNT", "John 1:2 (GNT)")
        UsageStatsRepository.logEvent("BIBLE", "GNT", "Psalms 2:1 (GNT)")
        UsageStatsRepository.logEvent("BIBLE", "NIV", "John 1:1 (NIV)")
        UsageStatsRepository.logEvent("BULLETIN", "1", "Harvest Sabbath")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.nav_settings).performClick()
        ShadowLooper.idleMainLooper()
        val list = main.findViewById<ExpandableListView>(R.id.expandable_settings)
        assertEquals(8, list.expandableListAdapter.groupCount)

        assertEquals("Jane Doe", list.textIn(0, R.id.tv_profile_name))
        // The profile group shows a preset name. Editing it opens a dialog with name and church
        // fields.
        list.inGroup<View>(0, R.id.btn_edit_profile).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextView>(R.id.et_edit_name)!!.text = "Grace Banda"
        dialog.findViewById<TextView>(R.id.et_edit_church)!!.text = "Hill Chapel"
        // The positive button stores the name in the "activation_prefs" file under "user_name",
        // and the group then shows the new name, church and initials.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val prefs = main.getSharedPreferences("activation_prefs", Context.MODE_PRIVATE)
        assertEquals("Grace Banda", prefs.getString("user_name", null))
        assertEquals("Grace Banda", list.textIn(0, R.id.tv_profile_name))
        assertEquals("Hill Chapel", list.textIn(0, R.id.tv_profile_church))
        // The initials are the first letter of each of the two words in the new name.
        assertEquals("GB", list.textIn(0, R.id.tv_avatar_initials))

        list.inGroup<View>(3, R.id.row_text_color).performClick()
        // Picks the second colour in the list. Both the stored hex value and the colour's label in
        // the row must follow.
        choose(1)
        assertEquals("#FFCA28", AppSettings.projTextColor)
        assertEquals("Amber", list.textIn(3, R.id.tv_text_color_value))

        // Setting the slider's value calls its listener at once, storing 64 as an Int and
        // labelling it "64sp".
        list.inGroup<Slider>(2, R.id.slider_font_size).value = 64f
        assertEquals(64, AppSettings.fontSize)
        assertEquals("64sp", list.textIn(2, R.id.tv_font_size_value))

        list.inGroup<View>(5, R.id.row_bible_version).performClick()
        // The second version entry becomes the stored setting, and BibleRepository's active
        // version follows it.
        choose(1)
        assertEquals("GNT", AppSettings.bibleVersion)
        assertEquals(BibleVersion.GNT, BibleRepository.active.value)
        assertEquals("GNT", list.textIn(5, R.id.tv_bible_version_value))

        // Percentages are each collection's share of the song events, truncated. SY has 2 of 3,
        // giving 66%, SDA has 1 of 3, giving 33%, and GBF has none. The shown version is the one
        // with more events.
        assertEquals(listOf("3", "3", "1", "GNT", "66%", "33%", "0%"), listOf(R.id.tv_stat_songs, R.id.tv_stat_bible,
            R.id.tv_stat_bulletins, R.id.tv_stat_version, R.id.tv_stat_sy_pct, R.id.tv_stat_sda_pct, R.id.tv_stat_gbf_pct)
            .map { list.textIn(6, it) })
        // Each song is listed once with its count, and the more frequent song comes first.
        assertEquals("• Asante kwa Siku (2 times)\n• Walking Home (1 times)",
            list.textIn(6, R.id.tv_frequent_songs))

        assertEquals("Version 3.0", list.textIn(7, R.id.tv_version))
        list.inGroup<View>(7, R.id.btn_open_pdf).performClick()
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The terms PDF is shared through a content URI, not a file path, with read permission
        // granted to the viewer.
        assertEquals("content://com.ralneno.provider/cache/terms_v3.pdf", view.data.toString())
        assertEquals("application/pdf", view.type)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val shared = main.contentResolver.openInputStream(view.data!!)!!.use { it.readBytes() }
        // Reading through that URI must give exactly the bytes of the bundled asset.
        assertTrue(shared.contentEquals(main.assets.open("terms_v3.pdf").use { it.readBytes() }))
    }
}
