/*
 * Routes touch events from a view to one of several static handlers chosen by an integer fixed at
 * construction, passing along the stored target; values 0 to 3 go to InMobiAdActivity and every
 * other value goes to WebViewTouchHandler.
 */
package ads.touch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

import app.webview.WebViewHost;
import app.webview.WebViewTouchHandler;

public final class AdTouchListener implements View.OnTouchListener {
    public final int type;
    /**
     * Must be an InMobiAdActivity when type is 0 to 3 and a WebViewHost otherwise, or the cast in
     * onTouch throws ClassCastException.
     */
    public final Object target;

    public AdTouchListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    // Dispatches the touch to the handler selected by type.
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                return InMobiAdActivity.a((InMobiAdActivity) this.target, view, motionEvent);
            case 1:
                return InMobiAdActivity.b((InMobiAdActivity) this.target, view, motionEvent);
            case 2:
                return InMobiAdActivity.c((InMobiAdActivity) this.target, view, motionEvent);
            case 3:
                return InMobiAdActivity.d((InMobiAdActivity) this.target, view, motionEvent);
            // Also covers negative values and anything above 3.
            default:
                return WebViewTouchHandler.handleTouch((WebViewHost) this.target, view, motionEvent);
        }
    }
}
