package com.priralio.android.screens.home.model

import com.google.android.material.tabs.TabLayout
import com.priralio.android.R

/**
 * The home tabs, in the order of their pages.
 */
enum class HomeTab(private val title: Int) {
    SURVEYS(R.string.home_tab_surveys),
    REFERRALS(R.string.home_tab_referrals),
    EARNINGS(R.string.home_tab_earnings),
    REWARDS(R.string.home_tab_rewards),
    HISTORY(R.string.home_tab_history);

    fun bind(tab: TabLayout.Tab) {
        tab.setText(title)
    }
}
