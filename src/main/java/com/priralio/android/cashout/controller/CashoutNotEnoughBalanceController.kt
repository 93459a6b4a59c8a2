/*
 * Shown when the balance has not reached the selected option's cashout threshold. onCreate reads
 * the option and balance from the navigation arguments into a view model. onViewCreated shows the
 * option's image, name and threshold text, plus a subtitle with the formatted balance. Both
 * buttons just close the screen, and a tracking event is sent once the views are filled.
 */
package com.priralio.android.cashout.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.priralio.android.shared.views.buttons.BigRoundedButton
import logging.DebugLog
import app.core2.ProtoEnumMap
import com.priralio.android.databinding.CashoutNotEnoughBalanceBinding
import l1.ImageLoader
import l1.formatCents
import o1.CashoutNotEnoughBalanceControllerArgs
import q1.CashoutNotEnoughBalanceViewModel
import q1.CashoutNotEnoughBalanceViewModelFactory

internal class CashoutNotEnoughBalanceController : Fragment() {

    /**
     * Assigned only when arguments are present.
     */
    lateinit private var viewModel: CashoutNotEnoughBalanceViewModel
    lateinit private var binding: CashoutNotEnoughBalanceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            val args = CashoutNotEnoughBalanceControllerArgs.fromBundle(it)
            val factory = CashoutNotEnoughBalanceViewModelFactory(
                option = args.option,
                balance = args.balance
            )

            viewModel = ViewModelProvider(viewModelStore, factory)[CashoutNotEnoughBalanceViewModel::class.java]
        } ?: kotlin.run {
            DebugLog.log("ConfirmationFragment did not receive traveler information")
            return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = CashoutNotEnoughBalanceBinding.inflate(inflater, container, false).let {
        binding = it
        it.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            ivGiftcard.apply {
                ImageLoader.getInstance(context).load(viewModel.option.imageURL, this, null)
                clipToOutline = true
            }

            tvGiftcardName.text = viewModel.option.name
            // The threshold text comes already formatted from the option.
            tvCashoutMinAmount.text = viewModel.option.cashoutThresholdString
            // formatCents turns the balance, held in cents, into display text.
            tvSubtitle.text = "You're only ${formatCents(viewModel.balance)} from cashing out"

            btClose.apply {
                setTitleAndStyle(
                    "Take more surveys",
                    BigRoundedButton.ButtonStyle.Primary
                )
            }

            // Both buttons share one listener instance.
            val closeListener = View.OnClickListener { findNavController().popBackStack() }
            btClose.setOnClickListener(closeListener)
            btDismiss.setOnClickListener(closeListener)
        }
        // Sent each time the view is created, with the option serialized as JSON.
        ProtoEnumMap.getSharedOptions().track("Cashout Flow With Not Enough Balance Viewed", viewModel.option.toJSON())
    }
}
