/*
 * Hosts the bottom navigation and mirrors projected content onto an external display. setupHdmi
 * registers a DisplayManager listener and also handles displays already attached at startup. It
 * puts a LyricsPresentation on a non-default display and reports connection state to CastManager.
 * Two lifecycle-scoped coroutines collect ProjectionState.content and StreamManager.status to
 * refresh the presentation and toggle the indicator dots. onDestroy unregisters the listener,
 * calls CastManager.cleanup and dismisses the presentation.
 */
package com.ralneno

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.media.MediaRouteSelector
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.ralneno.cast.CastManager
import com.ralneno.databinding.ActivityMainBinding
import com.ralneno.presentation.LyricsPresentation
import com.ralneno.stream.StreamManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding
    private lateinit var displayManager: DisplayManager
    /**
     * Holds at most one live presentation, which is replaced for each newly handled external
     * display. With two external displays, only the last one handled shows content.
     */
    var presentation: LyricsPresentation? = null
    private var displayListener: DisplayManager.DisplayListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNav()
        setupHdmi()
        observeProjection()
        observeStream()
        
        checkPermissions()
        
        // Give the cast button a selector, falling back to an empty one
        binding.btnCast.routeSelector = CastManager.selector ?: MediaRouteSelector.EMPTY
    }
    
    /**
     * Only permissions not yet granted are requested, all in one batch under request code 1001.
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
     * skip it.
     */
    private fun checkPermissions() {
        val permissions = mutableListOf<String>()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 1001)
        }
    }

    private fun setupNav() {
        // The cast assumes the layout's nav_host is a NavHostFragment. If it is missing or of
        // another type, this throws and onCreate fails.
        val nav = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        binding.bottomNav.setupWithNavController(nav)
        // Update toolbar title on destination change
        nav.addOnDestinationChangedListener { _, dest, _ ->
            binding.tvToolbarTitle.text = when (dest.id) {
                // Any destination not listed, including nav_dashboard, shows the app name.
                R.id.nav_dashboard -> getString(R.string.app_name)
                R.id.nav_songs     -> getString(R.string.nav_songs)
                R.id.nav_bible     -> getString(R.string.nav_bible)
                R.id.nav_bulletin  -> getString(R.string.nav_bulletin)
                R.id.nav_settings  -> getString(R.string.nav_settings)
                else               -> getString(R.string.app_name)
            }
        }
    }

    private fun setupHdmi() {
        displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        displayManager.registerDisplayListener(object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(id: Int) {
                // getDisplay can return null if the display is already gone. The default display
                // is skipped, so only a secondary screen gets a presentation.
                val d = displayManager.getDisplay(id) ?: return
                if (d.displayId != Display.DEFAULT_DISPLAY) {
                    onExternalDisplay(d)
                    CastManager.setHdmiConnected(true)
                }
            }
            override fun onDisplayRemoved(id: Int) {
                // Any removal dismisses the presentation, even one shown on a different display.
                // The connection state is then recomputed with the removed id explicitly excluded.
                presentation?.dismiss()
                presentation = null
                val remains = displayManager.displays.any { it.displayId != Display.DEFAULT_DISPLAY && it.displayId != id }
                CastManager.setHdmiConnected(remains)
            }
            override fun onDisplayChanged(id: Int) {}
        }.also { displayListener = it }, null)

        // The listener reports only later changes, so displays attached before registration are
        // handled here. With none attached, CastManager receives false.
        val displays = displayManager.displays.filter { it.displayId != Display.DEFAULT_DISPLAY }
        CastManager.setHdmiConnected(displays.isNotEmpty())
        displays.forEach { onExternalDisplay(it) }
    }

    private fun onExternalDisplay(d: Display) {
        presentation?.dismiss()
        // update() runs right after show() so the new screen draws current content instead of
        // waiting for the next emission.
        presentation = LyricsPresentation(this, d).also { it.show(); it.update() }
    }

    private fun observeProjection() {
        lifecycleScope.launch {
            // collectLatest cancels an unfinished block when new content arrives. The dot follows
            // ProjectionState.isProjecting at each emission, not the emitted value itself.
            ProjectionState.content.collectLatest {
                presentation?.update()
                binding.ivProjectDot.visibility = if (ProjectionState.isProjecting()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun observeStream() {
        lifecycleScope.launch {
            // The stream dot shows only while the latest status reports isRunning.
            StreamManager.status.collectLatest { s ->
                binding.ivStreamDot.visibility = if (s.isRunning) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // displayListener stays null only if setupHdmi never reached registration. The
        // presentation is dismissed, but the field is not cleared.
        displayListener?.let { displayManager.unregisterDisplayListener(it) }
        CastManager.cleanup()
        presentation?.dismiss()
    }
}
