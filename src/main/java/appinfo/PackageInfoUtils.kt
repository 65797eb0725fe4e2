/*
 * Looks up the PackageInfo of the running app by its own package name, with flags 0 so that no
 * optional sections are filled in.
 */
package appinfo

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/** Reads this app's own package information. */
object PackageInfoUtils {
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(context: Context): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and later takes the flags as PackageInfoFlags; the int overload below is
            // deprecated there, hence the suppression.
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
}
