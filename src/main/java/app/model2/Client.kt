package app.model2

/**
 * The app a request or event comes from; value is what the server receives.
 */
enum class Client(val value: String) {
    Eureka("Eureka"),
}
