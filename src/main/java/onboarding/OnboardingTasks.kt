package onboarding

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.R
import com.priralio.android.databinding.OnboardingSendMagicLinkControllerBinding
import com.priralio.android.onboarding.controller.OnboardingCreateAccountController
import com.priralio.android.onboarding.controller.OnboardingSendMagicLinkController
import com.priralio.android.onboarding.models.OnboardingReview
import com.priralio.android.shared.views.buttons.BigRoundedButton
import androidx.navigation.ActionOnlyNavDirections
import kotlinx.coroutines.CoroutineScope
import navigation.Navigator

/** The users' reviews, one card a page. */
class ReviewPagerAdapter(fragment: Fragment, private val reviews: List<OnboardingReview>) : RecyclerView.Adapter<ReviewPagerAdapter.Page>() {
    class Page(val text: TextView) : RecyclerView.ViewHolder(CardView(text.context).apply { addView(text); useCompatPadding = true })

    override fun getItemCount() = reviews.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Page(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }).apply {
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onBindViewHolder(holder: Page, position: Int) {
        holder.text.text = "${reviews[position].review}\n— ${reviews[position].reviewerName}"
    }
}

/** Keeps the typed e-mail and allows sending only a valid one, until the link is sent. */
class MagicLinkTextWatcher(private val binding: OnboardingSendMagicLinkControllerBinding, private val controller: OnboardingSendMagicLinkController) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        controller.viewModel.email = s.toString().trim()
        val valid = !controller.viewModel.linkSent && Patterns.EMAIL_ADDRESS.matcher(controller.viewModel.email).matches()
        binding.sendButton.style = if (valid) BigRoundedButton.ButtonStyle.Primary else BigRoundedButton.ButtonStyle.Disabled
        binding.sendButton.isEnabled = valid
    }
}

/** Once the link is sent the e-mail is kept for the splash screen, and the form is closed. */
class ObserveSendState(private val controller: OnboardingSendMagicLinkController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.viewModel.sent.collect { sent ->
        if (!sent) return@collect
        controller.requireActivity().getPreferences(Context.MODE_PRIVATE).edit().putString("magicLinkEmail", controller.viewModel.email).apply()
        controller.binding.sendButton.setTitleAndStyle("Check your e-mail", BigRoundedButton.ButtonStyle.Disabled)
        controller.binding.sendButton.isEnabled = false
        controller.binding.emailEditText.isEnabled = false
    }
}

/** A link that cannot be sent is explained by [navigator]. */
class ObserveNavigation(private val controller: OnboardingSendMagicLinkController, private val navigator: Navigator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.viewModel.errors.collect { navigator.showError(it) }
}

/** The pager follows the furthest page reached, and the progress bar the page shown. */
suspend fun OnboardingCreateAccountController.collectPages() {
    viewModel.targetPage.collect {
        qsBaseViewModel.targetPage = it
        binding.pager.currentItem = it
        binding.progressBar.updateProgress(it + 1)
    }
}

suspend fun OnboardingCreateAccountController.collectErrors() {
    viewModel.errors.collect { showErrorDialog(it) }
}

/** Paging is locked while the account is being created. */
suspend fun OnboardingCreateAccountController.collectSettings() {
    viewModel.isCreating.collect {
        qsBaseViewModel.isLocked = it
        binding.pager.isUserInputEnabled = !it
    }
}

/** A created account starts the app again, signed in. */
suspend fun OnboardingCreateAccountController.collectNavigator(navigator: Navigator) {
    viewModel.accountCreated.collect {
        navigator.navigate(ActionOnlyNavDirections(R.id.action_global_splashScreenController))
    }
}
