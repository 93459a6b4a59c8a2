/*
 * Predefined result codes handed to BaseEntry: zero for ok, and the negative values -1 to -4 for
 * error, cancelled, timeout and unavailable.
 */
package app.core;

public final class ResultCode extends BaseEntry {
    public static final ResultCode error = new ResultCode(-1);
    public static final ResultCode cancelled = new ResultCode(-2);
    public static final ResultCode timeout = new ResultCode(-3);
    public static final ResultCode unavailable = new ResultCode(-4);
    public static final ResultCode ok = new ResultCode(0);

    public ResultCode(int i) {
        super(i);
    }
}
