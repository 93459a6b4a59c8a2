package com.priralio.android.core.di.repository

import common.core.arch.base.Formatter
import dagger.Module
import dagger.Provides
import l1.formatCents

@Module
class RepositoryModule {
    /**
     * Amounts in cents as the repositories show them, e.g. 1250 -> "$12.50".
     */
    @Provides
    fun priceFormatter(): Formatter<Int, String> = object : Formatter<Int, String> {
        override fun format(input: Int) = formatCents(input)
    }
}
