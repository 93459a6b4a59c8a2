package app.dispatch;

import request.Request;

import token.InstanceIdHelper;

/**
 * Routes each request to one of two handlers. Only keyedHandler's helper decides the key, and that
 * helper is never consulted on fallbackHandler.
 */
public final class KeyRouter implements Handler2 {
    public final InstanceIdHelper fallbackHandler = InstanceIdHelper.createDefault();
    public final InstanceIdHelper keyedHandler = InstanceIdHelper.createAlternate();

    @Override
    public final void handle(Request request) {
        InstanceIdHelper handler = keyedHandler;
        // Requests whose key is "001" go to the fallback handler, all others stay with the keyed one.
        if (((String) ((KeyExtractor) handler.helper).extractKey(request)).equals("001")) {
            fallbackHandler.handle(request);
        } else {
            handler.handle(request);
        }
    }
}
