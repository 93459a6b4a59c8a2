/*
 * Pairs a FetchSettings source with a SupportBase callback; neither can be reassigned after
 * construction.
 */
package app.core;

public final class Binding {
    public final support.SupportBase callback;
    public final FetchSettings source;

    public Binding(FetchSettings source, support.SupportBase callback) {
        this.source = source;
        this.callback = callback;
    }
}
