/*
 * Keeps the saved locals and resume state for PlayIntegrityManager.loadFlow. invokeSuspend records
 * the resumed value, sets the sign bit of mask and re-enters loadFlow with this same object.
 */
package app.core2;

public final class FlowContinuation extends ch.c_2 {
    public final PlayIntegrityManager owner;

    public double ratio;
    public int index;
    public int count;
    public long timestamp;

    public int step;
    public int mask;

    public PlayIntegrityManager machine;

    public FlowContinuation(PlayIntegrityManager owner, ah.e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        mask |= Integer.MIN_VALUE;
        return owner.loadFlow(this);
    }
}
