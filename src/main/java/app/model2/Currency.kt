package app.model2

enum class Currency(val value: String) {
    USD("USD"),
}
