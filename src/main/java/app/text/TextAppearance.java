/*
 * Reads text styling from a style resource once and applies it to a TextPaint: color, shadow,
 * size, letter spacing and typeface. The typeface comes from a font resource when one loads at
 * once. Otherwise it comes from a family name or a generic family code, and an asynchronous font
 * request applies the real font later. fontResolved marks the lookup as settled, so later lookups
 * reuse the cached typeface.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import callbacks.FontCallbackAdapter;

import com.google.android.material.R$styleable;

import fontres.FontRequestCallback;
import fontres.FontResources;

import support.SupportBase;

public final class TextAppearance {
    public Typeface typeface;
    /**
     * Set once the typeface lookup ends, whether by success, by fallback or by a caught error.
     */
    public boolean fontResolved = false;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public float textSize;
    public final int fontId;
    public final String fontFamilyName;
    public final int fontFamily;
    public final int textStyle;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    /**
     * Reads two styled attribute arrays for the style id. Each is recycled right after its reads,
     * because a TypedArray must not be used after recycle.
     */
    public TextAppearance(Context context, int id) {
        int attrIndex;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(id, R$styleable.y);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = SupportBase.getColorStateList(context, obtainStyledAttributes, 3);
        SupportBase.getColorStateList(context, obtainStyledAttributes, 4);
        SupportBase.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        this.fontFamily = obtainStyledAttributes.getInt(1, 1);
        // Index 12 is preferred over 10 when present; the chosen index supplies both fontId and
        // fontFamilyName.
        if (obtainStyledAttributes.hasValue(12)) {
            attrIndex = 12;
        } else {
            attrIndex = 10;
        }
        this.fontId = obtainStyledAttributes.getResourceId(attrIndex, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(attrIndex);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = SupportBase.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        obtainStyledAttributes.recycle();
        TypedArray spacingAttributes = context.obtainStyledAttributes(id, R$styleable.r);
        // An explicitly set 0 still overrides the paint's letter spacing, while an absent
        // attribute leaves it alone.
        this.hasLetterSpacing = spacingAttributes.hasValue(0);
        this.letterSpacing = spacingAttributes.getFloat(0, 0.0f);
        spacingAttributes.recycle();
    }

    /**
     * Fills typeface only while it is null. It tries the family name first, then the generic code:
     * 1 gives sans serif (the constructor default), 2 serif, 3 monospace, and anything else the
     * default typeface, each with textStyle applied.
     */
    public final void resolveFallbackTypeface() {
        String familyName;
        if (this.typeface == null && (familyName = this.fontFamilyName) != null) {
            this.typeface = Typeface.create(familyName, this.textStyle);
        }
        if (this.typeface == null) {
            int family = this.fontFamily;
            if (family != 1) {
                if (family != 2) {
                    if (family != 3) {
                        this.typeface = Typeface.DEFAULT;
                    } else {
                        this.typeface = Typeface.MONOSPACE;
                    }
                } else {
                    this.typeface = Typeface.SERIF;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    /**
     * Runs the lookup at most once: after the first call the cached typeface is returned. A null
     * font, a restricted context or a caught exception leave the fallback to fill typeface.
     */
    public final Typeface loadTypeface(Context context) {
        if (this.fontResolved) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            try {
                Typeface font = FontResources.getFont(this.fontId, context);
                // Assigned before the null check, so a null result clears any earlier typeface and
                // lets the fallback replace it.
                this.typeface = font;
                if (font != null) {
                    this.typeface = Typeface.create(font, this.textStyle);
                }
            } catch (Resources.NotFoundException | UnsupportedOperationException ignored) {
                // Missing or unsupported font resources fall back silently
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }
        resolveFallbackTypeface();
        this.fontResolved = true;
        return this.typeface;
    }

    /**
     * Calls onFontLoaded at once, with true, when the typeface is settled, including when fontId
     * is 0. Otherwise it issues loadFont through a FontCallbackAdapter, and setup errors are
     * reported through onFontFailed.
     */
    public final void loadFontAsync(Context context, SupportBase callback) {
        int status;
        if (hasFontResource(context)) {
            loadTypeface(context);
        } else {
            resolveFallbackTypeface();
        }
        int resId = this.fontId;
        if (resId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            callback.onFontLoaded(this.typeface, true);
            return;
        }
        try {
            FontRequestCallback request = new FontCallbackAdapter(this, callback);
            ThreadLocal threadLocal = FontResources.tempValue;
            if (context.isRestricted()) {
                status = -4;
            } else {
                status = 0;
            }
            if (status != 0) {
                request.onFailed(status);
            } else {
                FontResources.loadFont(context, resId, new TypedValue(), 0, request, false, false);
            }
        } catch (Resources.NotFoundException ignored) {
            this.fontResolved = true;
            callback.onFontFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            this.fontResolved = true;
            callback.onFontFailed(-3);
        }
    }

    /**
     * True only for a nonzero fontId, an unrestricted context and a non-null result from a
     * loadFont probe made without a callback.
     */
    public final boolean hasFontResource(Context context) {
        if (this.fontId != 0) {
            ThreadLocal threadLocal = FontResources.tempValue;
            if (!context.isRestricted()) {
                return FontResources.loadFont(context, this.fontId, new TypedValue(), 0, null, false, true) != null;
            }
        }
        return false;
    }

    public final void applyToPaint(Context context, TextPaint paint, SupportBase callback) {
        int colorForState;
        int shadowColorValue;
        applyToPaintWithFont(context, paint, callback);
        ColorStateList colorStateList = this.textColor;
        if (colorStateList != null) {
            colorForState = colorStateList.getColorForState(paint.drawableState, colorStateList.getDefaultColor());
        } else {
            // With no text color list, the paint gets opaque black, 0xFF000000.
            colorForState = -16777216;
        }
        paint.setColor(colorForState);
        ColorStateList shadowColors = this.shadowColor;
        if (shadowColors != null) {
            shadowColorValue = shadowColors.getColorForState(paint.drawableState, shadowColors.getDefaultColor());
        } else {
            // With no shadow color, the value is 0, fully transparent.
            shadowColorValue = 0;
        }
        float radius = this.shadowRadius;
        float dx = this.shadowDx;
        float dy = this.shadowDy;
        paint.setShadowLayer(radius, dx, dy, shadowColorValue);
    }

    /**
     * A font that loads at once is applied and the callback is never used. Otherwise the fallback
     * is applied so text renders now, and AppearanceFontCallback reapplies the real font to this
     * paint later.
     */
    public final void applyToPaintWithFont(Context context, TextPaint textPaint, SupportBase callback) {
        boolean hasFontResource = hasFontResource(context);
        if (hasFontResource) {
            applyTypefaceToPaint(textPaint, loadTypeface(context));
            return;
        }
        resolveFallbackTypeface();
        applyTypefaceToPaint(textPaint, this.typeface);
        loadFontAsync(context, new AppearanceFontCallback(this, textPaint, callback));
    }

    public final void applyTypefaceToPaint(TextPaint tp, Typeface tf) {
        float skew;
        tp.setTypeface(tf);
        // Fake the requested styles that the typeface itself lacks
        int missingStyle = (~tf.getStyle()) & this.textStyle;
        tp.setFakeBoldText((missingStyle & 1) != 0);
        if ((missingStyle & 2) != 0) {
            skew = -0.25f;
        } else {
            skew = 0.0f;
        }
        tp.setTextSkewX(skew);
        tp.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            tp.setLetterSpacing(this.letterSpacing);
        }
    }
}
