/*
 * Any nonzero kind just finishes the test-suite activity. Kind 0 changes the container only when
 * the view from c() has no parent, so running it again after the swap does nothing.
 */
package app.testsuite

import android.widget.RelativeLayout

import com.ironsource.gd_2
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity

class WebViewTask(private val activity: TestSuiteActivity, private val kind: Int) : Runnable {

    override fun run() {
        if (kind != 0) {
            activity.finish()
        } else {
            val wrapper: gd_2 = activity.mWebViewWrapper
            // Swap the secondary view for the primary one once the primary is detached.
            if (wrapper.c().parent == null) {
                activity.mContainer.removeView(activity.mWebViewWrapper.d())
                // The -1 values are MATCH_PARENT, so the added view fills the RelativeLayout in
                // both directions.
                activity.mContainer.addView(
                    activity.mWebViewWrapper.c(),
                    RelativeLayout.LayoutParams(-1, -1)
                )
                activity.mWebViewWrapper.b()
            }
        }
    }
}
