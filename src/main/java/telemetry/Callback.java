package telemetry;

/**
 * A callback interface to notify caller of operation success or errors.
 */
public interface Callback {

    /**
     * Called when the operation has been finished successfully.
     */
    void onSuccess(Object success);

    /**
     * Called if the operation failed.
     *
     * @param e the thrown exception on error.
     */
    void onError(Exception e);
}
