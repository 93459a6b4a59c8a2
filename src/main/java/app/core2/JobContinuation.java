/*
 * Carries resume state for IntegrityTokenDelay.awaitJob: invokeSuspend stores the resumed value,
 * sets the sign bit of flags and calls awaitJob again with this object.
 */
package app.core2;

public final class JobContinuation extends ch.c_2 {
    public final IntegrityTokenDelay owner;

    public int flags;
    public Object result;

    public JobContinuation(IntegrityTokenDelay owner, ah.e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        return owner.awaitJob(this);
    }
}
