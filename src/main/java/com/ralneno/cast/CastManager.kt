/*
 * Keeps one app-wide record of where output is going and publishes it as read-only StateFlows.
 * After init runs, the Cast session listener and the MediaRouter callback both write into the same
 * _state, so whichever event arrives last decides its value. Session events report a connected
 * Cast device by name, while a selected route named like a wired display marks the state as HDMI.
 * cleanup unregisters both listeners and should follow init. hdmiConnected is a separate flag that
 * changes only through setHdmiConnected, never from the router callback.
 */
package com.ralneno.cast

import android.content.Context
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object CastManager {
    private val _state = MutableStateFlow(CastState())
    val state: StateFlow<CastState> = _state.asStateFlow()

    private val _hdmiConnected = MutableStateFlow(false)
    val hdmiConnected: StateFlow<Boolean> = _hdmiConnected.asStateFlow()

    private var router: MediaRouter? = null
    private var castCtx: CastContext? = null
    var selector: MediaRouteSelector? = null

    private val sessionListener = object : SessionManagerListener<CastSession> {
        // When the device or its name is null, "Cast" is used as the device name.
        override fun onSessionStarted(s: CastSession, id: String) { _state.value = CastState(true, s.castDevice?.friendlyName ?: "Cast") }
        override fun onSessionStarting(s: CastSession) {}
        override fun onSessionStartFailed(s: CastSession, e: Int) {}
        // Resets to the default CastState even if the current state came from an HDMI route.
        override fun onSessionEnded(s: CastSession, e: Int) { _state.value = CastState() }
        override fun onSessionResumed(s: CastSession, w: Boolean) { _state.value = CastState(true, s.castDevice?.friendlyName ?: "Cast") }
        override fun onSessionResuming(s: CastSession, id: String) {}
        override fun onSessionResumeFailed(s: CastSession, e: Int) {}
        override fun onSessionEnding(s: CastSession) {}
        override fun onSessionSuspended(s: CastSession, r: Int) {}
    }

    private val routerCb = object : MediaRouter.Callback() {
        override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
            // Wired display routes are recognised by their name only
            val hdmi = route.name.contains("HDMI", true) || route.name.contains("Display", true)
            // A selected route named "HDMI Output" gives CastState(true, "HDMI Output", true);
            // routes that don't match, or aren't selected, leave the state unchanged.
            if (hdmi && route.isSelected) _state.value = CastState(true, route.name, true)
        }
        override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
            // Any unselected route clears the state, but only while it is marked HDMI, so a Cast
            // session's state survives.
            if (_state.value.isHdmi) _state.value = CastState()
        }
    }

    fun init(ctx: Context) {
        // If getting the CastContext throws, the Cast part is skipped while the router setup below
        // still runs.
        try {
            castCtx = CastContext.getSharedInstance(ctx)
            castCtx?.sessionManager?.addSessionManagerListener(sessionListener, CastSession::class.java)
            val sess = castCtx?.sessionManager?.currentCastSession
            // Picks up a session that was already connected before the listener was registered.
            if (sess?.isConnected == true) _state.value = CastState(true, sess.castDevice?.friendlyName ?: "Cast")
        } catch (_: Exception) {}

        router = MediaRouter.getInstance(ctx)
        selector = MediaRouteSelector.Builder()
            .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
            .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
            .build()
        selector?.let { router?.addCallback(it, routerCb, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN) }
    }

    fun cleanup() {
        castCtx?.sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
        // A non-null selector means init has run and registered routerCb.
        if (selector != null) router?.removeCallback(routerCb)
    }

    fun disconnect() { castCtx?.sessionManager?.endCurrentSession(true) }
    /**
     * Leaves _state untouched.
     */
    fun setHdmiConnected(connected: Boolean) { _hdmiConnected.value = connected }
}
