/*
 * Function that ignores its argument and returns null. The companion creates two distinct
 * instances once, during its initialization.
 */
package app.testsuite.screens

class NoOpFunction private constructor() : Function1<Any?, Any?> {

    override fun invoke(v: Any?): Any? = null

    companion object {
        @JvmField
        val FIRST_INSTANCE: NoOpFunction

        @JvmField
        val SECOND_INSTANCE: NoOpFunction
        init {
            FIRST_INSTANCE = NoOpFunction()
            SECOND_INSTANCE = NoOpFunction()
        }
    }
}
