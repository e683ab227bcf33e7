/*
 * Tests for the song library, from seeding through the Songs tab, the editor and the projection
 * screen down to the plain rules for slides, search, sorting, recent songs and ProjectionState
 * navigation. startFresh() rebuilds the library before each test, because the repositories are
 * process-wide objects. The tall screen qualifier lets the RecyclerView lay out all nine rows at
 * once, so reading its attached children sees every song. Because the list is diffed off the main
 * thread, checks on rows poll with waitFor.
 */
package com.ralneno

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import com.ralneno.data.AppSettings
import com.ralneno.data.SongLoader
import com.ralneno.data.SongRepository
import com.ralneno.data.UsageStatsRepository
import com.ralneno.models.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Song library: seeding, the Songs tab, the editor, projecting a song, and the rules under them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SongsTest {

    /**
     * Runs before every test, so each one starts from the same nine seeded songs with nothing
     * projected.
     */
    @Before
    fun freshStart() = startFresh()

    /**
     * Selecting the bottom-navigation item switches tabs, and after the idle the nav host's first
     * child fragment is the Songs fragment.
     */
    private fun songsTab(): Pair<MainActivity, Fragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNav.selectedItemId = R.id.nav_songs
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
            .childFragmentManager.fragments.first()
        return activity to fragment
    }

    /**
     * Only rows attached to the RecyclerView are returned, so this sees every song only while the
     * tall screen fits them all.
     */
    private fun rows(f: Fragment): List<View> {
        ShadowLooper.idleMainLooper()
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rv_songs)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun titles(f: Fragment) = rows(f).map { it.findViewById<TextView>(R.id.tv_song_title).text.toString() }

    /** The list is diffed off the main thread, so wait for it to settle before comparing. */
    private fun assertTitles(f: Fragment, expected: List<String>) {
        // runCatching swallows the timeout, so the assertEquals below reports the expected and
        // actual lists instead of a bare timeout message.
        runCatching { waitFor(3000) { titles(f) == expected } }
        assertEquals(expected, titles(f))
    }

    /**
     * single() throws when no row, or more than one row, carries the title.
     */
    private fun row(f: Fragment, title: String) = rows(f).single { it.findViewById<TextView>(R.id.tv_song_title).text == title }

    @Test
    fun freshAppSeedsTheThreeSongbooksOnce() {
        val app = RuntimeEnvironment.getApplication()
        // Nine songs are seeded, three per collection, although the assets hold ten, and the entry
        // with source id sy-3 never becomes a song.
        assertEquals(9, SongRepository.totalCount())
        assertEquals(mapOf("GBF" to 3, "SY" to 3, "SDA" to 3), SongRepository.collectionCounts())
        assertNull(SongRepository.getBySourceId("sy-3"))
        val njoo = SongRepository.getBySourceId("sy-2")!!
        assertEquals(listOf("Njoo Tuimbe", "Mtunzi wa Mfano", "Shukuru Yesu", 10),
            listOf(njoo.title, njoo.artist, njoo.collectionFull, njoo.number))
        // Forcing a reload twice adds nothing either time, and the count stays at nine.
        assertEquals(0, SongLoader.forceReload(app))
        assertEquals(0, SongLoader.forceReload(app))
        assertEquals(9, SongRepository.totalCount())
        assertEquals(10, SongLoader.totalAssetSongs(app))
    }

    @Test
    fun songsTabFiltersByChipSearchesAndSorts() {
        val (activity, f) = songsTab()
        val chips = f.requireView().findViewById<ChipGroup>(R.id.chip_group_collection)
        val chipTexts = (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() }
        // Each chip label carries its collection's count, and the chips keep a fixed order
        // starting with All.
        assertEquals(listOf("All (9)", "GBF (3)", "SY (3)", "SDA (3)"), chipTexts)
        assertEquals(9, rows(f).size)

        chips.findViewWithTag<View>("GBF").performClick()
        assertTitles(f, listOf("Quiet River", "Bright Gate", "Zion Morning"))
        assertEquals("3 songs", f.requireView().findViewById<TextView>(R.id.tv_count).text.toString())
        // Picking a chip also stores the chosen collection as the last filter.
        assertEquals("GBF", AppSettings.lastCollectionFilter)

        chips.findViewWithTag<View>("ALL").performClick()
        waitFor { rows(f).size == 9 }
        f.requireView().findViewById<TextView>(R.id.et_search).text = "lantern"
        ShadowLooper.idleMainLooper()
        // Right after typing, the list is still unfiltered because the search waits for its
        // debounce. Advancing the fake clock by 300 ms passes it.
        assertEquals(9, rows(f).size) // not before the debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The query does not appear in the matching song's title, so the match comes from other
        // text in the song.
        assertTitles(f, listOf("Lamp at the Window"))

        f.requireView().findViewById<TextView>(R.id.et_search).text = "zzz"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // A query with no match shows the empty view.
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.tv_empty).visibility)
        f.requireView().findViewById<TextView>(R.id.et_search).text = ""
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitFor { rows(f).size == 9 }

        val menu = shadowOf(activity).optionsMenu
        // performIdentifierAction returns true when the menu item is handled, and the chosen sort
        // mode is stored.
        assertTrue(menu.performIdentifierAction(R.id.action_sort_title, 0))
        assertTitles(f, listOf("Asante kwa Siku", "Baraka Tele", "Bright Gate", "Come and Rest", "Lamp at the Window",
            "Njoo Tuimbe", "Quiet River", "Walking Home", "Zion Morning"))
        assertEquals("title", AppSettings.lastSortMode)
        menu.performIdentifierAction(R.id.action_sort_number, 0)
        // Sorting by number groups by collection name first, in the order GBF, SDA, SY, and then
        // orders by number inside each group.
        assertTitles(f, listOf("Quiet River", "Bright Gate", "Zion Morning", "Lamp at the Window", "Walking Home",
            "Come and Rest", "Njoo Tuimbe", "Asante kwa Siku", "Baraka Tele"))
        assertEquals("number", AppSettings.lastSortMode)
    }

    @Test
    fun editorAddsEditsAndTheListDeletes() {
        val (activity, f) = songsTab()
        f.requireView().findViewById<View>(R.id.fab_add).performClick()
        val editor = Robolectric.buildActivity(SongEditorActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        editor.findViewById<TextView>(R.id.et_artist).text = "Youth Choir"
        editor.findViewById<TextView>(R.id.et_lyrics).text = "Line one\n---\nLine two"
        editor.findViewById<View>(R.id.btn_save).performClick()
        // Saving without a title shows the field error, stores nothing and leaves the editor open.
        assertEquals("Title is required", editor.findViewById<TextInputLayout>(R.id.layout_title).error)
        assertEquals(9, SongRepository.totalCount())
        assertFalse(editor.isFinishing)

        editor.findViewById<TextView>(R.id.et_title).text = "Evening Hymn"
        editor.findViewById<View>(R.id.btn_save).performClick()
        assertTrue(editor.isFinishing)
        waitFor { titles(f).size == 10 }
        // The chips are built again on each change, so look the "ALL" chip up each time.
        val allChip = { f.requireView().findViewById<ChipGroup>(R.id.chip_group_collection).findViewWithTag<TextView>("ALL").text.toString() }
        assertEquals("All (10)", allChip())
        val saved = SongRepository.getAll().single { it.title == "Evening Hymn" }
        // A new song gets the "Custom" collection, and the one "---" line in its lyrics makes two
        // slides.
        assertEquals(listOf("Custom", "Youth Choir", 2), listOf(saved.collection, saved.artist, saved.slideCount))

        // Editing an existing song fills the editor with its stored fields. Saving updates the
        // same id, and the count stays at ten.
        row(f, "Evening Hymn").findViewById<View>(R.id.btn_edit).performClick()
        val edit = Robolectric.buildActivity(SongEditorActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("Youth Choir", edit.findViewById<TextView>(R.id.et_artist).text.toString())
        edit.findViewById<TextView>(R.id.et_title).text = "Evening Prayer"
        edit.findViewById<View>(R.id.btn_save).performClick()
        assertEquals(10, SongRepository.totalCount())
        assertEquals("Evening Prayer", SongRepository.getById(saved.id)!!.title)
        waitFor { "Evening Prayer" in titles(f) }

        // Deleting asks for confirmation first, and only the positive button removes the song from
        // the repository and the list.
        row(f, "Evening Prayer").findViewById<View>(R.id.btn_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(SongRepository.getById(saved.id))
        waitFor { titles(f).size == 9 }
        assertFalse("Evening Prayer" in titles(f))
        assertEquals("All (9)", allChip())
    }

    @Test
    fun tappingASongProjectsItSlideBySlide() {
        val (activity, f) = songsTab()
        row(f, "Bright Gate").performClick()
        val proj = Robolectric.buildActivity(ProjectionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val counter = proj.findViewById<TextView>(R.id.tv_slide_counter)
        val lyrics = proj.findViewById<TextView>(R.id.tv_full_lyrics)
        // The counter is one-based while slideIndex is zero-based, so "3 / 3" matches index 2.
        assertEquals("1 / 3", counter.text.toString())
        assertEquals("Bright Gate", proj.findViewById<TextView>(R.id.tv_full_title).text.toString())
        assertEquals("Open the bright gate\nWe are coming home", lyrics.text.toString())

        proj.findViewById<View>(R.id.btn_next).performClick()
        proj.findViewById<View>(R.id.btn_next).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("3 / 3", counter.text.toString())
        assertEquals("Open the bright gate\nSing the final tone", lyrics.text.toString())
        assertEquals(2, (ProjectionState.content.value as ProjectionState.Content.SongSlide).slideIndex)
        proj.findViewById<View>(R.id.btn_prev).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("2 / 3", counter.text.toString())

        // Toggling the mode swaps the full layout for the lower-third one, whose counter is
        // written without spaces.
        proj.findViewById<View>(R.id.btn_toggle_mode).performClick()
        assertEquals(View.GONE, proj.findViewById<View>(R.id.layout_full).visibility)
        assertEquals(View.VISIBLE, proj.findViewById<View>(R.id.layout_lower_third).visibility)
        assertEquals("2/3", proj.findViewById<TextView>(R.id.tv_lt_counter).text.toString())
        proj.findViewById<View>(R.id.btn_toggle_mode).performClick()
        assertEquals(View.VISIBLE, proj.findViewById<View>(R.id.layout_full).visibility)

        // Projecting once records the song as recent and counts one song event in the usage
        // statistics.
        assertEquals(listOf("Bright Gate"), SongRepository.recent().map { it.title })
        assertEquals(1, UsageStatsRepository.getStats().totalSongs)
        // Closing stops the shared projection as well as finishing the screen.
        proj.findViewById<View>(R.id.btn_close).performClick()
        assertFalse(ProjectionState.isProjecting())
        assertTrue(proj.isFinishing)
    }

    @Test
    fun slidesSplitOnDashLinesOrThreeNewlines() {
        // Slides split on a line holding only dashes, even with spaces around them, or on three or
        // more newlines in a row. Separators with nothing between them, or at either end, add no
        // slides, while dashes inside a line and single blank lines stay in the text. Blank lyrics
        // still give one empty slide.
        fun slides(lyrics: String) = Song(lyrics = lyrics).getSlides()
        assertEquals(listOf("A\nB", "C"), slides("A\nB\n---\nC"))
        assertEquals(listOf("A", "B"), slides("A\n  ---  \nB"))
        assertEquals(listOf("A", "B"), slides("---\nA\n---\n---\nB\n---"))
        assertEquals(listOf("A --- B"), slides("A --- B"))
        assertEquals(listOf("A", "B"), slides("\nA\n\n\n\nB\n"))
        assertEquals(listOf("A\n\nB"), slides("A\n\nB"))
        assertEquals(listOf(""), slides("  "))
    }

    @Test
    fun searchFilterAndSortRules() {
        val title = { l: List<Song> -> l.map { it.title } }
        // Search trims the query and ignores case, so padded upper-case text still matches.
        assertEquals(listOf("Lamp at the Window"), title(SongRepository.search("  LANTERN ")))
        assertEquals(listOf("Njoo Tuimbe"), title(SongRepository.search("mtunzi")))
        assertEquals(setOf("Bright Gate", "Lamp at the Window", "Walking Home", "Come and Rest"),
            title(SongRepository.search("2")).toSet())
        // A query that is only blank returns every song.
        assertEquals(9, SongRepository.search(" ").size)
        // Searching inside one collection matches the song number within that collection, and a
        // query that matches only in another collection gives nothing.
        assertEquals(listOf("Asante kwa Siku"), title(SongRepository.searchInCollection("12", "SY")))
        assertEquals(emptyList<String>(), title(SongRepository.searchInCollection("lantern", "GBF")))
        assertEquals(3, SongRepository.searchInCollection("", "SDA").size)
        assertEquals(9, SongRepository.filterCollection("ALL").size)

        val mixed = listOf(Song(title = "b", collection = "SY", number = 2), Song(title = "C", collection = "GBF", number = 9),
            Song(title = "a", collection = "SY", number = 1))
        // With number sort, "C" in GBF comes before both SY songs, which are then ordered 1 and 2.
        // Title sort ignores case, giving a, b, C. An unknown mode returns the list as it was.
        assertEquals(listOf("C", "a", "b"), title(SongRepository.sort(mixed, "number")))
        assertEquals(listOf("a", "b", "C"), title(SongRepository.sort(mixed, "title")))
        assertEquals(listOf("C", "a", "b"), title(SongRepository.sort(mixed, "collection")))
        assertEquals(mixed, SongRepository.sort(mixed, "other"))

        val gate = SongRepository.getBySourceId("gbf-3")!!
        val river = SongRepository.getBySourceId("gbf-2")!!
        assertTrue(SongRepository.recent().isEmpty())
        SongRepository.touchLastUsed(gate.id)
        // Advances the fake clock between the two touches so they are not at the same moment. The
        // recent list shows the later one first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        SongRepository.touchLastUsed(river.id)
        assertEquals(listOf("Quiet River", "Bright Gate"), title(SongRepository.recent()))
        assertEquals(1, SongRepository.recent(1).size)

        // A song saved with an explicit id one above the current maximum must not have that id
        // handed to the next song saved without one.
        val imported = SongRepository.save(Song(id = SongRepository.getAll().maxOf { it.id } + 1, title = "Imported"))
        val added = SongRepository.save(Song(title = "Added"))
        assertNotEquals(imported.id, added.id)
        assertEquals(11, SongRepository.totalCount())
    }

    @Test
    fun projectionStateNavigationRules() {
        val song = SongRepository.getBySourceId("gbf-3")!! // 3 slides
        var calls = 0
        val listener = { calls++; Unit }
        // The listener counts notifications, and the finally block removes it so it does not keep
        // counting in later tests.
        ProjectionState.addListener(listener)
        try {
            // With nothing projected, navigation neither notifies listeners nor starts a
            // projection.
            ProjectionState.nextSlide()
            assertEquals(0, calls)
            assertFalse(ProjectionState.isProjecting())

            ProjectionState.projectSong(song)
            ProjectionState.prevSlide()
            assertEquals(ProjectionState.Content.SongSlide(song, 0), ProjectionState.content.value)
            // Moving forward stops at the last index, 2, and goToSlide ignores indexes outside 0
            // to 2.
            repeat(4) { ProjectionState.nextSlide() }
            assertEquals(2, (ProjectionState.content.value as ProjectionState.Content.SongSlide).slideIndex)
            ProjectionState.goToSlide(3)
            ProjectionState.goToSlide(-1)
            assertEquals(2, (ProjectionState.content.value as ProjectionState.Content.SongSlide).slideIndex)
            ProjectionState.goToSlide(1)
            assertEquals(1, (ProjectionState.content.value as ProjectionState.Content.SongSlide).slideIndex)
            ProjectionState.nextVerse()
            assertEquals(1, (ProjectionState.content.value as ProjectionState.Content.SongSlide).slideIndex)
            // Nine notifications come from these ten calls, which pins how many of the navigation
            // calls reach the listeners.
            assertEquals(9, calls)

            ProjectionState.stop()
            assertFalse(ProjectionState.isProjecting())
            // After stop(), moving to a slide leaves the content at None.
            ProjectionState.goToSlide(0)
            assertEquals(ProjectionState.Content.None, ProjectionState.content.value)
        } finally {
            ProjectionState.removeListener(listener)
        }
    }
}

/**
 * Kotlin objects outlive each test's HxmApplication, so an earlier test's songs, projection and the
 * ids it handed out would leak in. Empty the song list, drop the seed flag this test's start wrote and
 * run the app's start again, as a new process would.
 */
fun startFresh() {
    val app = RuntimeEnvironment.getApplication()
    SongRepository.getAll().forEach { SongRepository.delete(it.id) }
    // commit() writes the cleared preferences synchronously, so the onCreate call that follows
    // reads them already empty.
    app.getSharedPreferences("hxm_loader", 0).edit().clear().commit()
    app.onCreate()
    ProjectionState.stop()
}
