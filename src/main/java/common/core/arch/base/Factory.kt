package common.core.arch.base

/**
 * Builds an output from an input.
 */
interface Factory<I, O> {
    fun create(input: I): O
}

/**
 * Turns a value into its text.
 */
interface Formatter<I, O> {
    fun format(input: I): O
}
