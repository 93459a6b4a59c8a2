/*
 * A suspend entry point that hands all of the work to
 * PlayIntegrityManager.prepareTokenProviderWithBackoff.
 */
package app.core2

suspend fun prepareProvider() {
    PlayIntegrityManager.prepareTokenProviderWithBackoff()
}
