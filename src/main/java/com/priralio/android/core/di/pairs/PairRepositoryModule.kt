package com.priralio.android.core.di.pairs

import com.priralio.android.core.PairRepository
import dagger.Module
import dagger.Provides

@Module
class PairRepositoryModule {
    @Provides
    fun pairs(): PairRepository<Int, String> = object : PairRepository<Int, String> {}
}
