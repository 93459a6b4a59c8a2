/*
 * Coroutine body that hands a fixed ProfileState to the view model's navigation channel through
 * its n method. The state is chosen at construction, and create copies it unchanged into each new
 * instance, so every run sends the same state.
 */
package app.profile;

import uh.e0_2;

import ah.e_2;

import ch.i_2;

import bh.a_2;

import oi.b_2;

import wg.w_2;

public final class ProfileStateUpdateCoroutine extends i_2 implements jh.e_2 {
    public final ProfileViewModel viewModel;
    public final ProfileState state;

    public ProfileStateUpdateCoroutine(ProfileViewModel profileViewModel, ProfileState profileState, e_2 completion) {
        super(2, completion);
        this.viewModel = profileViewModel;
        this.state = profileState;
    }

    @Override
    public final e_2 create(Object value, e_2 completion) {
        // The scope value is ignored because the body needs only the view model and the state.
        return new ProfileStateUpdateCoroutine(viewModel, state, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ProfileStateUpdateCoroutine profileStateUpdateCoroutine = (ProfileStateUpdateCoroutine) create((e0_2) scope, (e_2) completion);
        w_2 unit = w_2.a;
        profileStateUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        b_2.l2(result);
        // Nothing after this call, so the body returns unit as soon as n returns.
        this.viewModel.navigationChannel.n(this.state);
        return w_2.a;
    }
}
