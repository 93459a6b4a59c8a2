/*
 * Resuming saves the value and sets label's top bit before calling ApiClient.createCashout(null,
 * this). This class never writes firstSaved or secondSaved; it writes only result and label.
 */
package unnamed;

public final class ResumeContinuation07 extends ch.c_2 {
    public Object firstSaved;
    public Object result;
    public Object secondSaved;
    public int label;
    public final ApiClient store;

    public ResumeContinuation07(ApiClient store, ah.e_2 continuation) {
        this.store = store;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.store.createCashout(null, this);
    }
}
