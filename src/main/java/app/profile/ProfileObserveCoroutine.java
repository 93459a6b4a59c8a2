/*
 * Coroutine body that, once run in a scope, hands two child coroutine objects to b_2.F1 with that
 * scope: one refreshing the profile and one collecting from the two sources. create copies the
 * view model and sources into a fresh instance and stores the scope value in receiver, which
 * invokeSuspend reads back. invoke therefore must go through create so receiver is set before the
 * body runs.
 */
package app.profile;

import uh.e0_2;

import ah.e_2;

import ch.i_2;

import k4.o_2;

import bh.a_2;

import oi.b_2;

import wg.w_2;

public final class ProfileObserveCoroutine extends i_2 implements jh.e_2 {
    /**
     * Null until create assigns it; invokeSuspend casts it to e0_2, so running the body on an
     * instance not built by create fails there.
     */
    public Object receiver;
    public final ProfileViewModel viewModel;
    public final o_2 sourceA;
    public final o_2 sourceB;

    public ProfileObserveCoroutine(ProfileViewModel profileViewModel, o_2 firstSource, o_2 secondSource, e_2 completion) {
        super(2, completion);
        this.viewModel = profileViewModel;
        this.sourceA = firstSource;
        this.sourceB = secondSource;
    }

    @Override
    public final e_2 create(Object value, e_2 completion) {
        o_2 firstSource = this.sourceA;
        o_2 secondSource = this.sourceB;
        ProfileObserveCoroutine profileObserveCoroutine = new ProfileObserveCoroutine(viewModel, firstSource, secondSource, completion);
        // Storing the incoming value is what lets invokeSuspend find the scope later.
        profileObserveCoroutine.receiver = value;
        return profileObserveCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A new instance is built for every invoke, so state in receiver is never shared between
        // runs.
        ProfileObserveCoroutine profileObserveCoroutine = (ProfileObserveCoroutine) create((e0_2) scope, (e_2) completion);
        w_2 unit = w_2.a;
        profileObserveCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        b_2.l2(result);
        e0_2 scope = (e0_2) this.receiver;
        // The refresh coroutine is passed first and the collector second; both get the same scope,
        // null and the constant 0 and 3 arguments.
        b_2.F1(scope, null, 0, new ProfileRefreshCoroutine(viewModel, null), 3);
        b_2.F1(scope, null, 0, new ProfileFlowCollector(viewModel, sourceA, sourceB, null), 3);
        return w_2.a;
    }
}
