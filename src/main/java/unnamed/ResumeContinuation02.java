/*
 * On resume, records obj in result, sets the sign bit of label, leaving its lower bits, then calls
 * ApiClient.applyCode with null and this object.
 */
package unnamed;

public final class ResumeContinuation02 extends ch.c_2 {
    public Object result;
    public int label;
    public final ApiClient store;

    public ResumeContinuation02(ApiClient store, ah.e_2 continuation) {
        this.store = store;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.applyCode(null, this);
    }
}
