package app.model2

/** The format of a survey question; value is its name on the server. */
enum class QuestionFormat(val value: String) {
    FREE_TEXT("FreeResponse"),
    MULTIPLE_CHOICE("MultipleChoice"),
    UNKNOWN("Unknown");

    companion object {
        /** The format named [value], or UNKNOWN. */
        fun parseQuestionFormat(value: String): QuestionFormat = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
