package com.nortafen.m2m.internal.actions;

/** An action the SDK cannot make a handler for. */
public class ActionHandlerFactoryException extends Exception {
    public ActionHandlerFactoryException(String message) {
        super(message);
    }
}
