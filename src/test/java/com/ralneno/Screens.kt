package com.ralneno

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ExpandableListView
import java.io.File

/** Test helper: draws a window (NATIVE graphics) into target/NAME.png and returns the file. */
fun savePicture(activity: Activity, name: String): File = savePicture(activity.window.decorView, name)

fun savePicture(root: View, name: String): File {
    if (root.width == 0) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
    }
    val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bmp))
    val out = File("target/$name.png")
    out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return out
}

/** Test helper: runs the main looper (and lets background work such as Dispatchers.IO finish) until [done] holds. */
fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** Test helper: expands Settings group [group] (the profile group stays open, as the app keeps it) and finds [id] in its laid-out panel. */
fun <T : View> ExpandableListView.inGroup(group: Int, id: Int): T {
    for (i in 1 until 8) if (i != group) collapseGroup(i)
    expandGroup(group)
    measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 720, 12000)
    return findViewById(id)
}
