package semaphore

/** Runs on cancellation; any mode other than 0 first stores the waiter's value through [Action.h]. */
class CancellationHandler(val semaphore: Action, val waiter: LocationCallbackAdapter, val switchId: Int) : (Throwable) -> Unit {
    // This cancellation function is synchronous
    // and does not distinguish between cancellation cause.
    override fun invoke(cause: Throwable) {
        // Mode 0 skips the store. Both branches pass the same waiter.b to f.
        when (switchId) {
            0 -> {
                semaphore.f(waiter.b)
            }
            else -> {
                // The store completes before f is called.
                Action.h.set(semaphore, waiter.b)
                semaphore.f(waiter.b)
            }

        }
    }
}
