/*
 * Drives the Bible tab and the projection screen through Robolectric, and calls the repository
 * directly. The browser test walks the book, chapter, verse and search lists by laying out the
 * RecyclerView, reading the TextView texts of each row and tapping rows to move on. The usage log
 * and the selected version carry over between tests, so event counts are compared relative to a
 * starting count and the version is set back after each change.
 */
package com.ralneno

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.ralneno.bible.BibleBooks
import com.ralneno.bible.BibleProjectionActivity
import com.ralneno.bible.BibleRepository
import com.ralneno.bible.BibleVersion
import com.ralneno.data.UsageStatsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The Bible browser and projection, and the Bible repository's ordering and search rules. */
@RunWith(RobolectricTestRunner::class)
class BibleTest {

    @Before
    fun reset() {
        // Projection and version outlive a single test, so both are reset before each one starts.
        ProjectionState.stop()
        BibleRepository.setVersion(BibleVersion.NIV)
    }

    /** Lays the list out tall enough to hold every row and returns the texts of its rows' TextViews. */
    private fun RecyclerView.rows(): List<List<String>> {
        // Without a measure and a layout pass, the RecyclerView has no child views to read.
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 8000)
        return (0 until childCount).map { texts(getChildAt(it)) }
    }

    /**
     * Texts are collected depth first, so a row's first entry is the text of its first TextView,
     * which the assertions treat as the row's heading.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Fails and lists the current rows when no row has a TextView whose whole text equals the
     * given text; substrings do not match.
     */
    private fun RecyclerView.tap(text: String) {
        val i = rows().indexOfFirst { text in it }
        assertTrue("no row $text in ${rows()}", i >= 0)
        getChildAt(i).performClick()
    }

    @Test
    fun bibleTabBrowsesSearchesAndOpensTheProjection() {
        // The usage log is shared with other tests, so only the growth from this count is checked
        // at the end.
        val events = UsageStatsRepository.getAllEvents().size
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.nav_bible).performClick()
        ShadowLooper.idleMainLooper()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_bible)
        waitFor { (rv.adapter?.itemCount ?: 0) > 0 }
        // Header rows come from BibleBooks.testament and sit before their books: Genesis and
        // Psalms under the Old Testament, John and Romans under the New.
        assertEquals(listOf("Old Testament", "Genesis", "Psalms", "New Testament", "John", "Romans"),
            rv.rows().map { it.first() })

        rv.tap("Psalms"); waitFor { rv.rows().firstOrNull()?.first() == "Chapter 1" }
        // Chapter 10 comes after Chapter 2, which shows numeric order; a text sort would put "10"
        // before "2".
        assertEquals(listOf("Chapter 1", "Chapter 2", "Chapter 10"), rv.rows().map { it.first() })
        rv.tap("Chapter 10"); waitFor { rv.rows().firstOrNull()?.first() == "Psalms 10:1 (NIV)" }
        assertEquals("Psalms 10", activity.findViewById<TextView>(R.id.tv_bible_title).text.toString())
        assertEquals(listOf("Psalms 10:1 (NIV)", "Psalms 10:2 (NIV)", "Psalms 10:3 (NIV)"), rv.rows().map { it[0] })
        assertTrue("In Psalms 10:2 the sample says a plain word of hope." in rv.rows()[1])

        val search = activity.findViewById<EditText>(R.id.et_bible_search)
        val empty = activity.findViewById<TextView>(R.id.tv_bible_empty)
        search.setText("zzqx")
        // The main looper is paused under Robolectric, so its clock is moved forward 450 ms to let
        // delayed work posted by the text change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450))
        waitFor { empty.visibility == View.VISIBLE }
        assertEquals("No results for \"zzqx\"", empty.text.toString())
        waitFor { rv.rows().isEmpty() }
        // Tapping the book breadcrumb leaves search, goes back to the chapter list and hides the
        // empty text again.
        activity.findViewById<View>(R.id.btn_bread_book).performClick()
        waitFor { rv.rows().firstOrNull()?.first() == "Chapter 1" }
        assertEquals(View.GONE, empty.visibility)

        // A search still running when the query drops under three letters is dropped with it. No test
        // loads AMP before, and holding the asset manager keeps its load, and so the search, waiting.
        BibleRepository.setVersion(BibleVersion.AMP)
        val title = activity.findViewById<TextView>(R.id.tv_bible_title)
        synchronized(RuntimeEnvironment.getApplication().assets) {
            search.setText("Morningstar")
            // Runs main-thread tasks one at a time until the title reads Search, the point at
            // which the search has begun but is held by the lock.
            while (title.text != "Search") shadowOf(Looper.getMainLooper()).runOneTask()
            // The query drops to two letters while the lock is still held, so the held search can
            // only finish after that change.
            search.setText("Mo")
        }
        // runCatching lets the test go on whether or not the rows change within the wait.
        runCatching { waitFor(1000) { rv.rows().size != 3 } }
        // Psalms' three chapter rows remain, so the late AMP search never replaced them.
        assertEquals(listOf("Chapter 1", "Chapter 2", "Chapter 10"), rv.rows().map { it.first() })
        BibleRepository.setVersion(BibleVersion.NIV)

        search.setText("Morningstar")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450))
        // In NIV only John 1:2 matches Morningstar, and having a result keeps the empty text
        // hidden.
        waitFor { rv.rows().size == 1 }
        assertEquals(View.GONE, empty.visibility)
        assertEquals("John 1:2 (NIV)", rv.rows()[0][0])
        rv.tap("John 1:2 (NIV)")

        // The verse tap starts the projection screen. Book, chapter, verse and version travel as
        // intent extras, under the same keys the projection test builds by hand.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BibleProjectionActivity::class.java.name, started.component?.className)
        assertEquals("John", started.getStringExtra("book"))
        assertEquals(1, started.getIntExtra("chapter", 0))
        assertEquals(2, started.getIntExtra("verse", 0))
        assertEquals("NIV", started.getStringExtra("version"))
        val logged = UsageStatsRepository.getAllEvents()
        // Exactly one usage event is logged for the projection, and its detail is the verse
        // reference.
        assertEquals(events + 1, logged.size)
        assertEquals("John 1:2 (NIV)", logged.last().detail)
    }

    @Test
    fun projectionShowsTheVerseStepsAndSwitchesVersion() {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(),
            BibleProjectionActivity::class.java)
            .putExtra("book", "Genesis").putExtra("chapter", 1).putExtra("verse", 3).putExtra("version", "NIV")
        val a = Robolectric.buildActivity(BibleProjectionActivity::class.java, intent).setup().get()
        val ref = a.findViewById<TextView>(R.id.tv_full_ref)
        val text = a.findViewById<TextView>(R.id.tv_full_text)
        waitFor { ref.text.isNotEmpty() }
        assertTrue("finished at start", !a.isFinishing)
        assertEquals("Genesis 1:3 (NIV)", ref.text.toString())
        assertEquals("In Genesis 1:3 the sample says a plain word of hope.", text.text.toString())
        // Genesis 1 holds verses 1, 2, 3 and 10, so verse 3 is shown as the third of four.
        assertEquals("3 / 4", a.findViewById<TextView>(R.id.tv_bible_nav).text.toString())

        a.findViewById<View>(R.id.btn_bible_next).performClick()
        ShadowLooper.idleMainLooper()
        // Next moves to the next verse present, 10, not to verse 4. At the last verse, Next is
        // disabled.
        assertEquals("Genesis 1:10 (NIV)", ref.text.toString())
        assertEquals("4 / 4", a.findViewById<TextView>(R.id.tv_bible_nav).text.toString())
        assertTrue(!a.findViewById<View>(R.id.btn_bible_next).isEnabled)

        val chips = a.findViewById<ChipGroup>(R.id.chip_group_version)
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == "GNT" }.performClick()
        // Picking the GNT chip reloads the same reference in that version and leaves it as the
        // only checked chip.
        waitFor { ref.text.toString() == "Genesis 1:10 (GNT)" }
        assertEquals("Sample line Genesis 1:10: people listen and are glad.", text.text.toString())
        val checked = (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.filter { it.isChecked }
        assertEquals(listOf("GNT"), checked.map { it.text.toString() })
        // The shared projection state follows the switch: the slide's current verse is now the GNT
        // one.
        val shown = ProjectionState.content.value as ProjectionState.Content.BibleSlide
        assertEquals("Genesis 1:10 (GNT)", shown.verses[shown.verseIndex].reference)

        // Stopping the projection from outside finishes the screen once the main looper runs.
        ProjectionState.stop()
        ShadowLooper.idleMainLooper()
        assertTrue(a.isFinishing)
    }

    @Test
    fun repositoryOrdersNumericallyAndSearchesOneVersionCaseInsensitively() = runBlocking {
        assertEquals(listOf(1, 2, 3, 10), BibleRepository.verses("Genesis", 1).map { it.verse })
        // A book with no data gives an empty chapter list, and a chapter with no data gives no
        // verses.
        assertEquals(emptyList<Int>(), BibleRepository.chapters("Exodus"))
        assertEquals(0, BibleRepository.verses("John", 9).size)

        // Search ignores case and uses the current version, NIV, unless another is passed; GNT has
        // no such verse.
        assertEquals(listOf("John 1:2 (NIV)"), BibleRepository.search("MORNINGSTAR").map { it.reference })
        assertEquals(0, BibleRepository.search("morningstar", BibleVersion.GNT).size)
        // Two letters are under the three-letter minimum, so nothing is returned, even though
        // verse texts start with "In".
        assertEquals(0, BibleRepository.search("In").size)
        assertEquals(5, BibleRepository.search("sample", max = 5).size)
        // max caps the count, here at 5 of the 29 matches.
        assertEquals(29, BibleRepository.search("sample").size)

        // Malachi is at index 38, the last one below 39, and Matthew is at 39. Tobit is not in the
        // list, so indexOf gives -1, which falls outside 0 until 39 and counts as New Testament.
        assertEquals("Old Testament", BibleBooks.testament("Malachi"))
        assertEquals("New Testament", BibleBooks.testament("Matthew"))
        assertEquals("New Testament", BibleBooks.testament("Tobit"))
    }
}
