package app.auth.ui

/**
 * Shared singleton: the event the magic-link screen sends to be closed.
 */
object DefaultScreenTheme
