// Part of the server replacement (see Backend.kt): the user attributes of the Compose profile
// (`android-functions-getAttributes`), over the attribute catalog and answers the Activity screens' functions keep
// (SurveysState), so both generations see one set of answers.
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
