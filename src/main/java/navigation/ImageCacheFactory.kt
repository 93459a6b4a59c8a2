package navigation

import coil.disk.DiskCache
import coil.memory.MemoryCache
import android.content.Context

// Builds the image memory cache (case 0) or the image disk cache
class ImageCacheFactory(
    private val app: Context,
    private val caseIndex: Int,
) : () -> Any {
    /**
     * The result is typed Any, so callers cast it to MemoryCache or DiskCache according to the
     * index they passed.
     */
    override fun invoke(): Any = when (caseIndex) {
        0 -> {
            // Caps the in-memory image cache at a quarter of the app's available memory.
            MemoryCache.Builder(app).maxSizePercent(0.25).build()
        }
        else -> {
            // Caps the disk cache at 5% of the volume that holds cacheDir.
            DiskCache.Builder()
                .directory(app.cacheDir)
                .maxSizePercent(0.05)
                .build()
        }
    }
}
