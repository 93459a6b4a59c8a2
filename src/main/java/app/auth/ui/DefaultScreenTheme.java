/*
 * Single shared ScreenThemeBase instance that adds no settings of its own.
 */
package app.auth.ui;

public final class DefaultScreenTheme extends ScreenThemeBase {
    public static final DefaultScreenTheme INSTANCE = new DefaultScreenTheme();
}
