/*
 * Builds the Cast framework configuration: sessions target the default media receiver application,
 * and the media notification opens MainActivity when tapped. Only the Cast session type is used,
 * because no additional session providers are returned. The options are built again on each call,
 * and nothing depends on the given context.
 */
package com.ralneno.cast

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.ralneno.MainActivity

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(ctx: Context): CastOptions {
        val notif = NotificationOptions.Builder()
            .setTargetActivityClassName(MainActivity::class.java.name)
            .build()
        val media = CastMediaOptions.Builder()
            .setNotificationOptions(notif)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            .setCastMediaOptions(media)
            .build()
    }
    /**
     * Returning null adds no session providers beyond Cast.
     */
    override fun getAdditionalSessionProviders(ctx: Context): List<SessionProvider>? = null
}
