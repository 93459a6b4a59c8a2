package app.cashout

import k4.o_2

internal suspend fun CashoutViewModel.observeState(stateHolder: o_2) {
    // collect handles one effect at a time, so a slow handler delays later effects.
    effect.collect { HandleEventCoroutine(stateHolder, it) }
}
