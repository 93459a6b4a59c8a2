/*
 * Abstract Validator subtype that declares no members of its own.
 */
package app.descriptor;

public abstract class SpecialKind extends Validator {
    public SpecialKind() {
    }
}
