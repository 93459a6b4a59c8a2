// Stand-in for Cloud Firestore (not served here): documents live in the app's server replacement
// (backend.Backend); a snapshot listener hears each write to its document.
package com.google.firebase.firestore

import backend.Backend

class FirebaseFirestore private constructor() {
    fun collection(path: String) = CollectionReference(path)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference(private val path: String) {
    fun document(id: String) = DocumentReference("$path/$id")
}

class DocumentReference(val path: String) {
    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        val stop = Backend.watch(path) { listener.onEvent(DocumentSnapshot(path.substringAfterLast('/'), it), null) }
        return ListenerRegistration { stop() }
    }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class DocumentSnapshot(val id: String, val data: Map<String, Any?>?) {
    fun exists() = data != null
    fun get(field: String): Any? = data?.get(field)
    fun getString(field: String): String? = data?.get(field) as? String
}

class FirebaseFirestoreException(message: String) : Exception(message)
