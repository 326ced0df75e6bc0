package start

import android.graphics.Bitmap
import android.graphics.Canvas
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.launchStarted
import jp.co.renmeto.quiz_kit.view.ScreenDriver.texts
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric, its host here: Robolectric creates QuizApplication from the
 * manifest, the launcher activity (SplashActivity) runs until it has moved on, and the activity
 * it opened is started in turn. Prints where the app lands and the texts it shows, and saves a
 * screenshot to target/start.png. Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("Splash shows: " + texts(splash))
        idle(2000)
        val landed = launchStarted()
        println("Landed on: " + landed.javaClass.name)
        println("It shows: " + texts(landed))
        val root = landed.window.decorView
        // createBitmap rejects a width or height of zero, which a view that was never laid out
        // has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument 100 has no effect.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }
}
