package com.priralio.android.core

/**
 * A screen that shows a blocking progress while it loads.
 */
interface LoadingView {
    fun showLoading()

    fun dismissLoading()
}
