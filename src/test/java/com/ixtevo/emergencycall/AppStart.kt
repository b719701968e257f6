package com.ixtevo.emergencycall

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start (README): the replacement server, then the app's launcher activity in Robolectric with
 * the real EmergencyApplication; prints what the screen shows and saves it as a PNG.
 * Run: mvn -B -ntp test -Dtest=AppStart [-Dstub.port=N] [-Dapp.seconds=N]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTestBase() {

    @Test
    fun start() {
        println("Replacement server: hub ${server.hubUrl()}, console http://127.0.0.1:${server.port()}/console/")
        val activity = launch()
        val end = System.currentTimeMillis() + 1000L * Integer.getInteger("app.seconds", 2)
        waitFor("the start") { System.currentTimeMillis() > end }

        println("Screen of ${activity.javaClass.simpleName}:")
        screenTexts(activity).forEach { println("  $it") }
        val png = File(System.getProperty("app.screen", "target/screen.png"))
        save(activity.window.decorView, png)
        println("Screen saved to ${png.absolutePath}")
    }

    /** Draws the activity's window, then each dialog centred on it, as the device would. */
    private fun save(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        for (dialog in shownDialogs()) {
            val view = dialog.window!!.decorView
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
