package com.priralio.android.ui.questions.ui.input

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import com.priralio.android.R
import com.priralio.android.ui.questions.models.answers.TextAnswerInput
import com.priralio.android.ui.questions.models.questions.TextQuestionInput
import com.priralio.android.ui.questions.ui.BaseQuestionFragment

class TextInputQuestionFragment : BaseQuestionFragment<TextQuestionInput, TextAnswerInput>() {
    private val input get() = requireView().findViewById<EditText>(R.id.textQuestionInput)

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, state: Bundle?): View =
        inflater.inflate(R.layout.fragment_text_question, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        input.hint = question.hintText
        input.inputType = when (question.config) {
            TextQuestionInput.Config.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            TextQuestionInput.Config.PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            TextQuestionInput.Config.ZIP -> InputType.TYPE_CLASS_NUMBER
            TextQuestionInput.Config.DEFAULT -> InputType.TYPE_CLASS_TEXT
        } or if (question.type == TextQuestionInput.Lines.MULTI) InputType.TYPE_TEXT_FLAG_MULTI_LINE else 0
        input.doAfterTextChanged { notifyAnswerChanged(false) }
    }

    override fun getAnswer() = TextAnswerInput(input.text.toString())

    companion object {
        fun newInstance(input: TextQuestionInput) =
            TextInputQuestionFragment().apply { arguments = bundleOf(ARG_INPUT to input) }
    }
}
