package app.services.remote.exceptions

/**
 * The server or the sign-in service refused the request.
 */
class ValidationException(message: String) : Exception(message)

/**
 * The server could not be reached.
 */
class NetworkException(message: String) : Exception(message)

/**
 * Any other failure of a server call.
 */
class GenericException(message: String) : Exception(message)
