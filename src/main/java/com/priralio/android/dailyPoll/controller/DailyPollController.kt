/*
 * Shows one daily poll question, builds a row view for each response option and reacts when the
 * user picks one. onCreate builds the view model from the navigation arguments and the
 * activity-scoped HomeViewModel, onCreateView keeps the binding, and onViewCreated fills the
 * question, the balance content view and the buttons, then starts observing the poll. Picking an
 * option reveals results on every row, shows the claim button and hands the choice to the view
 * model. The responseViews list is the state that links the rows built in onViewCreated to
 * showResults.
 */
package com.priralio.android.dailyPoll.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.priralio.android.R
import app.core2.ProtoEnumMap
import com.priralio.android.databinding.DailyPollControllerBinding
import com.priralio.android.dailyPoll.models.DailyPollControllerViewModel
import com.priralio.android.dailyPoll.models.DailyPollControllerViewModelFactory
import com.priralio.android.dailyPoll.models.DailyPollResponse
import com.priralio.android.dailyPoll.views.DailyPollContentView
import com.priralio.android.dailyPoll.views.DailyPollResponseView
import com.priralio.android.dailyPoll.views.OptionAnimation
import com.priralio.android.shared.views.buttons.BigRoundedButton
import home.HomeViewModel
import l1.Wallet
import l1.animateValue
import l1.formatCents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DailyPollController : Fragment(), DailyPollResponseView.Listener, DailyPollContentView.DailyPollListener {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity; it is handed to the view model factory in onCreate.
     */
    private val sharedViewModel by activityViewModels<HomeViewModel>()
    /**
     * Filled in onViewCreated with one view per option, in responseObjectsOrdered order;
     * showResults walks it to restyle every row.
     */
    private val responseViews = mutableListOf<DailyPollResponseView>()
    /**
     * Assigned only in onCreate, and only when the fragment has arguments, yet onViewCreated and
     * both listener callbacks read it, so the fragment must be opened with arguments.
     */
    private lateinit var viewModel: DailyPollControllerViewModel
    private lateinit var binding: DailyPollControllerBinding

    private fun showResults(response: DailyPollResponse) {
        for (optionView in responseViews) {
            optionView.resultsShown = true
            // Each row's percent starts at 0% and is made visible before its animation begins.
            optionView.binding.percentText.text = "0%"
            optionView.binding.percentText.visibility = View.VISIBLE
            // Rows are matched by response text, so any row whose text equals the chosen one gets
            // the selected drawables.
            if (response.text == optionView.response.text) {
                optionView.binding.backgroundView.background =
                    ContextCompat.getDrawable(optionView.context, R.drawable.dp_response_selected_background)
                optionView.binding.foregroundView.background =
                    ContextCompat.getDrawable(optionView.context, R.drawable.dp_response_selected_foreground)
            } else {
                optionView.binding.backgroundView.background =
                    ContextCompat.getDrawable(optionView.context, R.drawable.dp_response_unselected_background)
                optionView.binding.foregroundView.background =
                    ContextCompat.getDrawable(optionView.context, R.drawable.dp_response_unselected_foreground)
            }
            // Scales the animation length by the option's share: 50 percent gives 50 / 100 * 3 =
            // 1.5, and 100 percent gives 3.
            val animationPeriod = optionView.response.percentage.toFloat() / 100 * 3f
            animateValue(CoroutineScope(Dispatchers.Main), animationPeriod, OptionAnimation(optionView))
        }
    }

    /**
     * Results are shown before the view model is told, so the rows update at once; the claim
     * button, hidden until now, becomes visible here.
     */
    override fun onResponseSelected(view: DailyPollResponseView, responseOption: DailyPollResponse) {
        showResults(responseOption)
        binding.btClaimDpc.visibility = View.VISIBLE
        viewModel.completeDailyPoll(responseOption)
        // Reads the view model's poll after completeDailyPoll, so the tracked data is whatever the
        // view model holds at that point.
        ProtoEnumMap.getSharedOptions().track("Daily Poll Answered", viewModel.dailyPoll.value.toJSON())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the method returns early and viewModel stays uninitialized.
        val bundle = arguments ?: return
        val safeArgs = DailyPollControllerArgs.fromBundle(bundle)
        viewModel = ViewModelProvider(
            this,
            DailyPollControllerViewModelFactory(
                safeArgs.dailyPoll,
                sharedViewModel,
            )
        ).get(DailyPollControllerViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.daily_poll_controller, container, false).let {
        binding = DailyPollControllerBinding.bind(it)
        it
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no context the whole setup is skipped, but observation below still starts.
        context?.let { context ->
            viewModel.dailyPoll.value!!.let { dailyPoll ->
                binding.tvQuestionDpc.text = dailyPoll.questionText
                binding.tvVoteCountDpc.text = dailyPoll.roundedVoteCount
                // Starts the content view at the current balance with a disabled continue button
                val content = binding.contentDpc
                val balanceCents = Wallet.balanceCents
                val userEarningsCents = dailyPoll.userEarningsCents
                content.balanceCents = balanceCents
                val contentBinding = content.binding
                // The content view starts at the current wallet balance, and the earnings view
                // gets the balance, this poll's earnings and the cashout threshold.
                contentBinding.balanceText.text = formatCents(balanceCents, true)
                contentBinding.earningsView.updateBalances(balanceCents, userEarningsCents, Wallet.cashoutThresholdCents)
                val contentContinueButton = contentBinding.continueButton
                contentContinueButton.title = "Continue"
                contentContinueButton.style = BigRoundedButton.ButtonStyle.Disabled
                contentBinding.continueButton.setOnClickListener {
                    // Forwards the tap to the content view's listener, which is set to this
                    // fragment just below, so it ends in dailyPollContentViewDidTapContinue.
                    content.listener?.dailyPollContentViewDidTapContinue(content)
                }
                binding.contentDpc.listener = this
                binding.tvDurationDpc.text = dailyPoll.timeRemaining
                binding.btDismissDpc.setOnClickListener { findNavController().navigateUp() }
                // A non-null responseText means the poll was already answered, so only the
                // continue button is offered and it just navigates back.
                if (dailyPoll.responseText != null) {
                    binding.btClaimDpc.visibility = View.INVISIBLE
                    binding.btContinueDpc.title = "Continue Earning"
                    binding.btContinueDpc.setOnClickListener {
                        findNavController().navigateUp()
                    }
                } else {
                    binding.btContinueDpc.visibility = View.INVISIBLE
                    binding.btClaimDpc.title = "Claim Your ${formatCents(dailyPoll.userEarningsCents)}"
                    binding.btClaimDpc.setOnClickListener {
                        // Disabled on the first tap, so a second tap cannot call claimEarnings
                        // again.
                        binding.btClaimDpc.isEnabled = false
                        viewModel.claimEarnings(dailyPoll)
                    }
                    // The claim button stays hidden until onResponseSelected makes it visible.
                    binding.btClaimDpc.visibility = View.INVISIBLE
                }
                for (optionDataObject in dailyPoll.responseObjectsOrdered) {
                    val optionView = DailyPollResponseView(context, optionDataObject)
                    optionView.listener = this
                    responseViews.add(optionView)
                    optionView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    binding.llDpc.addView(optionView)
                }
                dailyPoll.responseText?.let {
                    // first throws if no option is marked selected, so an answered poll needs one
                    // option with isSelected set.
                    val selectedResponse = dailyPoll.responseObjectsOrdered.first { option -> option.isSelected }
                    showResults(selectedResponse)
                    binding.btContinueDpc.visibility = View.VISIBLE
                }
                ProtoEnumMap.getSharedOptions().track("Daily Poll Viewed", dailyPoll.toJSON())
            }
        }
        // Tied to the view lifecycle, so observation is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeDailyPoll(this@DailyPollController)
        }
    }

    /** Shows the claimed earnings counted onto the balance; Continue then closes the poll. */
    fun showEarnings(newBalanceCents: Int) {
        // Makes the content view visible, shows the new balance and switches its continue button
        // from Disabled to Primary.
        binding.contentDpc.visibility = View.VISIBLE
        binding.contentDpc.binding.balanceText.text = formatCents(newBalanceCents)
        binding.contentDpc.binding.earningsView.animateProgress(2f)
        binding.contentDpc.binding.continueButton.style = BigRoundedButton.ButtonStyle.Primary
    }

    override fun dailyPollContentViewDidTapContinue(view: DailyPollContentView) {
        // launchWhenStarted holds the navigation until the fragment is at least started, so a tap
        // delivered while stopped navigates after the fragment is started again.
        lifecycleScope.launchWhenStarted {
            findNavController().navigateUp()
        }
    }
}
