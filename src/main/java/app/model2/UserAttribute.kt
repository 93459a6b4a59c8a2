package app.model2

/** A profile attribute the user answers (such as age), with the answers given so far. */
data class UserAttribute(
    val id: String,
    val name: String,
    val responseOptions: List<String>,
    val responses: List<String>,
)
