/*
 * Starts the main screen at a fixed phone size, waits for the article pager to fill, then saves a
 * PNG of the whole window and prints every visible text. Native graphics mode is what makes draw()
 * paint real pixels into the bitmap.
 */
package jp.obvavan.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test run): starts the app against the content
 * server stand-in, writes target/screenshot.png and prints the texts on screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp : ServerTest() {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // The pager has pages once the first article list has arrived; the half-second pause and
        // the extra waitUntil leave time for work still in flight to finish before the capture.
        waitUntil { (pager.adapter?.count ?: 0) > 0 }
        Thread.sleep(500)
        waitUntil { true }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; the quality argument is ignored for
        // lossless PNG, and use closes the stream.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
        printTexts(root)
    }

    /**
     * Walks the tree depth first, skips a hidden view along with its whole subtree, and prints
     * non-blank texts in child order.
     */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
