/*
 * Exercises bulletins end to end under Robolectric: the Bulletin tab's list, the editor opened
 * from its button, PDF import and slide projection. Each test starts with no projection and no
 * saved bulletins. Editors are built from the intent the tab recorded, because Robolectric only
 * records started activities and does not launch them. PDF files are drawn with PdfBox, one text
 * line per given string, and returned to the editor as if a file picker had chosen them.
 */
package com.ralneno

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.ralneno.data.BulletinRepository
import com.ralneno.data.UsageStatsRepository
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Bulletins and bulletin import, section parsing of imported text and slide formatting. */
@RunWith(RobolectricTestRunner::class)
class BulletinsTest {

    @Before
    fun reset() {
        ProjectionState.stop()
        // The list must start empty, because the first test expects the empty message and exactly
        // one saved bulletin.
        BulletinRepository.bulletins.value.forEach { BulletinRepository.delete(it.id) }
        // On a device ML Kit's manifest init provider does this before the app runs; Robolectric does not.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
    }

    private fun bulletinTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.nav_bulletin).performClick()
        ShadowLooper.idleMainLooper()
        return main
    }

    /** Taps the Bulletin tab's FAB and opens the editor it starts. */
    private fun newEditor(main: MainActivity): BulletinEditorActivity {
        main.findViewById<View>(R.id.fab_add_bulletin).performClick()
        // The editor is built from the recorded intent, so it opens with whatever extras the tab
        // attached.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(BulletinEditorActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(BulletinEditorActivity::class.java, started).setup().get()
    }

    private fun Activity.field(id: Int) = findViewById<EditText>(id)

    private fun RecyclerView.firstRow(): View {
        // Measuring and laying out makes the RecyclerView create its row views; child 0 is the top
        // row.
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 4000)
        return getChildAt(0)
    }

    private fun pdf(name: String, vararg lines: String): File {
        val doc = PDDocument()
        val page = PDPage().also { doc.addPage(it) }
        PDPageContentStream(doc, page).use { cs ->
            cs.beginText(); cs.setFont(PDType1Font.HELVETICA, 12f); cs.setLeading(14f); cs.newLineAtOffset(50f, 750f)
            lines.forEach { cs.showText(it); cs.newLine() }
            cs.endText()
        }
        // The file is written to the app's cache directory, and the import reads it back through a
        // file Uri.
        return File(RuntimeEnvironment.getApplication().cacheDir, name).also { doc.save(it); doc.close() }
    }

    /** Taps the editor's PDF button and returns [file] as the picker's result, as Android would. */
    private fun import(editor: BulletinEditorActivity, file: File) {
        editor.findViewById<View>(R.id.btn_import_pdf).performClick()
        val picker = shadowOf(editor).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("application/pdf", picker.type)
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Waits until the progress bar is gone, which the test takes as the end of the import.
        waitFor { editor.findViewById<View>(R.id.pb_processing).visibility == View.GONE }
    }

    @Test
    fun bulletinIsSavedListedProjectedAndDeleted() {
        val main = bulletinTab()
        val empty = main.findViewById<TextView>(R.id.tv_empty_bulletins)
        assertEquals(View.VISIBLE, empty.visibility)
        val editor = newEditor(main)
        editor.field(R.id.et_announcements).setText("Choir practice Friday\n\nYouth camp in May")
        editor.field(R.id.et_call_to_worship).setText("Come, let us worship")
        editor.findViewById<View>(R.id.btn_save_bulletin).performClick()
        // Without a title the save is refused with a toast: nothing is stored and the editor stays
        // open.
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast())
        assertTrue(BulletinRepository.bulletins.value.isEmpty())
        assertFalse(editor.isFinishing)

        editor.field(R.id.et_bulletin_title).setText("Harvest Sabbath")
        editor.findViewById<View>(R.id.btn_save_bulletin).performClick()
        assertTrue(editor.isFinishing)
        val saved = BulletinRepository.bulletins.value.single()
        // The blank line between paragraphs is stored as a --- separator with blank lines around
        // it, so "A\n\nB" becomes "A\n\n---\n\nB".
        assertEquals("Choir practice Friday\n\n---\n\nYouth camp in May", saved.announcements)

        val rv = main.findViewById<RecyclerView>(R.id.rv_bulletins)
        waitFor { rv.adapter?.itemCount == 1 }
        val row = rv.firstRow()
        assertEquals("Harvest Sabbath", row.findViewById<TextView>(R.id.tv_bulletin_title).text.toString())
        assertEquals(View.GONE, empty.visibility)

        row.findViewById<View>(R.id.btn_edit_bulletin).performClick()
        // Edit starts the editor for the saved bulletin, so its fields come back filled.
        val edit = Robolectric.buildActivity(BulletinEditorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Come, let us worship", edit.field(R.id.et_call_to_worship).text.toString())
        edit.field(R.id.et_bulletin_title).setText("Harvest Thanksgiving")
        edit.findViewById<View>(R.id.btn_save_bulletin).performClick()
        // Saving the edit replaces the bulletin in place: same id and fields with only the title
        // changed, and no second entry is added.
        assertEquals(listOf(saved.copy(title = "Harvest Thanksgiving")), BulletinRepository.bulletins.value)
        waitFor { rv.firstRow().findViewById<TextView>(R.id.tv_bulletin_title).text.toString() == "Harvest Thanksgiving" }

        // The bulletin count in the stats rises only when a section is projected, here from 0 to
        // 1.
        assertEquals(0, UsageStatsRepository.getStats().totalBulletins)
        rv.firstRow().findViewById<View>(R.id.btn_project_announcements).performClick()
        assertEquals(1, UsageStatsRepository.getStats().totalBulletins)
        val song = (ProjectionState.content.value as ProjectionState.Content.SongSlide).song
        // Announcements are projected as a song titled with the section name and the bulletin
        // title, with one slide per --- part.
        assertEquals("ANNOUNCEMENTS - Harvest Thanksgiving", song.title)
        assertEquals(listOf("Choir practice Friday", "Youth camp in May"), song.getSlides())
        assertEquals(ProjectionActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        rv.firstRow().findViewById<View>(R.id.btn_delete_bulletin).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(BulletinRepository.bulletins.value.isEmpty())
        waitFor { rv.adapter?.itemCount == 0 && empty.visibility == View.VISIBLE }
    }

    @Test
    fun pdfImportFillsSectionsUnsortedTextFallsBackAndPhotoOpensThePicker() {
        val editor = newEditor(bulletinTab())
        import(editor, pdf("sorted.pdf", "ANNOUNCEMENTS", "Choir practice Friday", "Youth camp in May",
            "CALL TO WORSHIP", "Leader: Come, let us sing", "CHURCH AT WORSHIP", "DIVINE HOUR", "Sermon: Grace"))
        assertEquals("Choir practice Friday\nYouth camp in May", editor.field(R.id.et_announcements).text.toString())
        assertEquals("CALL TO WORSHIP\nLeader: Come, let us sing", editor.field(R.id.et_call_to_worship).text.toString())
        assertEquals("DIVINE HOUR\nSermon: Grace", editor.field(R.id.et_divine_hour).text.toString())
        // The title is filled with "Bulletin - " plus today's date in yyyy-MM-dd, formatted in the
        // default locale here to match.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        assertEquals("Bulletin - $today", editor.field(R.id.et_bulletin_title).text.toString())
        assertNull(ShadowToast.getTextOfLatestToast())

        import(editor, pdf("unsorted.pdf", "Potluck after service", "Bring a friend"))
        assertEquals("Potluck after service\nBring a friend", editor.field(R.id.et_announcements).text.toString().trim())
        assertEquals("", editor.field(R.id.et_call_to_worship).text.toString())
        assertEquals("", editor.field(R.id.et_divine_hour).text.toString())
        assertEquals("Text extracted but sections not found. Please arrange manually.", ShadowToast.getTextOfLatestToast())

        // The photo button asks for an image with ACTION_PICK on the external images store.
        editor.findViewById<View>(R.id.btn_capture_image).performClick()
        val picker = shadowOf(editor).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, picker.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.data)
    }

    @Test
    fun sectionsEndOnTwoGapsAmenAndTranslatorAndBadFilesToast() {
        val editor = newEditor(bulletinTab())
        import(editor, pdf("gaps.pdf", "Welcome", "ANNOUNCEMENTS", "Choir practice Friday", " ", "Youth camp in May",
            " ", " ", "Lunch after service", "CALL TO WORSHIP", "All: We praise. Amen", " ", " ", "Offering",
            "CHURCH AT WORSHIP", "Opening hymn 12", "DIVINE HOUR", "Sermon: Grace", "Translator: Ann Moyo", "Benediction"))
        assertEquals("Choir practice Friday\n \nYouth camp in May", editor.field(R.id.et_announcements).text.toString())
        assertEquals("CALL TO WORSHIP\nAll: We praise. Amen", editor.field(R.id.et_call_to_worship).text.toString())
        assertEquals("DIVINE HOUR\nSermon: Grace\nTranslator: Ann Moyo", editor.field(R.id.et_divine_hour).text.toString())

        // A file named .pdf that holds plain text cannot be parsed as a PDF.
        val notPdf = File(editor.cacheDir, "notes.pdf").apply { writeText("not a pdf") }
        import(editor, notPdf)
        assertEquals("PDF Import Failed", ShadowToast.getTextOfLatestToast())
        // A failed import leaves the fields as the previous import set them.
        assertEquals("DIVINE HOUR\nSermon: Grace\nTranslator: Ann Moyo", editor.field(R.id.et_divine_hour).text.toString())
    }

    @Test
    fun slidesSplitOnBlankLinesDivineHourIsCleanedAndBlankSectionsDoNotProject() {
        val main = bulletinTab()
        val editor = newEditor(main)
        val preview = editor.findViewById<View>(R.id.btn_preview_slides)
        // With every section empty, preview only shows a toast and projects nothing.
        preview.performClick()
        assertEquals("Nothing to preview", ShadowToast.getTextOfLatestToast())
        assertFalse(ProjectionState.isProjecting())

        // Blank lines split slides, and any run of them, even a line holding only spaces, makes a
        // single break. Each section's first slide carries its heading and the text is trimmed,
        // giving four slides.
        editor.field(R.id.et_announcements).setText("Choir Friday\n\n\nCamp in May\n   \nPotluck")
        editor.field(R.id.et_call_to_worship).setText("  Come, let us sing  ")
        preview.performClick()
        val song = (ProjectionState.content.value as ProjectionState.Content.SongSlide).song
        assertEquals("Bulletin Preview", song.title)
        assertEquals(listOf("ANNOUNCEMENTS\nChoir Friday", "Camp in May", "Potluck", "CALL TO WORSHIP\nCome, let us sing"),
            song.getSlides())
        assertEquals(ProjectionActivity::class.java.name, shadowOf(editor).nextStartedActivity.component?.className)

        // A section holding only whitespace is saved as empty.
        editor.field(R.id.et_call_to_worship).setText(" \n ")
        // Cleaning drops the symbols №, — and ✝ but keeps the spaces around them, so "Hymn № 5 —
        // Grace ✝" becomes "Hymn  5  Grace". A line with text after a colon breaks there, giving
        // "Sermon:" and "Walking Home", while "Prayer:" with nothing after it stays as is.
        editor.field(R.id.et_divine_hour).setText("Hymn № 5 — Grace ✝\n\nSermon: Walking Home\nPrayer:")
        editor.field(R.id.et_bulletin_title).setText("Youth Sabbath")
        editor.findViewById<View>(R.id.btn_save_bulletin).performClick()
        val saved = BulletinRepository.bulletins.value.single()
        // The triple newline and the line of spaces each become one separator.
        assertEquals("Choir Friday\n\n---\n\nCamp in May\n\n---\n\nPotluck", saved.announcements)
        assertEquals("", saved.callToWorship)
        assertEquals("Hymn  5  Grace\n\n---\n\nSermon:\nWalking Home\nPrayer:", saved.divineHour)

        ProjectionState.stop()
        val rv = main.findViewById<RecyclerView>(R.id.rv_bulletins)
        waitFor { rv.adapter?.itemCount == 1 }
        // Projecting the empty call to worship does nothing: no projection, no stats count and no
        // projection screen.
        rv.firstRow().findViewById<View>(R.id.btn_project_call).performClick()
        assertFalse(ProjectionState.isProjecting())
        assertEquals(0, UsageStatsRepository.getStats().totalBulletins)
        // No activity may have been started at all, hence the null-safe calls.
        assertNotEquals(ProjectionActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        rv.firstRow().findViewById<View>(R.id.btn_project_divine).performClick()
        val divine = (ProjectionState.content.value as ProjectionState.Content.SongSlide).song
        // Divine hour slides split on the stored separators and keep the cleaned text.
        assertEquals(listOf("Hymn  5  Grace", "Sermon:\nWalking Home\nPrayer:"), divine.getSlides())
    }
}
