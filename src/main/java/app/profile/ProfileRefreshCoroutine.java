/*
 * Coroutine body that passes a ProfileFetcher for the shared view model to b_2.F1, using a scope
 * derived from that view model. It holds no state but the view model, so create ignores its value
 * argument and just copies the reference.
 */
package app.profile;

import uh.e0_2;

import ah.e_2;

import ch.i_2;

import bh.a_2;

import oi.b_2;

import wg.w_2;

public final class ProfileRefreshCoroutine extends i_2 implements jh.e_2 {
    public final ProfileViewModel viewModel;

    public ProfileRefreshCoroutine(ProfileViewModel profileViewModel, e_2 completion) {
        super(2, completion);
        this.viewModel = profileViewModel;
    }

    @Override
    public final e_2 create(Object value, e_2 completion) {
        // The value argument is dropped because the body never reads a scope from this coroutine.
        return new ProfileRefreshCoroutine(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ProfileRefreshCoroutine ProfileRefreshCoroutine = (ProfileRefreshCoroutine) create((e0_2) scope, (e_2) completion);
        w_2 unit = w_2.a;
        ProfileRefreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        b_2.l2(result);
        ProfileViewModel profileViewModel = viewModel;
        // The scope comes from c9.b_2.k1 applied to the view model, not from the scope this
        // coroutine was invoked in, so the fetcher is not tied to the caller's scope.
        b_2.F1(c9.b_2.k1(profileViewModel), null, 0, new ProfileFetcher(profileViewModel, null), 3);
        return w_2.a;
    }
}
