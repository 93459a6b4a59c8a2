/*
 * Reads named files under a base directory and turns the outcome into a LoadResult. The work runs
 * through SupportBase.tryRun, and failures are narrowed to a not-found state or a read-failed
 * state. readFile is synchronized, so calls on one instance run one at a time.
 */
package app.core;

import java.io.FileNotFoundException;

public final class FileReader implements FileSource {
    public static final String SEPARATOR;
    public final String basePath;

    public FileReader(String path) {
        // A null path leaves basePath null; otherwise "/data" becomes "/data/" followed by the
        // name of StorageDir.DEFAULT.
        this.basePath = path != null ? path + '/' + SEPARATOR : null;
    }

    public final synchronized LoadResult readFile(String name) {
        LoadResult result;
        result = outcome.Outcomes.toLoadResult(support.SupportBase.tryRun(new app.dispatch3.SwitchLambda(21, this, name)));
        if (result instanceof LoadSuccess) {
            return result;
        } else if (result instanceof LoadFailure) {
            // A missing file is reported apart from other read errors
            OfferwallState state;
            // Only FileNotFoundException maps to NOT_FOUND; any other error becomes READ_FAILED,
            // and the original error object is dropped.
            if ((Throwable) ((LoadFailure) result).error instanceof FileNotFoundException) {
                state = OfferwallState.NOT_FOUND;
            } else {
                state = OfferwallState.READ_FAILED;
            }
            result = new LoadFailure(state);
        } else {
            throw new androidx.datastore.preferences.protobuf.p1_2(0);
        }
        return result;
    }

    static {
        String separator = StorageDir.DEFAULT.getName();
        SEPARATOR = separator;
    }
}
