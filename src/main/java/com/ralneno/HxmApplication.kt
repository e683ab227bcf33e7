/*
 * Runs once per process, before any activity, and initialises each app-wide singleton with the
 * application context. It then schedules sync through SyncManager and finally calls
 * SongLoader.seedIfNeeded, which comes after SongRepository.init and the other initialisers.
 */
package com.ralneno

import android.app.Application
import com.ralneno.bible.BibleRepository
import com.ralneno.cast.CastManager
import com.ralneno.data.AppSettings
import com.ralneno.data.BulletinRepository
import com.ralneno.data.SongLoader
import com.ralneno.data.SongRepository
import com.ralneno.data.UsageStatsRepository
import com.ralneno.stream.RtmpServerManager
import com.ralneno.stream.RtspServerManager
import com.ralneno.stream.StreamManager
import com.ralneno.stream.SyncManager
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader

class HxmApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppSettings.init(this)
        SongRepository.init(this)
        BibleRepository.init(this)
        BulletinRepository.init(this)
        CastManager.init(this)
        RtspServerManager.init(this)
        RtmpServerManager.init(this)
        StreamManager.init(this)
        // PDFBox on Android needs this resource loader initialised before any PDF parsing.
        PDFBoxResourceLoader.init(this)
        UsageStatsRepository.init(this)
        SyncManager.scheduleSync(this)

        SongLoader.seedIfNeeded(this)
    }
}
