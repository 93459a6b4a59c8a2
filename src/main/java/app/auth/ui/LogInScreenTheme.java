/*
 * Immutable value holding the log-in screen's background colour as a packed long, with DEFAULT set
 * to ColorTokens.white. Two themes are equal exactly when that one colour matches.
 */
package app.auth.ui;

import app.core2.ColorTokens;
import app.core2.Constants;

import graphics.ColorValues;

import outline.ColorOutlines;

public final class LogInScreenTheme {
    public static final LogInScreenTheme DEFAULT = new LogInScreenTheme(ColorTokens.white);
    public final long backgroundColor;

    static {
        long defaultValue = Constants.defaultValue;
    }

    public LogInScreenTheme(long backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogInScreenTheme)) {
            return false;
        }
        LogInScreenTheme other = (LogInScreenTheme) obj;
        // The colour is compared through ColorValues.colorEquals rather than by ==.
        if (!ColorValues.colorEquals(this.backgroundColor, other.backgroundColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashBase = ColorValues.hashBase;
        return Long.hashCode(this.backgroundColor);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LogInScreenTheme(backgroundColor=");
        // Produces LogInScreenTheme(backgroundColor=…). ColorOutlines appends the colour text and
        // then the closing parenthesis.
        return ColorOutlines.appendColorAndClose(this.backgroundColor, builder, ')');
    }
}
