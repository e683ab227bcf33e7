/*
 * Keeps the app's bulletins as an in-memory list published through a StateFlow, mirrored as JSON
 * in private SharedPreferences along with the counter used for new ids. init must run first: it
 * opens the preferences, restores the counter and loads the saved list. save and delete each build
 * a new list from the current flow value and hand it to persist, which writes the list and counter
 * together and then publishes it to observers.
 */
package com.ralneno.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralneno.models.Bulletin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object BulletinRepository {
    private const val PREFS = "hxm_bulletins"
    private const val KEY_BULLETINS = "bulletins"
    private const val KEY_NEXT_ID = "next_id"

    private val gson = Gson()
    /**
     * Set only by init; calling save or delete before init throws because the lateinit property is
     * unassigned.
     */
    private lateinit var prefs: SharedPreferences

    private val _bulletins = MutableStateFlow<List<Bulletin>>(emptyList())
    val bulletins: StateFlow<List<Bulletin>> = _bulletins.asStateFlow()

    private var nextId = 1L

    fun init(ctx: Context) {
        prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        nextId = prefs.getLong(KEY_NEXT_ID, 1)
        load()
    }

    private fun load() {
        val json = prefs.getString(KEY_BULLETINS, null) ?: return
        val type = object : TypeToken<List<Bulletin>>() {}.type
        // Gson gives null for a stored JSON null, so the list falls back to empty.
        _bulletins.value = gson.fromJson(json, type) ?: emptyList()
    }

    private fun persist(list: List<Bulletin>) {
        prefs.edit()
            .putString(KEY_BULLETINS, gson.toJson(list))
            .putLong(KEY_NEXT_ID, nextId)
            .apply()
        // apply queues the disk write asynchronously, so observers see the new list even before it
        // reaches storage.
        _bulletins.value = list
    }

    fun save(bulletin: Bulletin) {
        val list = _bulletins.value.toMutableList()
        // An id of 0 marks a new bulletin: with nextId 5 it is stored as id 5, the counter becomes
        // 6 and both are written by persist.
        if (bulletin.id == 0L) {
            val b = bulletin.copy(id = nextId++)
            list.add(0, b) // most recent first
        } else {
            val idx = list.indexOfFirst { it.id == bulletin.id }
            // A nonzero id that is not in the list is inserted at the front rather than dropped.
            if (idx != -1) list[idx] = bulletin else list.add(0, bulletin)
        }
        persist(list)
    }

    fun delete(id: Long) {
        // An unknown id leaves the list unchanged, but it is still rewritten and republished.
        val list = _bulletins.value.filter { it.id != id }
        persist(list)
    }
}
