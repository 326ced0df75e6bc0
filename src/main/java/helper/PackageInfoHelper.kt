/*
 * Chooses the getPackageInfo overload by SDK level. From API 33 the int flags are wrapped in
 * PackageInfoFlags; below that, the deprecated int overload is called. getPackageInfoCompat is
 * only another name for the same call.
 */
package helper

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * PackageManager.getPackageInfo across API levels: API 33 takes PackageInfoFlags, the int form is
 * deprecated there.
 */
object PackageInfoHelper {
    /**
     * Both branches throw NameNotFoundException when the package is not installed.
     */
    fun getPackageInfo(packageManager: PackageManager, packageName: String, flags: Int): PackageInfo =
        if (Build.VERSION.SDK_INT >= 33) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("deprecation")
            packageManager.getPackageInfo(packageName, flags)
        }

    fun getPackageInfoCompat(packageManager: PackageManager, packageName: String, flags: Int): PackageInfo =
        getPackageInfo(packageManager, packageName, flags)
}
