/*
 * Groups the store, settings, fragmentManager, scope and holder references so they travel as one
 * object whose fields cannot be reassigned.
 */
package app.core;

public final class ComponentBundle {
    public final common.ValueHolder holder;
    public final androidx.fragment.app.g_2 fragmentManager;
    public final ComponentStore store;
    public final SensorRequestFactory settings;
    public final analytics.Dispatcher scope;

    /**
     * Parameter names differ from the fields they fill: componentLoader goes to store,
     * settingsManager to settings, sessionHolder to holder.
     */
    public ComponentBundle(ComponentStore componentLoader, SensorRequestFactory settingsManager, androidx.fragment.app.g_2 fragmentManager, analytics.Dispatcher scope, common.ValueHolder sessionHolder) {
        this.store = componentLoader;
        this.settings = settingsManager;
        this.fragmentManager = fragmentManager;
        this.scope = scope;
        this.holder = sessionHolder;
    }
}
