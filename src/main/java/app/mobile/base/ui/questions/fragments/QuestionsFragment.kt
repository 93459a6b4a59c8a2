package app.mobile.base.ui.questions.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.mobile.base.ui.questions.AnswerValidator
import app.mobile.base.ui.questions.AnswerValidator.ValidationResult
import app.mobile.base.ui.questions.QuestionsHost
import com.priralio.android.R
import com.priralio.android.ui.questions.models.QuestionsConfig
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.questions.Question
import com.priralio.android.ui.questions.ui.BaseQuestionFragment
import com.priralio.android.ui.unlockable.UnlockableFragmentViewPager

/**
 * Asks the questions one page at a time: a page's button goes on only while its answer is valid,
 * and the last one hands all answers to the listener.
 */
class QuestionsFragment : Fragment(R.layout.fragment_questions), BaseQuestionFragment.AnswerListener {
    private var host: QuestionsHost? = null
    private var validator: AnswerValidator? = null
    private var listener: Listener? = null
    private var callbacks: QuestionPagerAdapter.Callbacks? = null
    private var onQuestionShown: (Int) -> Unit = {}
    private val answers = mutableMapOf<String, Answer>()

    @Suppress("DEPRECATION")
    private val config by lazy { requireArguments().getParcelable<QuestionsConfig>(ARG_CONFIG)!! }
    private val pager get() = requireView().findViewById<UnlockableFragmentViewPager>(R.id.questionsPager)
    private val nextButton get() = requireView().findViewById<Button>(R.id.questionsNextButton)
    private val errorText get() = requireView().findViewById<TextView>(R.id.questionsErrorText)
    private val position get() = pager.getCurrentItem()

    interface Listener {
        fun saveAnswers(answers: List<Answer>)
    }

    /**
     * A fragment the framework rebuilds (after rotation or a process restore) takes its host,
     * validator, listener and page callbacks from the activity that shows it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = host ?: context as? QuestionsHost
        validator = validator ?: context as? AnswerValidator
        listener = listener ?: context as? Listener
        callbacks = callbacks ?: context as? QuestionPagerAdapter.Callbacks
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pages = QuestionPagerAdapter(callbacks)
        pager.setScrollEnabled(false)
        pager.initWithFragment(this, config.questions.map { question -> { pages.createPage(question.input) } })
        pager.onPageChangeListener = object : UnlockableFragmentViewPager.PageChangeListener {
            override fun onScrollStateChanged(scrollState: UnlockableFragmentViewPager.PageChangeListener.ScrollState) = Unit

            override fun onPageSelected(position: Int) = show(position)
        }
        nextButton.setOnClickListener { submit() }
        view.findViewById<View>(R.id.questionsBackButton).setOnClickListener {
            if (position == 0) host?.onQuestionsStarted() else pager.setCurrentItem(position - 1)
        }
        show(0)
    }

    private fun show(position: Int) {
        val question = config.questions[position]
        requireView().findViewById<TextView>(R.id.questionsQuestionText).text = question.text
        nextButton.text = question.input.submitText.text
        nextButton.isEnabled = false
        errorText.text = ""
        onQuestionShown(position)
    }

    private fun currentAnswer(): Answer? {
        val page = runCatching { pager.getCurrentFragment() }.getOrNull() as? BaseQuestionFragment<*, *> ?: return null
        return Answer(config.questions[position], page.getAnswer())
    }

    override fun onAnswerChanged(completed: Boolean) {
        val answer = currentAnswer() ?: return
        nextButton.isEnabled = validate(answer, completed) is ValidationResult.Valid
    }

    private fun submit() {
        val answer = currentAnswer() ?: return
        when (val result = validate(answer, true)) {
            is ValidationResult.Valid -> {
                answers[answer.question.id] = answer
                if (position == config.questions.size - 1) {
                    listener?.saveAnswers(config.questions.mapNotNull { answers[it.id] })
                } else {
                    pager.setCurrentItem(position + 1)
                }
            }
            is ValidationResult.Invalid.WithMessage -> showValidationError(result)
            else -> Unit
        }
    }

    /**
     * Without a validator every answer goes.
     */
    private fun validate(answer: Answer, completed: Boolean) =
        validator?.validate(answer, completed) ?: ValidationResult.Valid

    /**
     * Moves to [question]'s page, then runs [then] there.
     */
    fun focusQuestion(question: Question, then: () -> Unit) {
        pager.setCurrentItem(config.questions.indexOf(question))
        then()
    }

    fun showValidationError(result: ValidationResult.Invalid.WithMessage) {
        errorText.text = result.message
    }

    fun scrollToPosition(position: Int) = pager.setCurrentItem(position)

    companion object {
        private const val ARG_CONFIG = "arg_config"

        fun newInstance(
            config: QuestionsConfig,
            host: QuestionsHost,
            validator: AnswerValidator?,
            listener: Listener,
            callbacks: QuestionPagerAdapter.Callbacks? = null,
            onQuestionShown: (Int) -> Unit = {}
        ) = QuestionsFragment().apply {
            arguments = bundleOf(ARG_CONFIG to config)
            this.host = host
            this.validator = validator
            this.listener = listener
            this.callbacks = callbacks
            this.onQuestionShown = onQuestionShown
        }
    }
}
