package com.priralio.android.sweepstakeSurvey.models;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import home.HomeViewModel;

import com.priralio.android.shared.models.SweepstakeSurvey;

import kotlin.jvm.internal.Intrinsics;

/**
 * Factory for creating a [SweepstakeSurveyControllerViewModel] with the required dependencies.
 *
 * This factory injects a [SweepstakeSurvey] and a [HomeViewModel] into the
 * newly created [SweepstakeSurveyControllerViewModel].
 *
 * @param sweepstakeSurvey The current sweepstake survey to be used by the ViewModel.
 * @param homeViewModel    The shared [HomeViewModel] instance to be used by the ViewModel.
 */
public final class SweepstakeSurveyControllerViewModelFactory implements ViewModelProvider.Factory {

    /**
     * The same survey and home ViewModel instances are passed to every ViewModel this factory
     * creates. Both are fixed when the factory is constructed.
     */
    private final SweepstakeSurvey sweepstakeSurvey;
    private final HomeViewModel homeViewModel;

    public SweepstakeSurveyControllerViewModelFactory(SweepstakeSurvey sweepstakeSurvey,
                                                      HomeViewModel homeViewModel) {
        // Null arguments fail here with a Kotlin null-check exception, rather than later inside
        // the ViewModel.
        Intrinsics.checkNotNullParameter(sweepstakeSurvey, "sweepstakeSurvey");
        Intrinsics.checkNotNullParameter(homeViewModel, "homeViewModel");
        this.sweepstakeSurvey = sweepstakeSurvey;
        this.homeViewModel = homeViewModel;
    }

    /**
     * modelClass is only null-checked and never consulted, so every request yields a
     * SweepstakeSurveyControllerViewModel. The cast to T is unchecked, so asking for another type
     * fails with ClassCastException at the caller.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        //noinspection unchecked
        return (T) new SweepstakeSurveyControllerViewModel(sweepstakeSurvey, homeViewModel);
    }
}
