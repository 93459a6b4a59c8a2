package com.priralio.android.dailyPoll.controller

import android.os.Bundle
import com.priralio.android.dailyPoll.models.DailyPoll

/** The daily poll screen's argument. */
class DailyPollControllerArgs(val dailyPoll: DailyPoll) {
    companion object {
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = DailyPollControllerArgs(
            bundle.apply { classLoader = DailyPoll::class.java.classLoader }.getParcelable<DailyPoll>("dailyPoll")!!
        )
    }
}
