/*
 * A view model that holds a nullable state stream. On construction it starts an initialisation job
 * in its own scope.
 */
package theme2;

import androidx.lifecycle.ViewModel;

import streams.MutableStateStream;
import streams.StateStreams;

import utils.CollectionUtils;

import vmscope.ViewModelScopes;

public final class HistoryViewModel extends ViewModel {
    public final MutableStateStream state = StateStreams.create(null);

    public HistoryViewModel() {
        System.out.println((Object) "HistoryViewModel init");
        // Field initialisers run before the constructor body, so state already exists when
        // HistoryInitJob receives this view model. The job runs in the scope tied to this view
        // model.
        CollectionUtils.launch(ViewModelScopes.scopeOf(this), null, 0, new HistoryInitJob(this, null), 3);
    }
}
