/*
 * Keeps the saved locals and resume state for PlayIntegrityManager.loadCache. invokeSuspend
 * records the resumed value, sets the sign bit of mask and re-enters loadCache with this same
 * object.
 */
package app.core2;

public final class CacheContinuation extends ch.c_2 {
    public final PlayIntegrityManager owner;

    public int index;
    public int count;
    public long timestamp;
    public double ratio;

    public int step;
    public int mask;

    public PlayIntegrityManager machine;

    public CacheContinuation(PlayIntegrityManager owner, ah.e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        mask |= Integer.MIN_VALUE;
        return owner.loadCache(this);
    }
}
