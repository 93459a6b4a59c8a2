package core.common.lib.data

/**
 * One task of the app, run with its input.
 */
interface UseCase<I, O> {
    fun execute(input: I): O
}
