// The start, with Robolectric as the host: starts the backend stand-in (with readings for today),
// hands in the delivery stand-in, opens MainActivity, prints what its first screen shows and writes
// target/start.png where native graphics can draw. Run: mvn -q test -Dtest=AppStart (see README).
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import com.evtatia.agrilinkvocpro.ComposeDriver
import com.evtatia.agrilinkvocpro.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val backend = Host.startBackend()
        for (hour in listOf(7, 9, 11)) {
            backend.addReading(LocalDate.now().atTime(hour, 0), "npk1", mapOf("soilnitrogen" to 30.0 + hour, "soilphosphorus" to 15.0, "soilpotassium" to 50.0))
        }
        Host.useDeliveryStandIn(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ComposeDriver.idle(60)
        println("First screen shows:")
        ComposeDriver.nodes().flatMap(ComposeDriver::texts).filter { it.isNotBlank() }.forEach { println("  $it") }
        runCatching {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: target/start.png")
        }.onFailure { println("No picture: native graphics can't draw here (${it.message})") }
        backend.stop()
    }
}
