package com.priralio.android.ui.questions.ui.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.R
import com.priralio.android.ui.adapters.SingleSelectOptionsAdapter
import com.priralio.android.ui.questions.models.SelectionOption
import com.priralio.android.ui.questions.models.answers.SingleSelectAnswerInput
import com.priralio.android.ui.questions.models.questions.SingleSelectQuestionInput
import com.priralio.android.ui.questions.ui.BaseQuestionFragment

class SingleSelectInputQuestionFragment : BaseQuestionFragment<SingleSelectQuestionInput, SingleSelectAnswerInput>() {
    private val adapter by lazy {
        SingleSelectOptionsAdapter(question.options.mapIndexed { i, option ->
            SingleSelectOptionsAdapter.Option(i, option.text, option.isSelected)
        }) { option ->
            select(option)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        inflater.inflate(R.layout.fragment_single_select_question, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.singleSelectRecyclerView).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
    }

    private fun select(option: SingleSelectOptionsAdapter.Option) {
        adapter.selectOption(option)
        notifyAnswerChanged(false)
    }

    /**
     * With nothing chosen the answer is empty.
     */
    override fun getAnswer() =
        SingleSelectAnswerInput(SelectionOption(adapter.getSelectedOption()?.text.orEmpty(), adapter.getSelectedOption() != null))

    companion object {
        fun newInstance(input: SingleSelectQuestionInput) =
            SingleSelectInputQuestionFragment().apply { arguments = bundleOf(ARG_INPUT to input) }
    }
}
