package nl.torviren.thuis

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test

/**
 * The app's start (README): `mvn test -Dtest=Start`. Starts the backend stand-in, points the app at it, sends
 * the manifest's MAIN/LAUNCHER intent, lets the app settle, prints the screen it reached and saves a screenshot
 * (drawn where Robolectric's native graphics load: add -Drobolectric.graphicsMode=NATIVE).
 */
class Start : AppTest() {
    @Test
    fun start() {
        val screen = launch()
        println("The app reached ${screen.javaClass.name}")
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }
}
