package app.shared.common.data

import android.content.Context
import javax.inject.Inject

/**
 * The version of this build, as the manifest gives it.
 */
class BuildConfigProvider @Inject constructor(context: Context) {
    @Suppress("DEPRECATION")
    private val info = context.packageManager.getPackageInfo(context.packageName, 0)

    @Suppress("DEPRECATION")
    val versionCode: Int = info.versionCode

    val versionName: String = info.versionName.orEmpty()
}
