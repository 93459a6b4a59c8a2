package offerwall

import android.location.Location
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnSuccessListener
import com.priralio.android.R
import com.priralio.android.databinding.OfferwallControllerBinding
import com.priralio.android.offerwall.controller.OfferwallController
import g2.SurveyCard
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import n1.AnsweredDailyPollCard
import n1.BannerView
import n1.UnansweredDailyPollCard
import navigation.Navigator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Shows the offerwall as it loads: the banner, the daily poll and the surveys, each tap going to the controller. */
suspend fun OfferwallController.observeOfferwall() {
    viewModel.offerwallResponse.collect { response ->
        binding.ll2Oc.removeAllViews()
        binding.llOc.removeAllViews()
        response ?: return@collect
        val context = requireContext()
        fun LinearLayout.card(view: android.view.View) =
            addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        response.banner?.let { binding.ll2Oc.card(BannerView(context, it).also { view -> view.listener = this }) }
        response.dailyPoll?.let {
            val card = if (it.responseText == null) UnansweredDailyPollCard(context, it) else AnsweredDailyPollCard(context, it)
            card.listener = this
            binding.llOc.card(card)
        }
        if (response.surveys.isNotEmpty()) {
            binding.llOc.card(TextView(context).apply { text = "Today’s Surveys"; setTextAppearance(R.style.H3) })
        }
        response.surveys.forEach { binding.llOc.card(SurveyCard(context, it).also { card -> card.listener = this }) }
    }
}

/** Loads the surveys, then asks once for the user's location; a failure is shown by [helper]. */
suspend fun OfferwallController.attachCollection(helper: Navigator) {
    viewModel.reload()?.let { helper.showError(it.humanReadableMessage) }
    if (!viewModel.locationAsked) {
        viewModel.locationAsked = true
        getCurrentLocation()
    }
}

/** Loads the surveys again whenever another screen reloads home. */
suspend fun OfferwallController.observeCollectionChanges() {
    activityViewModelDelegate.reloads.drop(1).collect { viewModel.reload() }
}

/** Pull to refresh loads the surveys again. */
class RefreshListener(private val controller: OfferwallController, private val binding: OfferwallControllerBinding) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        controller.viewLifecycleOwner.lifecycleScope.launch {
            controller.viewModel.reload()
            binding.strOc.isRefreshing = false
        }
    }
}

/** The user's last known location goes to the server. */
class LastLocationListener(private val controller: OfferwallController) : OnSuccessListener<Location> {
    override fun onSuccess(location: Location?) = controller.viewModel.updateLocation(location)
}

/** Once the user allows his location, it is looked up. */
class PermissionResultCallback(private val controller: OfferwallController) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        if (result.values.any { it }) controller.getCurrentLocation()
    }
}
