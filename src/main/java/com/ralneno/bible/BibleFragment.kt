/*
 * Lets the user browse scripture in one RecyclerView, drilling from books to chapters to verses,
 * or search with a text query, and opens a projection screen when a verse is tapped. The current
 * level, chosen book and chosen chapter are shared state: list taps and breadcrumb buttons set
 * them, then call navigate, which refreshes the breadcrumb and runs the matching loader. Version
 * chips switch the repository's active version, and a collector keeps their checked state matching
 * it. Setup order matters, because navigate(Level.BOOKS) submits to the adapter that setupList
 * creates.
 */
package com.ralneno.bible

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.ralneno.R
import com.ralneno.data.UsageStatsRepository
import com.ralneno.databinding.FragmentBibleBinding
import com.ralneno.models.UsageEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BibleFragment : Fragment() {

    /**
     * SEARCH is entered only through doSearch; navigate loads nothing for it and only refreshes
     * the breadcrumb.
     */
    enum class Level { BOOKS, CHAPTERS, VERSES, SEARCH }

    private var _b: FragmentBibleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _b is null and this
     * throws.
     */
    private val b get() = _b!!
    /**
     * Assigned in setupList; any loader run before that throws because the property is lateinit.
     */
    internal lateinit var listAdapter: BibleListAdapter

    /**
     * The loaders read these fields, and updateBreadcrumb labels its buttons and title from them.
     */
    private var level   = Level.BOOKS
    private var book    = ""
    private var chapter = 0
    /**
     * Holds either the 400 ms debounce coroutine or, once doSearch runs, the search coroutine
     * itself, so a single cancel stops whichever is pending.
     */
    private var searchJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentBibleBinding.inflate(inflater, container, false); return b.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupVersionChips()
        setupList()
        setupSearch()
        setupBreadcrumb()
        navigate(Level.BOOKS)
    }

    // ── Version chips ─────────────────────────────────────────────────────────

    private fun setupVersionChips() {
        // Build version chips dynamically from BibleVersion enum
        b.chipGroupVersion.removeAllViews()

        // Adds one chip per enum value, labelled with its abbreviation.
        BibleVersion.values().forEach { ver ->
            val chip = Chip(requireContext()).apply {
                text = ver.abbr
                isCheckable = true
                // The checked state is set before the listener is attached, so building the chips
                // never calls setVersion.
                isChecked = ver == BibleRepository.active.value
                chipBackgroundColor = requireContext().getColorStateList(R.color.version_chip_bg)
                setTextColor(requireContext().getColorStateList(R.color.version_chip_text))
                chipStrokeWidth = 1.5f
                chipStrokeColor = requireContext().getColorStateList(R.color.version_chip_bg)
                setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        BibleRepository.setVersion(ver)
                        // Only the verse level is reloaded here; other lists stay as they are.
                        if (level == Level.VERSES) navigate(Level.VERSES)
                    }
                }
            }
            b.chipGroupVersion.addView(chip)
        }

        // Keep chips in sync if version changes programmatically
        viewLifecycleOwner.lifecycleScope.launch {
            // A chip is checked only if its text equals the new version's abbreviation. Non-Chip
            // children are skipped. The collector runs in the view lifecycle scope, so it stops
            // with the view.
            BibleRepository.active.collectLatest { ver ->
                for (i in 0 until b.chipGroupVersion.childCount) {
                    val chip = b.chipGroupVersion.getChildAt(i) as? Chip ?: continue
                    chip.isChecked = chip.text == ver.abbr
                }
            }
        }
    }

    // ── Adapter ───────────────────────────────────────────────────────────────

    private fun setupList() {
        // Setting book or chapter before navigate matters, because the loaders read those fields.
        // Picking a book leaves chapter unchanged.
        listAdapter = BibleListAdapter { item ->
            when (item) {
                is BibleItem.Book    -> { book = item.name;    navigate(Level.CHAPTERS) }
                is BibleItem.Chapter -> { chapter = item.number; navigate(Level.VERSES)   }
                is BibleItem.Verse   -> projectVerse(item.verse)
                is BibleItem.Header  -> Unit   // ignore header taps
            }
        }
        b.rvBible.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listAdapter
            // Lists are replaced whole at each level, and no item animations run.
            itemAnimator = null
        }
    }

    // ── Search ────────────────────────────────────────────────────────────────

    private fun setupSearch() {
        b.etBibleSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A query of 3 or more characters searches after 400 ms with no further typing.
                // Clearing the field returns to the book list. With 1 or 2 characters the list
                // stays as it is. For example, typing "lo" then "lov" starts one search; deleting
                // back to "lo" cancels it.
                val q = s?.toString()?.trim() ?: ""
                // Also cancels a search that is still running, so its results never replace newer
                // ones; its progress bar goes with it.
                searchJob?.cancel()
                b.pbBible.isVisible = false
                if (q.length >= 3) searchJob = viewLifecycleOwner.lifecycleScope.launch {
                    delay(400); doSearch(q)
                } else if (q.isEmpty()) navigate(Level.BOOKS)
            }
        })
    }

    private fun doSearch(q: String) {
        // The level is set first so updateBreadcrumb shows the search title.
        level = Level.SEARCH
        updateBreadcrumb()
        b.pbBible.isVisible = true
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            val results = BibleRepository.search(q)
            b.pbBible.isVisible = false
            // Results become Verse items, so tapping one projects it as a verse.
            listAdapter.submitList(results.map { BibleItem.Verse(it) })
            b.tvBibleEmpty.isVisible = results.isEmpty()
            b.tvBibleEmpty.text = if (results.isEmpty()) getString(R.string.no_results, q) else ""
        }
    }

    // ── Breadcrumb ────────────────────────────────────────────────────────────

    private fun setupBreadcrumb() {
        b.btnBreadBooks.setOnClickListener   { navigate(Level.BOOKS)    }
        b.btnBreadBook.setOnClickListener    { navigate(Level.CHAPTERS) }
        b.btnBreadChapter.setOnClickListener { navigate(Level.VERSES)   }
    }

    private fun navigate(l: Level) {
        level = l; updateBreadcrumb()
        when (l) {
            Level.BOOKS    -> loadBooks()
            Level.CHAPTERS -> loadChapters()
            Level.VERSES   -> loadVerses()
            // Reached only if SEARCH is passed in; the level and breadcrumb still update.
            Level.SEARCH   -> Unit
        }
    }

    private fun loadBooks() {
        viewLifecycleOwner.lifecycleScope.launch {
            val books = BibleRepository.books()
            // Build grouped list with headers
            val items = mutableListOf<BibleItem>()
            var lastTestament = ""
            // One Header goes before each run of consecutive books sharing a testament. For books
            // with testaments A, A, B the list is Header A, book, book, Header B, book.
            books.forEach { bk ->
                val t = BibleBooks.testament(bk)
                if (t != lastTestament) {
                    items += BibleItem.Header(t)
                    lastTestament = t
                }
                items += BibleItem.Book(bk)
            }
            listAdapter.submitList(items)
            b.rvBible.scrollToPosition(0)
            b.tvBibleEmpty.isVisible = false
        }
    }

    private fun loadChapters() {
        viewLifecycleOwner.lifecycleScope.launch {
            val chs = BibleRepository.chapters(book)
            listAdapter.submitList(chs.map { BibleItem.Chapter(it) })
            b.rvBible.scrollToPosition(0)
            // The book button also leads back here from a search.
            b.tvBibleEmpty.isVisible = false
        }
    }

    private fun loadVerses() {
        // Only the verse loader and search show the progress bar.
        b.pbBible.isVisible = true
        viewLifecycleOwner.lifecycleScope.launch {
            val vs = BibleRepository.verses(book, chapter)
            b.pbBible.isVisible = false
            listAdapter.submitList(vs.map { BibleItem.Verse(it) })
            b.rvBible.scrollToPosition(0)
        }
    }

    private fun updateBreadcrumb() {
        b.btnBreadBooks.isVisible   = true
        // The book button shows at the chapter, verse and search levels; the chapter button shows
        // only at the verse level.
        b.btnBreadBook.isVisible    = level != Level.BOOKS
        b.btnBreadBook.text         = book
        b.btnBreadChapter.isVisible = level == Level.VERSES
        b.btnBreadChapter.text      = "Ch.$chapter"
        b.tvBibleTitle.text = when (level) {
            Level.BOOKS    -> getString(R.string.bible_title)
            Level.CHAPTERS -> book
            Level.VERSES   -> "$book $chapter"
            Level.SEARCH   -> "Search"
        }
    }

    // ── Project verse ─────────────────────────────────────────────────────────

    private fun projectVerse(verse: BibleVerse) {
        // The event is logged before the projection screen opens.
        UsageStatsRepository.logEvent(UsageEvent.TYPE_BIBLE, verse.version.abbr, verse.reference)
        val intent = Intent(requireContext(), BibleProjectionActivity::class.java).apply {
            // The receiving activity must read these same extra keys.
            putExtra("book",    verse.book)
            putExtra("chapter", verse.chapter)
            putExtra("verse",   verse.verse)
            putExtra("version", verse.version.abbr)
        }
        startActivity(intent)
    }

    /**
     * Clearing the binding here makes any later access through b throw. Coroutines in the view
     * lifecycle scope are cancelled when the view is destroyed.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
