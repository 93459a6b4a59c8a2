/*
 * Stores the value it is resumed with, sets label's top bit and re-enters ApiClient.exitSurvey
 * with a null argument and itself as the continuation.
 */
package unnamed;

public final class ResumeContinuation09 extends ch.c_2 {
    public Object result;
    public int label;
    public final ApiClient store;

    public ResumeContinuation09(ApiClient store, ah.e_2 continuation) {
        this.store = store;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.store.exitSurvey(null, this);
    }
}
