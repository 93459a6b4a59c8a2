package offerwall;

/**
 * Declares no members of its own; all behaviour comes from androidx.lifecycle.ViewModel.
 */
public final class ThemeViewModel extends androidx.lifecycle.ViewModel {
}
