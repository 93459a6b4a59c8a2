/*
 * Lets ViewModelProvider create a NewUserOfferwallControllerViewModel around the response captured
 * here. create ignores the requested class and always returns that type, so the factory should
 * only be used to request it.
 */
package com.priralio.android.offerwall.models;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class NewUserOfferwallControllerViewModelFactory implements ViewModelProvider.Factory {

    private final OfferwallResponseModel initialResponse;

    public NewUserOfferwallControllerViewModelFactory(
            OfferwallResponseModel initialResponse
    ) {
        this.initialResponse = initialResponse;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new NewUserOfferwallControllerViewModel(
                initialResponse
        );
    }
}
