/*
 * Keeps two shared StyleSpec instances, one for ButtonTextStyle.NORMAL and one for
 * ButtonTextStyle.SELECTED, built once at class load.
 */
package theme;

import ui.StyleSpec;

public abstract class ThemeConstants {
    public static final StyleSpec normalStyle;
    public static final StyleSpec selectedStyle;

    static {
        ButtonTextStyle normal = ButtonTextStyle.NORMAL;
        normalStyle = new StyleSpec(351423739, normal, false);
        ButtonTextStyle selected = ButtonTextStyle.SELECTED;
        selectedStyle = new StyleSpec(-494789276, selected, false);
    }
}
