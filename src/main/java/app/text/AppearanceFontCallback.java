/*
 * Font callback that applies a loaded typeface to one TextPaint through its TextAppearance, then
 * forwards the result to a delegate. Failures are forwarded unchanged.
 */
package app.text;

import android.graphics.Typeface;
import android.text.TextPaint;

import support.SupportBase;

public final class AppearanceFontCallback extends SupportBase {
    public final TextAppearance appearance;
    public final SupportBase delegate;
    public final TextPaint paint;

    public AppearanceFontCallback(TextAppearance appearance, TextPaint paint, SupportBase delegate) {
        this.appearance = appearance;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public final void onFontFailed(int i) {
        this.delegate.onFontFailed(i);
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean z) {
        // Applying before delegating means the delegate sees the paint already updated.
        this.appearance.applyTypefaceToPaint(this.paint, typeface);
        this.delegate.onFontLoaded(typeface, z);
    }
}
