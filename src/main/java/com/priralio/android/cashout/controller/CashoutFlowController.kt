/*
 * Shows the cashout screen for one chosen option and starts the cashout when the user confirms it.
 * onCreate builds two view models from the navigation arguments, and onViewCreated fills the views
 * from the option, the wallet balance and the email. It then wires three buttons: one starts the
 * cashout, one opens email editing, and one dismisses the screen. After the view is set up, it
 * sends a tracking event and starts two coroutines that observe the view models for the rest of
 * the view's life. When the content view reports "continue" through its listener, the screen is
 * closed.
 */
package com.priralio.android.cashout.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.priralio.android.cashout.views.CashoutFlowContentView
import com.priralio.android.shared.views.buttons.BigRoundedButton
import kotlinx.coroutines.launch
import app.core2.ProtoEnumMap
import com.priralio.android.databinding.CashoutFlowBinding
import l1.ImageLoader
import l1.Wallet
import l1.formatCents
import navigation.Navigator
import o1.CashoutFlowControllerArgs
import q1.CashoutFlowViewModel
import q1.CashoutFlowViewModelFactory
import q1.CashoutViewModel

internal class CashoutFlowController : Fragment(), CashoutFlowContentView.Listener {

    /**
     * These three are assigned in onCreate and onCreateView, and onViewCreated reads all of them,
     * so they are set only when the fragment has arguments.
     */
    lateinit private var viewModel: CashoutFlowViewModel
    lateinit private var eventViewModel: CashoutViewModel
    lateinit private var binding: CashoutFlowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val args = CashoutFlowControllerArgs.fromBundle(it)

            val factory = CashoutFlowViewModelFactory(args.cashoutOption)
            // The factory hands the selected option to the view model, which is kept in this
            // fragment's own store.
            viewModel = ViewModelProvider(viewModelStore, factory)[CashoutFlowViewModel::class.java]
            // Uses the default factory, also scoped to this fragment.
            eventViewModel = ViewModelProvider(this)[CashoutViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = CashoutFlowBinding.inflate(inflater, container, false).let {
        // Kept so that onViewCreated and the click handlers can reach the views.
        binding = it
        it.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            ivGiftcard.apply {
                ImageLoader.getInstance(context).load(viewModel.option.imageURL, this, null)
                // Clips the loaded image to the view's outline shape.
                clipToOutline = true
            }

            tvGiftcardName.text = "Cashout with ${viewModel.option.name}"
            // Reads the balance once, when the view is built; nothing here refreshes it
            // afterwards.
            tvCashoutAmount.text = formatCents(Wallet.balanceCents)
            tvEmail.text = viewModel.email

            btCashout.apply {
                setTitleAndStyle(
                    "Cashout now",
                    BigRoundedButton.ButtonStyle.Primary
                )
            }

            btUpdateEmail.apply {
                setTitleAndStyle(
                    "Change email",
                    BigRoundedButton.ButtonStyle.White
                )
            }

            contentView.apply {
                // The content view gets the same balance and email as the labels above.
                fill(amount = Wallet.balanceCents, email = viewModel.email)
                // Registers this fragment so that cashoutFlowContentViewDidTapContinue is called
                // back.
                listener = this@CashoutFlowController
            }

            btCashout.setOnClickListener {
                lifecycleScope.launch {
                    // animateIn is called before cashout in the same coroutine, which runs in the
                    // fragment's scope rather than the view's.
                    binding.contentView.animateIn()
                    viewModel.cashout()
                }
            }
            btUpdateEmail.setOnClickListener {
                lifecycleScope.launch {
                    // Opens the profile editor with arguments marking the cashout screen as the
                    // origin and the email as the focus.
                    findNavController().navigate(
                        CashoutFlowControllerDirections.actionCashoutFlowFragmentToUpdateProfileFragment(
                            from = UpdateProfileController.FROM_CASHOUT,
                            focusType = UpdateProfileController.FOCUS_EMAIL
                        ),
                        navigationAnimation
                    )
                }
            }
            btDismiss.setOnClickListener {
                lifecycleScope.launch {
                    findNavController().popBackStack()
                }
            }
        }
        // Sent each time the view is created, with the option serialized as JSON.
        ProtoEnumMap.getSharedOptions().track("Cashout Flow Viewed", viewModel.option.toJSON())

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
            viewModel.observeEvents(owner = this@CashoutFlowController)
        }

        // Built from the host activity and this fragment, then passed to the update observer.
        val helper = Navigator(
            requireActivity(),
            this@CashoutFlowController
        )

        viewLifecycleOwner.lifecycleScope.launch {
            eventViewModel.observeUpdates(
                lifecycleOwner = this@CashoutFlowController,
                helper = helper
            )
        }
    }

    override fun cashoutFlowContentViewDidTapContinue(view: CashoutFlowContentView) {
        // The pop waits until the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            findNavController().popBackStack()
        }
    }
}
