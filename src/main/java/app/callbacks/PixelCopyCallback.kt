/*
 * Forwards each PixelCopy result code, with the two references captured at construction, to the
 * static qa_2.a.
 */
package app.callbacks

import android.view.PixelCopy
import com.inmobi.media.qa_2
import kotlin.jvm.internal.v_2

class PixelCopyCallback(
    val resultRef: v_2,
    val owner: qa_2
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(copyResult: Int) {
        qa_2.a(
            resultRef,
            owner,
            copyResult
        )
    }
}
