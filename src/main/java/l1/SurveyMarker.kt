package l1

/** A model that goes into analytics events as its properties. */
interface SurveyMarker {
    fun toJSON(): Map<String, Any?>
}
