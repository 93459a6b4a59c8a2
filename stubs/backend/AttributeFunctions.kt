// Part of the server replacement (see Backend.kt): the user attributes of the Compose profile
// (`android-functions-getAttributes`), over the attribute catalog and answers the Activity screens' functions keep
// (SurveysState), so both generations see one set of answers; `setUserAttributeById` saves an answer to one of them
// (the name the fragment controllers also call, for their own catalog: ControllerFunctions hands these ids here).
package backend

fun registerAttributeFunctions() {
    Backend.function("android-functions-getAttributes") { user, _ ->
        val uid = (user ?: throw Backend.CallError("unauthenticated", "Not signed in")).uid
        val given = SurveysState.answers[uid].orEmpty()
        mapOf("attributes" to SurveysState.attributes.map {
            mapOf("id" to it.id, "name" to it.name, "responseOptions" to it.options, "responses" to given[it.id].orEmpty())
        })
    }
}

/** Saves the answer to one of SurveysState's attributes (see saveAttributeAnswer) and gives it back, or gives null when [data] names none of them. */
fun setProfileAttribute(user: Backend.User?, data: Map<String, Any?>): Map<String, Any?>? {
    if (SurveysState.attributes.none { it.id == data["userAttributeId"] }) return null
    saveAttributeAnswer(user, data)
    return data
}
