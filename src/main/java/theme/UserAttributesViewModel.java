/*
 * Exposes an observable state that starts as null. Each construction prints a line and launches a
 * UserAttributesLoader, given this view model, in the scope ScopeProvider returns for it.
 */
package theme;

import androidx.lifecycle.ViewModel;

import dispatch.ScopeProvider;

import async.CollectionUtils;

import observable.ObservableValue;
import observable.ObservableValues;

public final class UserAttributesViewModel extends ViewModel {
    public final ObservableValue state = ObservableValues.create(null);

    public UserAttributesViewModel() {
        System.out.println((Object) "UserAttributesViewModel init");
        CollectionUtils.launch(ScopeProvider.scopeOf(this), null, 0, new UserAttributesLoader(this, null), 3);
    }
}
