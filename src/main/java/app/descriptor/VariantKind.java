/*
 * TypeKind subtype offering four shared static instances, FIRST through FOURTH, none holding state
 * of its own.
 */
package app.descriptor;

public final class VariantKind extends TypeKind {

    public static final VariantKind FIRST = new VariantKind();

    public static final VariantKind SECOND = new VariantKind();

    public static final VariantKind THIRD = new VariantKind();

    public static final VariantKind FOURTH = new VariantKind();
}
