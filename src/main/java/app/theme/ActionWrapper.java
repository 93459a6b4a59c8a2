/*
 * Carries one Action as a final field on a DispatchBase subtype.
 */
package app.theme;

import dispatch.DispatchBase;
import actions.Action;

public final class ActionWrapper extends DispatchBase {

    public ActionWrapper(Action action) {
        this.action = action;
    }

    public final Action action;

}
