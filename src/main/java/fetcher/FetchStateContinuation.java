/*
 * Carries LoaderFetcher.fetch across a suspension: state, fetcher and value give it slots for data
 * kept between steps, and invokeSuspend records the resumed value in result, sets the top bit of
 * label and calls fetch again with this same object.
 */
package fetcher;

import continuations.ContinuationImpl;

import coroutines.Continuation;

import state.FetchState;

public final class FetchStateContinuation extends ContinuationImpl {
    public FetchState state;
    public int label;
    public LoaderFetcher fetcher;
    public Object value;
    public Object result;
    public final LoaderFetcher owner;

    public FetchStateContinuation(LoaderFetcher loaderFetcher, Continuation continuation) {
        super(continuation);
        this.owner = loaderFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result, flag the resume and re-enter the suspending call.
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, e.g. label 2
        // becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(this);
    }
}
