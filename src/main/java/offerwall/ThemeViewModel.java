package offerwall;

/**
 * Declares no members of its own; all behaviour comes from androidx.lifecycle.e1_2.
 */
public final class ThemeViewModel extends androidx.lifecycle.e1_2 {
}
