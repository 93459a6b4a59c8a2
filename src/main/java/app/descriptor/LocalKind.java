/*
 * Final Validator subtype exposing two shared static instances, LOCAL and MEMBER.
 */
package app.descriptor;

public final class LocalKind extends Validator {

    public static final LocalKind LOCAL = new LocalKind();

    public static final LocalKind MEMBER = new LocalKind();
}
