/*
 * A constraint layout that inflates its own layout into itself, then loads a drawable resource
 * into that layout's background image through the app component's Picasso image loader.
 */
package com.priralio.android.ui.container

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.priralio.android.R

import com.priralio.android.core.ImageLoader
import com.priralio.android.util.AppComponentProvider

class EurekaContainer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  init {
    inflate(context, R.layout.eureka_container_layout, this)

    // This must run after inflate, because the background image view only exists in this container
    // once the layout has been inflated into it.
    AppComponentProvider.appComponent(context)
      .picassoImageLoader
      .load(
        findViewById<ImageView>(R.id.eurekaContainerBackgroundImage),
        ImageLoader.Source.Resource(R.drawable.questions_bg_image),
      )

  }
}
