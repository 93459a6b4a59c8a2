/*
 * Resuming saves the value, sets label's top bit and calls ApiClient.callFunction(null, null,
 * this). A COROUTINE_SUSPENDED return is passed up unchanged, and any other value is wrapped in a
 * new wg.j_2.
 */
package unnamed;

public final class ResumeContinuation04 extends ch.c_2 {
    public Object result;
    public int label;
    public final ApiClient store;

    public ResumeContinuation04(ApiClient store, ah.e_2 continuation) {
        this.store = store;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = this.store.callFunction(null, null, this);
        if (value == bh.a_2.COROUTINE_SUSPENDED) {
            return value;
        }
        return new wg.j_2(value);
    }
}
