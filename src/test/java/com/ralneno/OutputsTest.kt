/*
 * Robolectric tests that drive MainActivity together with the shared output objects
 * (ProjectionState, CastManager, StreamManager and the RTSP and RTMP server managers) and check
 * what each one puts on screen. Each test builds the activity with setup() and then idles the main
 * looper, so that posted work and collected state have landed before any assertion. These objects
 * outlive a single test, so reset() first brings projection back to a known state. The
 * second-screen test adds and removes shadow displays, the cast test feeds a hand-made provider
 * into the process-wide router, and the stream tests call the managers' lifecycle callbacks in the
 * order a session would.
 */
package com.ralneno

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import android.content.IntentFilter
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouter
import com.ralneno.cast.CastManager
import com.ralneno.cast.CastState
import com.ralneno.data.AppSettings
import com.ralneno.data.SongRepository
import com.ralneno.models.ProjectionMode
import com.ralneno.stream.NetworkUtils
import com.ralneno.stream.RtmpServerConfig
import com.ralneno.stream.RtmpServerManager
import com.ralneno.stream.RtmpServerState
import com.ralneno.stream.RtspServerConfig
import com.ralneno.stream.RtspServerManager
import com.ralneno.stream.RtspState
import com.ralneno.stream.StreamConfig
import com.ralneno.stream.StreamManager
import com.ralneno.stream.StreamProtocol
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowLooper

