package util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Uri
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.FileProvider
import helper.PackageInfoHelper
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import java.io.File
import java.io.FileOutputStream

/**
 * App-wide helpers: opening intents, web pages and store pages, and the state of the device and
 * of the user's purchases. Reached as AppFlags.x or AppFlags.shared.x.
 */
object AppFlags {
    private const val HTML_ACTIVITY = "jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity"

    /**
     * Returns the object itself, so AppFlags.x and AppFlags.shared.x reach the same state.
     */
    val shared: AppFlags
        get() = this

    /** Purchases that remove the ads. */
    val isAdFree: Boolean
        get() = UserDataRepositoryImpl.shared.isEnableAdFree

    /**
     * Premium here means exactly the ad-free purchase, nothing more.
     */
    fun isPremium(): Boolean = isAdFree

    val isDebugBuild: Boolean
        get() = QuizApplication.self.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Starts the intent; ActivityNotFoundException reaches the caller, which may try another way.
     */
    fun openIntent(context: Context, intent: Intent) {
        // Starting an activity from a context that is not an Activity throws unless the intent
        // asks for a new task. The flag is added to the caller's intent itself.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Starts the intent; when no app takes it the user is told so.
     */
    fun startActivitySafely(context: Context, intent: Intent): Boolean = try {
        openIntent(context, intent)
        true
    } catch (e: ActivityNotFoundException) {
        // The toast falls back to the intent's text when the exception carries no message.
        Toast.makeText(context, e.localizedMessage ?: intent.toString(), Toast.LENGTH_SHORT).show()
        false
    }

    fun startIntent(context: Context, intent: Intent) {
        startActivitySafely(context, intent)
    }

    fun startActivity(context: Context, intent: Intent) {
        startActivitySafely(context, intent)
    }

    fun openLink(context: Context, intent: Intent) {
        startActivitySafely(context, intent)
    }

    /**
     * inApp opens the page in the app's own HTML screen, otherwise in the browser. showToolBar is
     * not passed on: the HTML screen reads only its title, URL and screen name extras.
     */
    fun openUrl(context: Context, url: String, inApp: Boolean, showToolBar: Boolean) {
        val intent = if (inApp) {
            // The screen is named by a class string in this app's package: renaming that activity
            // leaves this compiling, and the tap ends in the "no app" toast.
            Intent().setClassName(context, HTML_ACTIVITY)
                .putExtra("jp.co.renmeto.quiz_kit.url", url)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        startActivitySafely(context, intent)
    }

    /**
     * The store page of the app: the store app when there is one, else its web page.
     */
    fun openStorePage(context: Context, aid: String) {
        try {
            openIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$aid")))
        } catch (e: ActivityNotFoundException) {
            // This second try goes through startActivitySafely, so when even a browser is missing
            // the user gets the toast instead of a crash.
            startActivitySafely(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$aid")))
        }
    }

    fun openMarket(context: Context, aid: String) = openStorePage(context, aid)

    fun openAppStore(context: Context, aid: String) = openStorePage(context, aid)

    fun openStore(context: Context, aid: String) = openStorePage(context, aid)

    fun openAppPage(context: Context, aid: String) = openStorePage(context, aid)

    /**
     * Starts the installed app; when it is not installed, its store page opens if
     * openStoreIfMissing.
     */
    fun launchApp(context: Context, aid: String, openStoreIfMissing: Boolean) {
        // Null when the package is not installed or has no launcher entry; both cases take the
        // store branch.
        val intent = context.packageManager.getLaunchIntentForPackage(aid)
        if (intent != null) {
            startActivitySafely(context, intent)
        } else if (openStoreIfMissing) {
            openStorePage(context, aid)
        }
    }

    fun isAppInstalled(context: Context, aid: String): Boolean = try {
        // Flags 0 ask for no extra package details; only the lookup's success matters.
        PackageInfoHelper.getPackageInfo(context.packageManager, aid, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @Suppress("deprecation")
    fun isOnline(context: Context): Boolean {
        // A missing service counts as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // A null network, or one that is present but not connected, both give false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun assetExists(context: Context, directory: String, fileName: String): Boolean = try {
        // Only direct entries of directory are listed, so a file in a subfolder is not found; a
        // null listing counts as absent.
        context.assets.list(directory)?.contains(fileName) == true
    } catch (e: java.io.IOException) {
        false
    }

    /** Small screens (screen size class "small") use the compact layouts. */
    fun isCompactMode(context: Context): Boolean =
        context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_SMALL

    @Suppress("deprecation")
    fun getScreenSize(windowManager: WindowManager): Point = Point().also { windowManager.defaultDisplay.getSize(it) }

    /**
     * Offers the message (and the image, when there is one) to the apps that share. The image
     * goes through the app's FileProvider ("<package>.fileprovider", paths in xml/filepaths);
     * without it only the text is shared.
     */
    fun share(activity: Activity, type: ShareType, title: String, message: String, bitmap: Bitmap?) {
        val intent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, message)
            .setType("text/plain")
        if (bitmap != null) {
            try {
                // One fixed file is overwritten on every share, so only the latest image stays in
                // the cache.
                val file = File(File(activity.cacheDir, "share").apply { mkdirs() }, "share.png")
                // PNG is lossless, so the quality 100 has no effect on the output.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // Throws IllegalArgumentException when no provider has this authority or the cache
                // path is not in its paths; the catch below then shares the text alone.
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                    .setType("image/png")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (e: IllegalArgumentException) {
                // No FileProvider for that authority: the text alone is shared.
            }
        }
        // The chooser is asked for every time, even when only one app can take the intent.
        startActivitySafely(activity, Intent.createChooser(intent, title))
    }
}
