/*
 * Keeps one process-wide snapshot of the current screen name and active bottom tab, starting with
 * an empty name and the Surveys tab. The update functions never mutate it: each one swaps the
 * volatile instance for a copy that changes one field.
 */
package com.priralio.android.splash.models

import com.priralio.android.home.views.BottomNavigationView

data class CurrentNavigation(
    val name: String = "",
    val activeTab: BottomNavigationView.Tab = BottomNavigationView.Tab.Surveys
) {
    companion object {

        @Volatile
        private var INSTANCE: CurrentNavigation = CurrentNavigation()
        private fun setInstance(currentNavigation: CurrentNavigation) {
            INSTANCE = currentNavigation
        }

        @JvmStatic
        fun getInstance(): CurrentNavigation {
            return INSTANCE
        }

        fun updateName(name: String) {
            setInstance(CurrentNavigation(name, INSTANCE.activeTab))
        }

        fun updateTab(activeTab: BottomNavigationView.Tab) {
            setInstance(CurrentNavigation(INSTANCE.name, activeTab))
        }
    }

    fun isOnHomeTabController(): Boolean {
        // Both parts must match, e.g. name "HomeTabBarController" with Tab.Surveys gives true, but
        // the same name on any other tab gives false.
        return (activeTab == BottomNavigationView.Tab.Surveys && name == "HomeTabBarController")
    }
}
