/*
 * Builds thirteen named z1.c0_2 constants. They differ only in the number passed to u0_2.d1, from
 * 60 for headline down to 12 for legal, and in the e2.d0_2 field chosen (g, h or i). All of them
 * share ToolbarItems.items and 16777177. Reading ToolbarItems.items triggers that class's static
 * initializer, so its value is ready before the first constant here is built.
 */
package app.core2;

import tb.u0_2;

public abstract class TextStyles {
    /**
     * Field initializers and static blocks run in textual order at class initialization, so
     * headline is built first and legal last.
     */
    public static final z1.c0_2 headline = new z1.c0_2(0, u0_2.d1(60), e2.d0_2.h, ToolbarItems.items, 16777177);

    static {
        new z1.c0_2(0, u0_2.d1(40), e2.d0_2.h, ToolbarItems.items, 16777177);
        new z1.c0_2(0, u0_2.d1(40), e2.d0_2.i, ToolbarItems.items, 16777177);
    }

    public static final z1.c0_2 title = new z1.c0_2(0, u0_2.d1(36), e2.d0_2.h, ToolbarItems.items, 16777177);

    static {
        new z1.c0_2(0, u0_2.d1(32), e2.d0_2.h, ToolbarItems.items, 16777177);
    }

    public static final z1.c0_2 subtitle = new z1.c0_2(0, u0_2.d1(32), e2.d0_2.i, ToolbarItems.items, 16777177);

    public static final z1.c0_2 body = new z1.c0_2(0, u0_2.d1(28), e2.d0_2.h, ToolbarItems.items, 16777177);
    public static final z1.c0_2 caption = new z1.c0_2(0, u0_2.d1(24), e2.d0_2.i, ToolbarItems.items, 16777177);

    public static final z1.c0_2 label = new z1.c0_2(0, u0_2.d1(22), e2.d0_2.g, ToolbarItems.items, 16777177);
    public static final z1.c0_2 overline = new z1.c0_2(0, u0_2.d1(20), e2.d0_2.h, ToolbarItems.items, 16777177);

    /**
     * button and chip share the value 18 and differ only in the e2.d0_2 field, g against h; code
     * and tooltip pair the same way at 16.
     */
    public static final z1.c0_2 button = new z1.c0_2(0, u0_2.d1(18), e2.d0_2.g, ToolbarItems.items, 16777177);
    public static final z1.c0_2 chip = new z1.c0_2(0, u0_2.d1(18), e2.d0_2.h, ToolbarItems.items, 16777177);

    public static final z1.c0_2 tooltip = new z1.c0_2(0, u0_2.d1(16), e2.d0_2.g, ToolbarItems.items, 16777177);
    public static final z1.c0_2 code = new z1.c0_2(0, u0_2.d1(16), e2.d0_2.h, ToolbarItems.items, 16777177);

    public static final z1.c0_2 footnote = new z1.c0_2(0, u0_2.d1(14), e2.d0_2.g, ToolbarItems.items, 16777177);
    public static final z1.c0_2 legal = new z1.c0_2(0, u0_2.d1(12), e2.d0_2.g, ToolbarItems.items, 16777177);

    static {
        new z1.c0_2(0, u0_2.d1(10), e2.d0_2.g, ToolbarItems.items, 16777177);
        new z1.c0_2(0, u0_2.d1(10), e2.d0_2.h, ToolbarItems.items, 16777177);
    }
}
