/*
 * Overrides seven int getters of its parent so that every one returns the same constant,
 * 2131231111, and overrides p to do nothing. Callers therefore get one value whichever getter they
 * use.
 */
package app.core2;

public final class ResourceIdProvider extends oi.b_2 {
    @Override
    public final int f() {
        return 2131231111;
    }

    @Override
    public final int g() {
        return 2131231111;
    }

    @Override
    public final int i() {
        return 2131231111;
    }

    @Override
    public final int l() {
        return 2131231111;
    }

    @Override
    public final int m() {
        return 2131231111;
    }

    @Override
    public final void p() {
    }

    @Override
    public final int q() {
        return 2131231111;
    }

    @Override
    public final int v() {
        return 2131231111;
    }
}
