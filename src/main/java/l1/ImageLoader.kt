package l1

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest

/** Loads images from their URL into image views. */
class ImageLoader private constructor(private val context: Context) {
    fun load(url: String, view: ImageView, placeholder: Drawable?) {
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).placeholder(placeholder).target(view).build())
    }

    companion object {
        fun getInstance(context: Context) = ImageLoader(context.applicationContext)
    }
}
