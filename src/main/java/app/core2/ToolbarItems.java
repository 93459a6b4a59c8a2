/*
 * Builds items once, at class initialization: one e2.v_2 over four entries, each made by u0_2.g
 * from a constant and a distinct e2.d0_2 field.
 */
package app.core2;

import java.util.List;

import tb.u0_2;

public abstract class ToolbarItems {
    public static final e2.v_2 items;

    static {
        List fonts = u0_2.v1(
                new e2.q_2[]{
                        u0_2.g(2131296258, e2.d0_2.f),
                        u0_2.g(2131296259, e2.d0_2.g),
                        u0_2.g(2131296257, e2.d0_2.h),
                        u0_2.g(2131296256, e2.d0_2.i)});
        items = new e2.v_2(fonts);
    }
}
