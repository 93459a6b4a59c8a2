package demographiclist

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.priralio.android.R
import com.priralio.android.userDemographics.controller.UserDemographicListController
import com.priralio.android.userDemographics.models.UserAttribute
import demographicadapters.DemographicAttributeAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.Navigator

/** To editing [userAttribute]. */
data class AttributeSelectionAction(val userAttribute: UserAttribute) : NavDirections {
    override val actionId get() = R.id.action_userDemographicListController_to_userAttributeSelectionController
    override val arguments: Bundle get() = bundleOf("userAttribute" to userAttribute)
}

class LoadDemographicsJob(private val controller: UserDemographicListController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.viewModel.load()
}

/** Keeps the list showing the attributes; a failure is explained by [navigator]. */
class ObserveAttributesJob(private val controller: UserDemographicListController, private val navigator: Navigator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val adapter = controller.binding.recyclerView.adapter as DemographicAttributeAdapter
        scope.launch { controller.viewModel.errors.collect { navigator.showError(it) } }
        controller.viewModel.attributes.collect { adapter.attributes = it }
    }
}
