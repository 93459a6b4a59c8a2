/*
 * Keeps the suspended state of LoaderFetcher.load; invokeSuspend records the resumed value, sets
 * the top bit of label and calls load again, passing this object back.
 */
package fetcher;

import continuations.ContinuationImpl;

import coroutines.Continuation;

public final class FetchContinuation extends ContinuationImpl {
    /**
     * Step counter of the suspended call, read by load; its sign bit marks a resume.
     */
    public int label;
    public final LoaderFetcher owner;
    public Object result;

    public FetchContinuation(LoaderFetcher loaderFetcher, Continuation continuation) {
        super(continuation);
        this.owner = loaderFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result, flag the resume and re-enter the suspending call.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
