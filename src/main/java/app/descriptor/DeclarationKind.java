/*
 * Abstract Validator subtype that adds no fields or behaviour of its own.
 */
package app.descriptor;

public abstract class DeclarationKind extends Validator {
    public DeclarationKind() {
    }
}
