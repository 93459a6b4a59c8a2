package com.priralio.android.screens.history.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.priralio.android.R
import com.priralio.android.screens.completed.CompletedContract
import com.priralio.android.screens.completed.models.CompletedPresentation
import com.priralio.android.screens.completed.ui.CompletedAdapter
import com.priralio.android.screens.completed.ui.CompletedItemAdapter
import com.priralio.android.screens.home.di.DaggerTabsComponent
import com.priralio.android.screens.home.ui.HomeRecyclerViewAdapter
import com.priralio.android.util.AppComponentProvider

/**
 * The history tab of home: the user's cash-outs and completed surveys.
 */
class HistoryFragment : Fragment(R.layout.history_fragment), CompletedContract.CompletedView {
    private val presenter by lazy {
        DaggerTabsComponent.builder().appComponent(AppComponentProvider.appComponent(requireContext())).build()
            .completedPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.historyRecyclerView).layoutManager = LinearLayoutManager(requireContext())
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun showPresentation(completed: CompletedPresentation) {
        val green = ContextCompat.getColor(requireContext(), R.color.green32)
        val gray = ContextCompat.getColor(requireContext(), R.color.gray56)
        val items = mutableListOf<HomeRecyclerViewAdapter.RecyclerItem>()
        if (completed.cashouts.isNotEmpty()) {
            items += HomeRecyclerViewAdapter.HeaderItem(getString(R.string.history_cashouts))
            items += CompletedAdapter.Item(completed.cashouts.map {
                CompletedItemAdapter.Item(it.optionName, it.timestamp, CompletedItemAdapter.Item.MoneyText(gray, "-${it.amount}"),
                    getString(if (it.status == CompletedPresentation.Cashout.CashoutStatus.CashoutStatusPending)
                        R.string.history_cashout_pending else R.string.history_cashout_sent), it)
            })
        }
        if (completed.surveys.isNotEmpty()) {
            items += HomeRecyclerViewAdapter.HeaderItem(getString(R.string.history_surveys))
            items += CompletedAdapter.Item(completed.surveys.map {
                CompletedItemAdapter.Item(it.brandId, it.earned, CompletedItemAdapter.Item.MoneyText(green, "+${it.amount}"), "", it)
            })
        }
        requireView().findViewById<RecyclerView>(R.id.historyRecyclerView).adapter = CompletedAdapter(items) { item ->
            when (val source = item.source) {
                is CompletedPresentation.Survey -> presenter.onSurveyClicked(source)
                is CompletedPresentation.Cashout -> presenter.onCashoutClicked(source)
            }
        }
    }

    override fun showCashoutDialog(cashout: CompletedPresentation.Cashout, supportEmail: String) {
        MaterialDialog(requireContext()).show {
            title(text = cashout.optionName)
            message(text = getString(R.string.history_cashout_support, cashout.amount, cashout.email, supportEmail))
            positiveButton(R.string.history_email_support) {
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$supportEmail"))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.history_cashout_subject, cashout.optionName, cashout.timestamp)))
            }
            negativeButton(android.R.string.cancel)
        }
    }

    override fun showSurveyDetails(survey: CompletedPresentation.Survey) {
        MaterialDialog(requireContext()).show {
            title(text = survey.brandId)
            message(text = getString(R.string.history_survey_details, survey.amount, survey.earned, survey.message))
            positiveButton(android.R.string.ok)
        }
    }

    override fun showError(error: CompletedContract.Error) =
        Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_LONG).show()

    override fun showEmptyState() = empty(View.VISIBLE)

    override fun hideEmptyState() = empty(View.GONE)

    private fun empty(visibility: Int) {
        view?.findViewById<View>(R.id.historyEmpty)?.visibility = visibility
    }

    override fun showLoading() {
        view?.findViewById<View>(R.id.historyProgress)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<View>(R.id.historyProgress)?.visibility = View.GONE
    }

    companion object {
        fun newInstance() = HistoryFragment()
    }
}
