/*
 * Font callback that swaps the typeface of a TypefaceHost held in a ValueHolder. A success
 * installs the loaded typeface, and a failure installs the one given at construction. Once
 * cancelled is set, later callbacks do nothing.
 */
package app.text;

import android.graphics.Typeface;

import common.ValueHolder;

import support.SupportBase;

import widget.TypefaceHost;

public final class ReplacingFontCallback extends SupportBase {
    public boolean cancelled;
    public final ValueHolder textViewRef;
    public final Typeface typeface;

    public ReplacingFontCallback(ValueHolder textViewRef, Typeface typeface) {
        this.typeface = typeface;
        this.textViewRef = textViewRef;
    }

    // On failure the typeface given at construction is applied instead
    @Override
    public final void onFontFailed(int reason) {
        if (!this.cancelled) {
            TypefaceHost host = (TypefaceHost) this.textViewRef.value;
            // The host's current fontCallback is marked cancelled, and this may be this very
            // instance, so further deliveries to it are ignored.
            ReplacingFontCallback pending = host.fontCallback;
            if (pending != null) {
                pending.cancelled = true;
            }
            // refresh runs only when the typeface object actually changes, compared by reference.
            if (host.typeface != this.typeface) {
                host.typeface = this.typeface;
                host.refresh();
            }
        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean z) {
        if (!this.cancelled) {
            TypefaceHost host = (TypefaceHost) this.textViewRef.value;
            ReplacingFontCallback pending = host.fontCallback;
            if (pending != null) {
                pending.cancelled = true;
            }
            if (host.typeface != typeface) {
                host.typeface = typeface;
                host.refresh();
            }
        }
    }
}
