/*
 * The start command's host part (see README): starts the server replacement on this machine,
 * launches the app's launcher activity under Robolectric as Android would, follows the screens that
 * the app opens by itself, prints the visible text of the screen it lands on and writes its PNG to
 * target/start-screen.png. It creates nothing that the app itself should create.
 */
package asia.agroinform.biofarmer

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import asia.agroinform.biofarmer.stub.BackendServer

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = BackendServer().start()
        System.setProperty("biofarmer.server", server.url)
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(activity).nextStartedActivity ?: break
            if (!activity.isFinishing) break
        }
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        visibleText(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${png.absolutePath}")
        server.stop()
    }

    private fun visibleText(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is ViewGroup) return (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        if (view is EditText && view.text.isEmpty()) return listOfNotNull(view.hint?.let { "[$it]" })
        if (view is TextView && view.text.isNotEmpty()) return listOf(view.text.toString())
        return emptyList()
    }
}
