/*
 * Holds the single in-memory projection state: what is on screen (nothing, one song slide, or one
 * verse from a list of Bible verses) and whether the lower third is visible. Every change writes a
 * new immutable Content or Boolean into a StateFlow and then calls each registered listener, so
 * flow collectors and plain callbacks both learn of it. Song and verse navigation only act while
 * content of their own kind is showing, and only move within the slide or verse range. stop()
 * returns to None, which isProjecting() reports as false.
 */
package com.ralneno

import com.ralneno.bible.BibleVerse
import com.ralneno.models.Song
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Singleton em memória com o estado atual da projeção. */
object ProjectionState {

    sealed class Content {
        object None : Content()

        data class SongSlide(val song: Song, val slideIndex: Int) : Content()

        data class BibleSlide(val verses: List<BibleVerse>, val verseIndex: Int) : Content()
    }

    private val _content = MutableStateFlow<Content>(Content.None)
    val content: StateFlow<Content> = _content.asStateFlow()

    /**
     * Starts true, so the lower third is shown until toggled or set off.
     */
    private val _isLowerThirdVisible = MutableStateFlow(true)

    /** Visibilidade do terceiro-inferior — alternável via toggleLowerThird(). */
    val isLowerThirdVisible: StateFlow<Boolean> = _isLowerThirdVisible.asStateFlow()

    /**
     * Listeners live in a plain list and run in registration order on the calling thread; adding
     * the same lambda twice makes it fire twice, and remove drops only one occurrence.
     */
    private val listeners = mutableListOf<() -> Unit>()
    fun addListener(l: () -> Unit) { listeners.add(l) }
    fun removeListener(l: () -> Unit) { listeners.remove(l) }
    private fun notifyListeners() { listeners.forEach { it.invoke() } }

    fun toggleLowerThird() {
        _isLowerThirdVisible.value = !_isLowerThirdVisible.value
        notifyListeners()
    }

    fun setLowerThirdVisible(v: Boolean) {
        _isLowerThirdVisible.value = v
        notifyListeners()
    }

    fun isProjecting(): Boolean = _content.value !is Content.None

    // ---- Músicas ----
    fun projectSong(song: Song, slideIndex: Int = 0) {
        // slideIndex is stored as given, with no range check against the song's slide count.
        _content.value = Content.SongSlide(song, slideIndex)
        notifyListeners()
    }

    fun nextSlide() {
        val c = _content.value as? Content.SongSlide ?: return
        // With slideCount 5 and slideIndex 4 the index stays 4, yet listeners are still notified.
        if (c.slideIndex < c.song.slideCount - 1) _content.value = Content.SongSlide(c.song, c.slideIndex + 1)
        notifyListeners()
    }

    fun prevSlide() {
        val c = _content.value as? Content.SongSlide ?: return
        if (c.slideIndex > 0) _content.value = Content.SongSlide(c.song, c.slideIndex - 1)
        notifyListeners()
    }

    fun goToSlide(i: Int) {
        val c = _content.value as? Content.SongSlide ?: return
        // Out-of-range targets leave the slide unchanged: with slideCount 3, goToSlide(3) keeps
        // the current index but still notifies.
        if (i in 0 until c.song.slideCount) _content.value = Content.SongSlide(c.song, i)
        notifyListeners()
    }

    // ---- Versículos ----
    fun projectVerse(verses: List<BibleVerse>, index: Int) {
        // The index is not checked against verses.size here.
        _content.value = Content.BibleSlide(verses, index)
        notifyListeners()
    }

    fun nextVerse() {
        val c = _content.value as? Content.BibleSlide ?: return
        // With 3 verses and verseIndex 2 nothing moves, but listeners still run.
        if (c.verseIndex < c.verses.size - 1) _content.value = Content.BibleSlide(c.verses, c.verseIndex + 1)
        notifyListeners()
    }

    fun prevVerse() {
        val c = _content.value as? Content.BibleSlide ?: return
        if (c.verseIndex > 0) _content.value = Content.BibleSlide(c.verses, c.verseIndex - 1)
        notifyListeners()
    }

    fun goToVerse(i: Int) {
        val c = _content.value as? Content.BibleSlide ?: return
        if (i in 0 until c.verses.size) _content.value = Content.BibleSlide(c.verses, i)
        notifyListeners()
    }

    fun stop() { _content.value = Content.None; notifyListeners() }
}
