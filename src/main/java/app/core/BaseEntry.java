package app.core;

/** Base of the coded entries in this package (ResultCode); the code is the value it was made with. */
public abstract class BaseEntry {
    public final int code;

    protected BaseEntry(int code) {
        this.code = code;
    }
}
