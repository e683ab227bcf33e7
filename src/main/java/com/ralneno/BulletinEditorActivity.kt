/*
 * Edits a bulletin's title and three text sections (announcements, call to worship and divine
 * hour). The fields are filled either from an existing bulletin passed in the intent, or from text
 * read out of a picked image with ML Kit text recognition or out of a PDF with PdfBox. Both
 * imports end in distributeText, which sorts the raw text into the three fields by header keywords
 * and retitles the bulletin. previewSlides and save both pass the fields through formatForSlides,
 * so projection and storage see the same slide breaks. Preview projects them as a temporary Song,
 * while save stores a Bulletin and closes the screen.
 */
package com.ralneno

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.ralneno.data.BulletinRepository
import com.ralneno.databinding.ActivityBulletinEditorBinding
import com.ralneno.models.Bulletin
import com.ralneno.models.Song
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BulletinEditorActivity : AppCompatActivity() {

    private lateinit var viewBinding: ActivityBulletinEditorBinding
    /**
     * Stays 0 unless an existing bulletin was passed in; save always writes this id back, so an
     * edit keeps the id it came with.
     */
    private var bulletinId: Long = 0
    private val recognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    /**
     * Kept from the loaded bulletin; for a new one it is the time this activity object was
     * created, not the time of saving.
     */
    private var bulletinDate: Long = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityBulletinEditorBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // The fields are prefilled with the stored text as-is, which save had already run through
        // formatForSlides, so it may already hold the --- separators.
        val bulletin = intent.getParcelableExtra<Bulletin>("bulletin")
        if (bulletin != null) {
            bulletinId = bulletin.id
            bulletinDate = bulletin.date
            viewBinding.etBulletinTitle.setText(bulletin.title)
            viewBinding.etAnnouncements.setText(bulletin.announcements)
            viewBinding.etCallToWorship.setText(bulletin.callToWorship)
            viewBinding.etDivineHour.setText(bulletin.divineHour)
        }

        viewBinding.btnCaptureImage.setOnClickListener { pickImage() }
        viewBinding.btnImportPdf.setOnClickListener { pickPdf() }
        viewBinding.btnPreviewSlides.setOnClickListener { previewSlides() }
        viewBinding.btnSaveBulletin.setOnClickListener { save() }
    }

    /**
     * Blocks separated by one or more blank or whitespace-only lines become slides. For example,
     * "A\n\n\nB" gives "A\n\n---\n\nB". Blank input gives "". A block holding only the separator is
     * dropped, so text already formatted (an edited bulletin) comes back unchanged.
     */
    private fun formatForSlides(input: String, isDivineHour: Boolean = false): String {
        if (input.isBlank()) return ""
        var processed = input

        // Step 1 keeps \s, so newlines survive it and the blank-line split at the end still finds
        // slide breaks.
        if (isDivineHour) {
            // 1. Remove everything except English alphanumerics, whitespace and basic punctuation
            processed = processed.replace(Regex("[^a-zA-Z0-9\\s\\.\\,\\:\\-\\!\\?\\(\\)]"), "")
            
            // 2. Force a newline after the first colon of a line (for headers like "Matthew: Subtitle")
            val lines = processed.lines().map { line ->
                val firstColon = line.indexOf(':')
                // A colon that ends the line is left alone, so a header already split by an
                // earlier save stays unchanged. "Matthew: Subtitle" becomes "Matthew:" and
                // "Subtitle" joined by a single newline, so both stay on the same slide.
                if (firstColon != -1 && firstColon < line.length - 1) {
                    line.substring(0, firstColon + 1) + "\n" + line.substring(firstColon + 1).trim()
                } else {
                    line
                }
            }
            processed = lines.joinToString("\n")
        }

        // Final formatting: Split by empty lines and join with the '---' separator
        return processed.split(Regex("\\n\\s*\\n+"))
            .map { it.trim() }
            .filter { it.isNotBlank() && it != "---" }
            .joinToString("\n\n---\n\n")
    }

    private fun previewSlides() {
        val annRaw = viewBinding.etAnnouncements.text.toString()
        val callRaw = viewBinding.etCallToWorship.text.toString()
        val divRaw = viewBinding.etDivineHour.text.toString()
        val titleText = viewBinding.etBulletinTitle.text.toString().ifBlank { "Bulletin Preview" }

        val ann = formatForSlides(annRaw)
        val call = formatForSlides(callRaw)
        val div = formatForSlides(divRaw, true)

        val sb = StringBuilder()
        if (ann.isNotBlank()) {
            // Each heading is joined to the first slide of its section, and a separator follows
            // announcements and call to worship in case another section comes after.
            sb.append("ANNOUNCEMENTS\n").append(ann).append("\n\n---\n\n")
        }
        if (call.isNotBlank()) {
            sb.append("CALL TO WORSHIP\n").append(call).append("\n\n---\n\n")
        }
        if (div.isNotBlank()) {
            sb.append("DIVINE HOUR\n").append(div)
        }
        
        // Remove trailing separator if present
        val fullText = sb.toString().trimEnd('-', '\n', ' ')
        
        // Blank only when all three sections format to nothing. For example, announcements "A"
        // alone builds "ANNOUNCEMENTS\nA\n\n---\n\n", which the trim above cuts to
        // "ANNOUNCEMENTS\nA".
        if (fullText.isBlank()) {
            Toast.makeText(this, "Nothing to preview", Toast.LENGTH_SHORT).show()
            return
        }

        // The preview is shown as a temporary song with id -1 and category "BULLETIN".
        val song = Song(
            id = -1,
            title = titleText,
            category = "BULLETIN",
            lyrics = fullText
        )
        
        // The projected song is set before ProjectionActivity starts, and the same song is also
        // passed to it as the "song" extra.
        ProjectionState.projectSong(song)
        val intent = Intent(this, ProjectionActivity::class.java).putExtra("song", song)
        startActivity(intent)
    }

    private fun pickImage() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // The request codes 2001 and 2002 are what onActivityResult matches to choose image or PDF
        // handling.
        startActivityForResult(intent, 2001)
    }

    private fun pickPdf() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "application/pdf"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(intent, 2002)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result with no data or no Uri, is ignored without any message.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                2001 -> data.data?.let { processImage(it) }
                2002 -> data.data?.let { processPdf(it) }
            }
        }
    }

    private fun processImage(uri: Uri) {
        viewBinding.pbProcessing.visibility = View.VISIBLE
        try {
            // Reading the image can throw before recognition starts; the catch hides the progress
            // bar and says so.
            val image = InputImage.fromFilePath(this, uri)
            // process runs asynchronously, so this method returns at once; a listener later hides
            // the progress bar, and on success hands the recognized text to distributeText.
            recognizer.process(image)
                .addOnSuccessListener { viewBinding.pbProcessing.visibility = View.GONE; distributeText(it.text) }
                .addOnFailureListener { viewBinding.pbProcessing.visibility = View.GONE; Toast.makeText(this, "OCR Failed: ${it.message}", Toast.LENGTH_SHORT).show() }
        } catch (e: Exception) { viewBinding.pbProcessing.visibility = View.GONE; Toast.makeText(this, "OCR Failed: ${e.message}", Toast.LENGTH_SHORT).show() }
    }

    private fun processPdf(uri: Uri) {
        viewBinding.pbProcessing.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val text = withContext(Dispatchers.IO) {
                    // A null stream yields "", which distributeText handles by finding no sections
                    // and showing its fallback message.
                    contentResolver.openInputStream(uri)?.use { inputStream ->
                        val document = PDDocument.load(inputStream)
                        val stripper = PDFTextStripper()
                        // The document is closed even when text extraction throws, and use closes
                        // the input stream.
                        try { stripper.getText(document) } finally { document.close() }
                    } ?: ""
                }
                // After withContext returns, the coroutine is back on lifecycleScope's main
                // dispatcher, so the views can be touched here.
                viewBinding.pbProcessing.visibility = View.GONE
                distributeText(text)
            } catch (e: Exception) {
                viewBinding.pbProcessing.visibility = View.GONE
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@BulletinEditorActivity, "PDF Import Failed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun distributeText(text: String) {
        val announcements = StringBuilder()
        val callToWorship = StringBuilder()
        val divineHour = StringBuilder()
        
        var currentSection = 0 // 0: None, 1: Ann, 2: Call, 3: Divine
        var consecutiveBlankLines = 0

        // Walks the lines once as a state machine. A header keyword switches the section, and each
        // section has its own end rule, after which lines are dropped until the next header.
        val lines = text.lines()
        for (line in lines) {
            val trimmed = line.trim()
            val upper = trimmed.uppercase()
            
            // Section headers switch the current section
            if (upper.contains("ANNOUNCEMENT")) {
                // The announcements header line itself is skipped, while the other two headers
                // fall through and are handled by their new section below. Because the checks run
                // in this order, a line naming both ANNOUNCEMENT and CALL TO WORSHIP opens
                // announcements, and a header word inside any section's text also switches the
                // section.
                currentSection = 1
                consecutiveBlankLines = 0
                continue
            } else if (upper.contains("CALL TO WORSHIP")) {
                currentSection = 2
                consecutiveBlankLines = 0
            } else if (upper.contains("CHURCH AT WORSHIP")) {
                currentSection = 3
                consecutiveBlankLines = 0
            }

            if (trimmed.isEmpty()) {
                consecutiveBlankLines++
            } else {
                consecutiveBlankLines = 0
            }

            // State-specific capture
            when (currentSection) {
                1 -> {
                    // The first blank line is kept and the second ends the section without being
                    // added. For example, "X", "", "" gives "X\n\n" before the final trim.
                    if (consecutiveBlankLines >= 2) {
                        currentSection = 0 // Exit after 2 gaps
                        continue
                    }
                    announcements.append(line).append("\n")
                }
                2 -> {
                    // The line is appended before the end checks, including the CALL TO WORSHIP
                    // header and any blank lines.
                    callToWorship.append(line).append("\n")
                    if (upper.contains("AMEN") && consecutiveBlankLines >= 2) {
                        currentSection = 0
                        continue
                    }
                    // End of Call to Worship usually ends with "Amen" followed by a gap
                    if (consecutiveBlankLines >= 2 && callToWorship.toString().uppercase().contains("AMEN")) {
                        // Ends at the second consecutive blank line once any earlier line
                        // contained AMEN; without an AMEN the section runs until the next header.
                        currentSection = 0
                    }
                }
                3 -> {
                    // Divine Hour content starts at its "DIVINE HOUR" header line
                    if (upper.contains("DIVINE HOUR")) {
                         divineHour.setLength(0) // Start fresh
                    }
                    
                    // Lines of section 3 before a DIVINE HOUR line, such as the CHURCH AT WORSHIP
                    // header, are dropped, and a later DIVINE HOUR line restarts the capture.
                    if (divineHour.isNotEmpty() || upper.contains("DIVINE HOUR")) {
                        divineHour.append(line).append("\n")
                    }
                    
                    // Exit Divine Hour once the translator line is reached
                    if (upper.contains("TRANSLATOR")) {
                        // The TRANSLATOR line itself is appended before leaving, provided capture
                        // had started.
                        currentSection = 0
                    }
                }
            }
        }

        // Final Polish
        viewBinding.etAnnouncements.setText(announcements.toString().trim())
        viewBinding.etCallToWorship.setText(callToWorship.toString().trim())
        viewBinding.etDivineHour.setText(divineHour.toString().trim())
        
        // Title the bulletin with the current date
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // The title is replaced with today's date on every import, even when editing an older
        // bulletin whose bulletinDate is kept.
        val dateStr = sdf.format(Date())
        viewBinding.etBulletinTitle.setText("Bulletin - $dateStr")

        // Fallback if categorization failed
        if (announcements.isEmpty() && callToWorship.isEmpty() && divineHour.isEmpty()) {
            // The check uses the untrimmed builders, so a section that captured only blank lines
            // counts as found and prevents this fallback.
            viewBinding.etAnnouncements.setText(text)
            Toast.makeText(this, "Text extracted but sections not found. Please arrange manually.", Toast.LENGTH_LONG).show()
        }
    }

    private fun save() {
        val title = viewBinding.etBulletinTitle.text.toString().trim()
        // An empty or whitespace-only title stops the save and keeps the screen open.
        if (title.isEmpty()) { Toast.makeText(this, "Please enter a title", Toast.LENGTH_SHORT).show(); return }
        
        // Sections are stored already split into slides, and because separator-only blocks are
        // dropped, formatted text passed through again keeps its slide breaks.
        val bulletin = Bulletin(
            id = bulletinId, 
            date = bulletinDate, 
            title = title, 
            announcements = formatForSlides(viewBinding.etAnnouncements.text.toString()), 
            callToWorship = formatForSlides(viewBinding.etCallToWorship.text.toString()), 
            divineHour = formatForSlides(viewBinding.etDivineHour.text.toString(), true)
        )
        
        BulletinRepository.save(bulletin)
        // finish closes the editor right after save returns; nothing here reports whether the save
        // succeeded.
        finish()
    }
}
