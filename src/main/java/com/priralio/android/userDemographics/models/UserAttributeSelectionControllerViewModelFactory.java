package com.priralio.android.userDemographics.models;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * A factory for creating [UserAttributeSelectionControllerViewModel] instances.
 *
 * This factory is responsible for creating a `UserAttributeSelectionControllerViewModel` with the
 * necessary dependencies, such as the `UserAttribute` that the ViewModel will manage.
 *
 * @param userAttribute The user attribute that the ViewModel will manage.
 *
 * @see UserAttributeSelectionControllerViewModel
 */
public final class UserAttributeSelectionControllerViewModelFactory implements ViewModelProvider.Factory {

    /**
     * The same attribute is passed to every ViewModel this factory creates.
     */
    private final UserAttribute userAttribute;

    public UserAttributeSelectionControllerViewModelFactory(UserAttribute userAttribute) {
        Intrinsics.checkNotNullParameter(userAttribute, "userAttribute");
        this.userAttribute = userAttribute;
    }

    /**
     * modelClass is only null-checked, so every request gets a
     * UserAttributeSelectionControllerViewModel. Asking for another type fails with
     * ClassCastException at the caller.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        //noinspection unchecked
        return (T) new UserAttributeSelectionControllerViewModel(userAttribute);
    }
}
