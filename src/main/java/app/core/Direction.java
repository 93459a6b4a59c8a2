/*
 * Four Direction instances, up, down, left and right; they declare no fields here, so they are
 * told apart by identity.
 */
package app.core;

public final class Direction extends BaseDirection {
    public static final Direction up = new Direction();
    public static final Direction down = new Direction();
    public static final Direction left = new Direction();
    public static final Direction right = new Direction();
}
