/*
 * Abstract Validator subtype with no members; VariantKind extends it.
 */
package app.descriptor;

public abstract class TypeKind extends Validator {
    public TypeKind() {
    }
}
