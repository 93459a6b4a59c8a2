/*
 * Carries resume state for PlayIntegrityManager.loadResult: invokeSuspend stores the resumed
 * value, sets the sign bit of flags and calls loadResult again with this object.
 */
package app.core2;

public final class ResultContinuation extends ch.c_2 {
    public final PlayIntegrityManager owner;

    public int flags;
    public Object result;

    public ResultContinuation(PlayIntegrityManager owner, ah.e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        return owner.loadResult(this);
    }
}
