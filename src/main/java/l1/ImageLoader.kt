package l1

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import com.priralio.android.core.ImageLoader as ScreensImageLoader

/** Loads images, from their URL or the app's resources, into image views (with Coil). */
class ImageLoader private constructor(private val context: Context) : ScreensImageLoader {
    fun load(url: String, view: ImageView, placeholder: Drawable?) {
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).placeholder(placeholder).target(view).build())
    }

    override fun load(imageView: ImageView, source: ScreensImageLoader.Source) {
        when (source) {
            is ScreensImageLoader.Source.Resource -> imageView.load(source.id)
            is ScreensImageLoader.Source.Url -> imageView.load(source.url)
        }
    }

    companion object {
        fun getInstance(context: Context) = ImageLoader(context.applicationContext)
    }
}
