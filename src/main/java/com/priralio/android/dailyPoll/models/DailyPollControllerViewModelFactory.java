/*
 * Lets ViewModelProvider create a DailyPollControllerViewModel from the daily poll and home view
 * model captured when the factory is built. The default factory could not supply those two
 * arguments.
 */
package com.priralio.android.dailyPoll.models;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import home.HomeViewModel;

public final class DailyPollControllerViewModelFactory implements ViewModelProvider.Factory {

    private final DailyPoll dailyPoll;
    private final HomeViewModel homeViewModel;

    public DailyPollControllerViewModelFactory(
            DailyPoll dailyPoll,
            HomeViewModel homeViewModel
    ) {
        this.dailyPoll = dailyPoll;
        this.homeViewModel = homeViewModel;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Ignores the requested class and always builds the same view model type, so this factory
        // should only be used to request DailyPollControllerViewModel.
        return (T) new DailyPollControllerViewModel(dailyPoll, homeViewModel);
    }
}
