/*
 * Routes a click by kind: 0 passes both stored values and the view to n8_2.a; any other kind hands
 * second to first's listener i, if set.
 */
package app.callbacks

import android.view.View
import com.inmobi.media.b8_2
import com.inmobi.media.n8_2
import com.ironsource.s7_2

class ClickDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> n8_2.a(
                first as n8_2,
                second as b8_2,
                view
            )
            else -> {
                val source = first as s7_2
                source.i?.a(second as s7_2.b_2)
            }
        }
    }
}
