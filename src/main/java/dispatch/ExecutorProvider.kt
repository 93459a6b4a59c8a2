/*
 * Turns an integer selector into a coroutine dispatcher. b delegates to createExecutor, which
 * picks one of four qualifier classes by type, looks up the matching object in the given
 * container, casts it to Executor and wraps it. The companion holds one shared instance per
 * selector value 0 to 3.
 */
package dispatch

import j.z3_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import r9.f_2
import r9.u_2
import java.util.concurrent.Executor

// ─── Executor providers ──────────────────────────────────────────────────────
// Each provider resolves a differently qualified Executor from the component
// container and wraps it as a CoroutineDispatcher.

class ExecutorProvider(val type: Int) : f_2 {
    fun createExecutor(container: z3_2): CoroutineDispatcher {
        // Any type other than 0, 1 or 2, negatives included, falls to the last qualifier, so 3 is
        // only one of many values that reach it.
        val cls = when (type) {
            0 -> u_2(g9.a_2::class.java, Executor::class.java)
            1 -> u_2(g9.c_2::class.java, Executor::class.java)
            2 -> u_2(g9.b_2::class.java, Executor::class.java)
            else -> u_2(g9.d_2::class.java, Executor::class.java)
        }

        val obj = container.c(cls)
        // The cast throws ClassCastException if the container hands back something that is not an
        // Executor.
        val executor = obj as Executor
        // Each call builds a new dispatcher wrapper around whatever executor the lookup returned.
        return executor.asCoroutineDispatcher()
    }

    override fun b(container: z3_2): Any {
        return createExecutor(container)
    }

    companion object {
        val firstProvider = ExecutorProvider(0)
        val secondProvider = ExecutorProvider(1)
        val thirdProvider = ExecutorProvider(2)
        val fourthProvider = ExecutorProvider(3)
    }
}
