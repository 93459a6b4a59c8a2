// Replacement for the app's own servers (the callable functions and the accounts behind sign-in), which can't
// be had here: it keeps users, sessions and documents in memory and answers every call from that state.
// Each group of callable functions registers its handlers from its own file (see `groups` below).
package backend

import java.util.UUID

object Backend {
    /** One account of the app; anonymous accounts have no e-mail. */
    class User(val uid: String, var email: String? = null, var password: String? = null) {
        val isAnonymous get() = email == null
        var balanceCents = 0
        var cashoutThresholdCents = 500
        var cashoutEmail: String? = null
        var isAdmin = false
    }

    /** A call that the server refuses; code is the callable error code (e.g. "not-found", "unauthenticated"). */
    class CallError(val code: String, message: String) : Exception(message)

    val users = mutableMapOf<String, User>()
    /** Custom sign-in tokens this server issued, with the uid each stands for. */
    val customTokens = mutableMapOf<String, String>()
    /** E-mail sign-in links this server sent, with the address each was sent to. */
    val emailLinks = mutableMapOf<String, String>()

    private val handlers = mutableMapOf<String, (User?, Map<String, Any?>) -> Any?>()
    private val documents = mutableMapOf<String, Map<String, Any?>>()
    private val watchers = mutableMapOf<String, MutableList<(Map<String, Any?>?) -> Unit>>()

    /** The groups of callable functions; each adds its handlers with [function]. */
    private val groups: List<() -> Unit> = listOf(
        AppFunctions::register, ::registerScreensFunctions, FeedFunctions::register, ::registerSurveyFunctions,
        MoneyFunctions::register, ::registerAttributeFunctions, ControllerFunctions::register,
    )

    init {
        reset()
    }

    /** Forgets all state (a fresh server). */
    @Synchronized
    fun reset() {
        users.clear(); customTokens.clear(); emailLinks.clear(); handlers.clear(); documents.clear(); watchers.clear()
        groups.forEach { it() }
    }

    fun function(name: String, handler: (User?, Map<String, Any?>) -> Any?) {
        handlers[name] = handler
    }

    /** Runs the callable function [name] for the signed-in [uid]; its answer is JSON-like (maps, lists, values). */
    @Synchronized
    fun call(name: String, uid: String?, data: Map<String, Any?>): Any? {
        val handler = handlers[name] ?: throw CallError("not-found", "No function named $name")
        return handler(uid?.let { users[it] }, data)
    }

    @Synchronized
    fun newUser(email: String? = null, password: String? = null): User =
        User(UUID.randomUUID().toString().replace("-", "").take(28), email, password).also { users[it.uid] = it }

    fun userByEmail(email: String): User? = users.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    /** Issues a custom sign-in token for [uid]. */
    fun issueToken(uid: String): String = UUID.randomUUID().toString().also { customTokens[it] = uid }

    fun document(path: String): Map<String, Any?>? = synchronized(this) { documents[path] }

    /** Writes (or with null deletes) the document at [path] and tells its watchers. */
    fun setDocument(path: String, data: Map<String, Any?>?) {
        val listeners = synchronized(this) {
            if (data == null) documents.remove(path) else documents[path] = data
            watchers[path].orEmpty().toList()
        }
        listeners.forEach { it(data) }
    }

    fun watch(path: String, listener: (Map<String, Any?>?) -> Unit): () -> Unit {
        synchronized(this) { watchers.getOrPut(path) { mutableListOf() } += listener }
        listener(document(path))
        return { synchronized(this) { watchers[path]?.remove(listener) } }
    }
}
