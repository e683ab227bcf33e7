/*
 * Checks the app's entry point on a 360 by 640 dp xhdpi screen with native graphics. It finds the
 * one launcher activity through the package manager and drives it until visible. It saves a
 * picture, then expects ActivationActivity showing four input fields and the activate button.
 */
package com.ralneno

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app's start: the manifest's launcher activity under HxmApplication, pictured in target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {

    @Test
    fun launcherOpensTheActivationScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is HxmApplication)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test if the manifest declares no launcher activity or more than one.
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<out Activity>
        // setup() runs the lifecycle through resume, and visible() attaches the window so the
        // screen can be drawn.
        val activity = Robolectric.buildActivity(cls, launch.setClassName(app, info.name)).setup().visible().get()
        val picture = savePicture(activity, "start")
        println("START screen: ${activity.javaClass.simpleName}, picture: ${picture.path}")

        assertEquals(ActivationActivity::class.java, cls)
        // More than 1000 bytes means something was drawn, not an empty file.
        assertTrue(picture.length() > 1000)
        for (id in listOf(R.id.et_name, R.id.et_contact, R.id.et_address, R.id.et_code, R.id.btn_activate)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
    }
}
