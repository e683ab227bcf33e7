/*
 * Screen for creating or editing a user song. It reads an optional "song" extra from the intent;
 * if present, the fields are filled from it and the save keeps its creation time. Saving trims
 * every field and requires a title and lyrics. It then builds a Song placed in the custom
 * collection, stores it through SongRepository and closes the screen.
 */
package com.ralneno

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.ralneno.data.SongRepository
import com.ralneno.databinding.ActivitySongEditorBinding
import com.ralneno.models.Song
import com.google.android.material.snackbar.Snackbar

/** Criar/editar uma música do usuário (sem categoria fixa — categoria é texto livre). */
class SongEditorActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySongEditorBinding
    /**
     * Null means a new song is being created; isEditing and the toolbar title depend on this.
     */
    private var existing: Song? = null

    private val isEditing get() = existing != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySongEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // API 33 and later use the typed getParcelableExtra; older versions fall back to the
        // deprecated untyped call.
        existing = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("song", Song::class.java) else @Suppress("DEPRECATION") intent.getParcelableExtra("song")

        supportActionBar?.title = if (isEditing) getString(R.string.edit_song) else getString(R.string.new_song)

        existing?.let {
            binding.etTitle.setText(it.title)
            binding.etArtist.setText(it.artist)
            binding.etCategory.setText(it.category)
            binding.etLyrics.setText(it.lyrics)
        }

        binding.btnSave.setOnClickListener { save() }
    }

    /**
     * The Up arrow just finishes, so any unsaved input is dropped.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) { finish(); true } else super.onOptionsItemSelected(item)

    private fun save() {
        // A null Editable text becomes an empty string instead of failing.
        val title = binding.etTitle.text?.toString()?.trim().orEmpty()
        val artist = binding.etArtist.text?.toString()?.trim().orEmpty()
        val cat = binding.etCategory.text?.toString()?.trim().orEmpty()
        val lyrics = binding.etLyrics.text?.toString()?.trim().orEmpty()

        // Title is checked first, so when both title and lyrics are blank only the title error
        // appears.
        if (title.isBlank()) { binding.layoutTitle.error = getString(R.string.error_title_required); return }
        if (lyrics.isBlank()) { binding.layoutLyrics.error = getString(R.string.error_lyrics_required); return }
        // Errors left from an earlier failed attempt are cleared once both checks pass.
        binding.layoutTitle.error = null
        binding.layoutLyrics.error = null

        // Copying from the existing song keeps any Song fields not set here; a new song starts
        // from Song() defaults. The collection is always forced to custom, and createdAt keeps the
        // original time when editing or uses the current time otherwise.
        val song = (existing ?: Song()).copy(
            title = title,
            artist = artist,
            category = cat,
            collectionFull = "Custom",
            collection = Song.COL_CUSTOM,
            lyrics = lyrics,
            createdAt = existing?.createdAt ?: System.currentTimeMillis()
        )

        SongRepository.save(song)
        Snackbar.make(binding.root, R.string.song_saved, Snackbar.LENGTH_SHORT).show()
        finish()
    }
}