/** Second screen, Cast and stream outputs, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OutputsTest {

    /**
     * A getter, not a stored field, so each read returns the application Robolectric built for the
     * test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // ProjectionState is a process-wide object, so content projected by an earlier test would
        // otherwise still be showing when the next one starts.
        ProjectionState.stop()
        // Restores the lower-third flag, so the bar checks below never depend on what an earlier
        // test left behind.
        ProjectionState.setLowerThirdVisible(true)
    }

    /**
     * setup() runs create, start and resume. The idle that follows runs whatever those callbacks
     * posted, so the status rows already hold their first texts.
     */
    private fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    /**
     * Turns the TextView's CharSequence into a String, so it compares equal to the plain string
     * literals in the assertions.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked background image
    fun secondScreenShowsTheProjectedSongAndTheLowerThirdBarWithItsMargins() {
        // first() throws if the seeded library has no song with this title, and that stops the
        // test before any display work begins.
        val song = SongRepository.getAll().first { it.title == "Bright Gate" }
        // Keeps the controller and not only the activity, because the end of the test calls
        // destroy() on it.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        assertEquals("Not connected", activity.text(R.id.tv_hdmi_status))
        assertNull(activity.presentation)

        // Adding a shadow display is what lets the activity notice a second screen. After the idle
        // it must have built a presentation bound to that display's id.
        val displayId = ShadowDisplayManager.addDisplay("w1280dp-h720dp")
        ShadowLooper.idleMainLooper()
        val p = activity.presentation!!
        assertTrue(p.isShowing)
        assertEquals(displayId, p.display.displayId)
        assertEquals("Connected", activity.text(R.id.tv_hdmi_status))
        // Children of the presentation root are read by position: 0 is the background image, 1 the
        // video, 2 the idle logo, 3 the full-screen text block and 4 the lower-third bar.
        val root = p.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals(View.VISIBLE, root.getChildAt(2).visibility) // logo while idle

        val picture = File(app.cacheDir, "backdrop.png")
        // Writes a real 32 by 18 PNG. NATIVE graphics mode lets it decode, and the width of 32
        // later proves that this picked file reached the ImageView.
        picture.outputStream().use { Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.findViewById<View>(R.id.nav_settings).performClick()
        ShadowLooper.idleMainLooper()
        val settings = activity.findViewById<ExpandableListView>(R.id.expandable_settings)
        // Group 4 of the Settings list holds the background choice. inGroup expands and lays it
        // out, so the radio button and the picker row exist to be clicked.
        settings.inGroup<View>(4, R.id.rb_bg_image).performClick()
        settings.inGroup<View>(4, R.id.row_select_bg_image).performClick()
        // The click starts an image picker. receiveResult hands the file URI back through the
        // activity-result path, just as a real pick would.
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals("image/*", picker.type)
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        activity.findViewById<View>(R.id.nav_dashboard).performClick()
        // Projects starting at slide index 1, the song's second slide, whose two lines the
        // full-screen block must show while the logo hides.
        ProjectionState.projectSong(song, 1)
        ShadowLooper.idleMainLooper()
        val bgImage = root.getChildAt(0) as ImageView
        assertEquals(View.VISIBLE, bgImage.visibility)
        assertEquals(32, bgImage.drawable.intrinsicWidth)
        val fs = root.getChildAt(3) as ViewGroup
        assertEquals(View.GONE, root.getChildAt(2).visibility)
        assertEquals("Bright Gate", (fs.getChildAt(0) as TextView).text.toString())
        assertEquals("Open the bright gate\nNo one walks alone", (fs.getChildAt(1) as TextView).text.toString())

        // The four margins are percentages: left and right apply to the root width, top and bottom
        // to the bar height.
        AppSettings.projectionMode = ProjectionMode.LOWER_THIRD
        AppSettings.ltMarginLeftPct = 20; AppSettings.ltMarginTopPct = 30
        AppSettings.ltMarginRightPct = 5; AppSettings.ltMarginBottomPct = 25
        // Moves to index 2, the last slide, so the presentation redraws with the new lower-third
        // settings.
        ProjectionState.nextSlide()
        ShadowLooper.idleMainLooper()
        val bar = root.getChildAt(4) as ViewGroup
        val inner = bar.getChildAt(1) as LinearLayout
        assertEquals(View.GONE, fs.visibility)
        assertEquals(View.GONE, bgImage.visibility)
        assertEquals(View.VISIBLE, bar.visibility)
        // In lower third the slide's lines are joined with a space, so the two lines of the third
        // slide read as one line.
        assertEquals("Open the bright gate Sing the final tone", (inner.getChildAt(1) as TextView).text.toString())
        // The bar takes 20% of the display height, and the fraction is cut off by toInt(). A
        // 1000-pixel display, for example, gives a bar 200 pixels tall.
        val h = (p.context.resources.displayMetrics.heightPixels * 0.20f).toInt()
        assertEquals(h, bar.layoutParams.height)
        val w = root.width
        // Integer division truncates each margin. A 1000-pixel root width gives a left padding of
        // 200 and a right padding of 50. With h = 200, the top padding is 60 and the bottom 50.
        assertEquals(listOf(w * 20 / 100, h * 30 / 100, w * 5 / 100, h * 25 / 100),
            listOf(inner.paddingLeft, inner.paddingTop, inner.paddingRight, inner.paddingBottom))

        // A video background plays again after a spell in lower third or on an image.
        val video = root.getChildAt(1) as VideoView
        // The video file is never written. The loop checks only isPlaying, which comes from the
        // playback calls the presentation makes.
        AppSettings.bgType = "video"; AppSettings.bgVideoPath = Uri.fromFile(File(app.cacheDir, "loop.mp4")).toString()
        // The sequence leaves full-screen video, returns to it, and then passes through an image.
        // Video must play only in the full-screen video steps, including after each return.
        for ((mode, type) in listOf(ProjectionMode.FULL_SCREEN to "video", ProjectionMode.LOWER_THIRD to "video",
                ProjectionMode.FULL_SCREEN to "video", ProjectionMode.FULL_SCREEN to "image", ProjectionMode.FULL_SCREEN to "video")) {
            AppSettings.projectionMode = mode; AppSettings.bgType = type
            // Calls update() directly, so each mode and background change is applied at once
            // without going through ProjectionState.
            p.update()
            // The message names the mode and type, so a failure shows which step of the sequence
            // broke.
            assertEquals("$mode $type", mode == ProjectionMode.FULL_SCREEN && type == "video", video.isPlaying)
        }

        // Removing the display must dismiss the presentation, clear the activity's reference to it
        // and set the status row back to not connected.
        ShadowDisplayManager.removeDisplay(displayId)
        ShadowLooper.idleMainLooper()
        assertNull(activity.presentation)
        assertFalse(p.isShowing)
        assertEquals("Not connected", activity.text(R.id.tv_hdmi_status))

        // After destroy(), a newly added display must not produce a presentation on the old
        // activity.
        controller.destroy()
        ShadowDisplayManager.addDisplay("w1280dp-h720dp")
        ShadowLooper.idleMainLooper()
        assertNull(activity.presentation) // a closed main screen no longer follows displays
    }

    @Test
    fun castSelectorReachesTheCastButtonAndTheChooser() {
        val activity = startMain()
        // The Cast button's selector must be the very instance CastManager holds, not just an
        // equal copy, which is why assertSame is used.
        val selector = activity.binding.btnCast.routeSelector
        assertFalse(selector.isEmpty)
        assertSame(CastManager.selector, selector)
        assertEquals(listOf("android.media.intent.category.LIVE_VIDEO", "android.media.intent.category.REMOTE_PLAYBACK"),
            selector.controlCategories)
        assertEquals("Not connected", activity.text(R.id.tv_cast_status))

        // Clicking the status row opens the route chooser. The chooser is hosted by the current
        // tab's fragment under the tag "Cast", not by the activity.
        activity.findViewById<View>(R.id.layout_cast_status).performClick()
        ShadowLooper.idleMainLooper()
        // The nav host's first child fragment is the tab on screen, which is the dashboard right
        // after start.
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments.first()
        val chooser = dashboard.childFragmentManager.findFragmentByTag("Cast") as MediaRouteChooserDialogFragment
        assertEquals(selector, chooser.routeSelector)
    }

    @Test
    fun onlyASelectedWiredRouteSetsTheCastStateAndItStaysOffTheCastRow() {
        // androidx MediaRouter keeps one process-wide router across tests while Robolectric resets the
        // framework router's statics; obtaining the framework service restores them, as a device always has.
        app.getSystemService(android.content.Context.MEDIA_ROUTER_SERVICE)
        val activity = startMain()
        // The androidx router is process-wide, so the provider added here must be removed at the
        // end, or its routes would remain for later tests.
        val router = MediaRouter.getInstance(app)
        val live = IntentFilter().apply { addCategory("android.media.intent.category.LIVE_VIDEO") }
        // Builds the same two routes each time and changes only their volume. Each republish
        // therefore differs from the last, giving the router a change to report after each
        // selection.
        fun routes(volume: Int) = MediaRouteProviderDescriptor.Builder().addRoutes(listOf("HDMI Display", "Living Room TV").map {
            MediaRouteDescriptor.Builder(it, it).addControlFilter(live).setVolume(volume).setEnabled(true).build()
        }).build()
        // The host's side: a provider that publishes a wired display route and a network route.
        val provider = object : MediaRouteProvider(app) {
            // The controller does nothing. Selecting a route only needs a controller to exist for
            // it.
            override fun onCreateRouteController(routeId: String) = object : RouteController() {}
        }
        // The provider publishes through its descriptor, addProvider registers it, and the idle
        // lets the router take in both routes before they are looked up by name.
        provider.descriptor = routes(1)
        router.addProvider(provider)
        ShadowLooper.idleMainLooper()
        val hdmi = router.routes.first { it.name == "HDMI Display" }
        val tv = router.routes.first { it.name == "Living Room TV" }

        provider.descriptor = routes(2); ShadowLooper.idleMainLooper()
        // A route that is listed but not selected leaves CastState at its default, which means
        // nothing connected.
        assertEquals(CastState(), CastManager.state.value) // listed, not selected
        tv.select(); provider.descriptor = routes(3); ShadowLooper.idleMainLooper()
        // A selected route with a name the code does not treat as wired also leaves the default
        // state.
        assertEquals(CastState(), CastManager.state.value) // selected, not a wired name
        hdmi.select(); provider.descriptor = routes(4); ShadowLooper.idleMainLooper()
        assertTrue(hdmi.isSelected)
        // Only the selected wired route fills the state with its name, and the Cast row still
        // reads "Not connected" because this state is kept off that row.
        assertEquals(CastState(true, "HDMI Display", true), CastManager.state.value)
        assertEquals("Not connected", activity.text(R.id.tv_cast_status))

        // Selecting the default route deselects the wired one, and the state falls back to its
        // default.
        router.defaultRoute.select(); ShadowLooper.idleMainLooper()
        assertEquals(CastState(), CastManager.state.value)
        router.removeProvider(provider)
    }

    @Test
    fun streamStatusReachesTheDashboardRowAndTheToolbarDot() {
        val activity = startMain()
        val dot = activity.findViewById<View>(R.id.iv_stream_dot)
        // Port 8600 replaces the default, so the built URL must carry it, followed by the /live
        // path.
        RtspServerManager.saveConfig(RtspServerConfig(port = 8600, bitrate = 4000))
        val url = RtspServerManager.buildUrl(RtspServerManager.loadConfig())
        assertEquals("rtsp://${NetworkUtils.getLocalIpAddress()}:8600/live", url)

        // While the stream is starting, the status reads "Starting…" and the toolbar dot stays
        // hidden until the stream is running.
        StreamManager.onStarting(url)
        ShadowLooper.idleMainLooper()
        assertEquals("Starting…", activity.text(R.id.tv_stream_status))
        assertEquals(View.GONE, dot.visibility)

        StreamManager.onRunning()
        // A bitrate reported after the stream is running is stored next to the URL that onStarting
        // recorded.
        StreamManager.onBitrate(1800)
        ShadowLooper.idleMainLooper()
        assertEquals("Live", activity.text(R.id.tv_stream_status))
        assertEquals(View.VISIBLE, dot.visibility)
        assertEquals(url, StreamManager.status.value.serverUrl)
        assertEquals(1800, StreamManager.status.value.bitrateKbps)

        // An error prefixes its message with "Error: " and hides the dot again.
        StreamManager.onError("Network lost")
        ShadowLooper.idleMainLooper()
        assertEquals("Error: Network lost", activity.text(R.id.tv_stream_status))
        assertEquals(View.GONE, dot.visibility)

        // A new start after an error shows the dot once the stream is running. Stopping hides it
        // and shows "Stopped".
        StreamManager.onStarting(url); StreamManager.onRunning(); ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, dot.visibility)
        StreamManager.onStopped()
        ShadowLooper.idleMainLooper()
        assertEquals("Stopped", activity.text(R.id.tv_stream_status))
        assertEquals(View.GONE, dot.visibility)
    }

    @Test
    fun streamConfigsLoadTheirDefaultsAndSurviveARestart() {
        // With nothing saved, each load returns the no-argument defaults: ports 8554 and 1935,
        // with audio on only for the outgoing stream.
        assertEquals(StreamConfig(), StreamManager.loadConfig())
        assertEquals(RtspServerConfig(), RtspServerManager.loadConfig())
        assertEquals(RtmpServerConfig(), RtmpServerManager.loadConfig())
        assertEquals(listOf(8554, 1935), listOf(RtspServerManager.loadConfig().port, RtmpServerManager.loadConfig().port))
        assertTrue(StreamManager.loadConfig().audioEnabled)
        assertFalse(RtspServerManager.loadConfig().audioEnabled || RtmpServerManager.loadConfig().audioEnabled)

        // Every field differs from its default, so a field lost in saving or loading would break
        // the equality checks below.
        val ext = StreamConfig("srt://host:9000", StreamProtocol.SRT, 1920, 1080, 60, 6000, false, true)
        val rtsp = RtspServerConfig(9554, 854, 480, 25, 1200, true)
        val rtmp = RtmpServerConfig(2935, 640, 360, 24, 800, true)
        StreamManager.saveConfig(ext); RtspServerManager.saveConfig(rtsp); RtmpServerManager.saveConfig(rtmp)
        // Calling init again plays the part of a new start, and each saved config must come back
        // equal to what was stored.
        StreamManager.init(app); RtspServerManager.init(app); RtmpServerManager.init(app)
        assertEquals(ext, StreamManager.loadConfig())
        assertEquals(rtsp, RtspServerManager.loadConfig())
        assertEquals(rtmp, RtmpServerManager.loadConfig())
    }

    @Test
    fun serverStatusTransitionsKeepOrClearUrlAndBitrate() {
        val ip = NetworkUtils.getLocalIpAddress()
        val hostIps = NetworkInterface.getNetworkInterfaces().toList().filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }.filterIsInstance<Inet4Address>().map { it.hostAddress }
        if (hostIps.isEmpty()) assertEquals("127.0.0.1", ip) else assertTrue(ip in hostIps)

        val rtsp = RtspServerConfig(port = 8600)
        RtspServerManager.onStarting(rtsp)
        assertEquals(RtspState.STARTING, RtspServerManager.status.value.state)
        assertFalse(RtspServerManager.status.value.isRunning)
        // A bitrate reported before onRunning is kept, so the running status shows 900.
        RtspServerManager.onBitrate(900)
        RtspServerManager.onRunning(rtsp)
        with(RtspServerManager.status.value) {
            assertEquals(listOf(RtspState.RUNNING, 900, "rtsp://$ip:8600/live"), listOf(state, bitrateKbps, serverUrl))
            assertTrue(isRunning)
        }
        // Starting again resets the bitrate to 0, so a figure from the last session never carries
        // over.
        RtspServerManager.onStarting(rtsp)
        assertEquals(0, RtspServerManager.status.value.bitrateKbps)
        // An error keeps the message but drops the bitrate to 0 and clears the URL.
        RtspServerManager.onError("port busy")
        with(RtspServerManager.status.value) {
            assertEquals(listOf(RtspState.ERROR, 0, "port busy", ""), listOf(state, bitrateKbps, message, serverUrl))
        }
        // Stopping also clears the message from the earlier error.
        RtspServerManager.onStopped()
        assertEquals(RtspState.STOPPED, RtspServerManager.status.value.state)
        assertEquals("", RtspServerManager.status.value.message)

        val rtmp = RtmpServerConfig(port = 2935)
        RtmpServerManager.onStarting(rtmp)
        RtmpServerManager.onBitrate(1500)
        RtmpServerManager.onRunning(rtmp)
        with(RtmpServerManager.status.value) {
            // The RTMP URL uses the same address and port pattern as RTSP, but with its own path.
            assertEquals(listOf(RtmpServerState.RUNNING, 1500, "rtmp://$ip:2935/live/hxm"), listOf(state, bitrateKbps, serverUrl))
            assertTrue(isRunning)
        }
        // An error that comes straight from running clears bitrate and URL in the same way as on
        // the RTSP side.
        RtmpServerManager.onError("denied")
        with(RtmpServerManager.status.value) {
            assertEquals(listOf(RtmpServerState.ERROR, 0, "denied", ""), listOf(state, bitrateKbps, message, serverUrl))
        }
        RtmpServerManager.onStopped()
        assertEquals(RtmpServerState.STOPPED, RtmpServerManager.status.value.state)
        assertFalse(RtmpServerManager.status.value.isRunning)
    }
}
