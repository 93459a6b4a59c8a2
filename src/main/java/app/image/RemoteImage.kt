package app.image

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * An image the server names by URL, loaded with Coil (NetworkImage names the same helper); without a
 * URL its place stays empty.
 */
@Composable
fun RemoteImage(url: String, modifier: Modifier, contentScale: ContentScale) {
    if (url.isEmpty()) Box(modifier) else AsyncImage(url, null, modifier, contentScale = contentScale)
}
