package com.priralio.android.screens.userattributeset.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.priralio.android.R
import com.priralio.android.screens.profile.models.UserAttributePresentation
import com.priralio.android.screens.userattributeset.UserAttributeSetContract
import com.priralio.android.ui.questions.models.QuestionsConfig
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.questions.BirthdayQuestionInput
import com.priralio.android.ui.questions.models.questions.Question
import com.priralio.android.ui.unlockable.UnlockableFragmentViewPager
import lib.app.core.base.dates.format.DateFormatModule
import lib.app.core.base.dates.format.PatternDateFormat
import lib.app.core.di.attributes.component.UserAttributeSetComponent
import lib.app.core.di.attributes.component.UserAttributeSetComponentBuilder
import lib.app.core.ui.questions.QuestionsHost
import lib.app.core.ui.questions.models.inputs.SubmittableInput
import lib.app.core.ui.questions.fragments.birthday.BirthdayQuestionFragment
import lib.app.core.ui.questions.fragments.BaseQuestionFragment
import lib.app.core.ui.questions.fragments.FragmentCallbacks
import lib.app.core.ui.questions.fragments.QuestionFragment
import com.priralio.android.util.AppComponentProvider

class UserAttributeSetActivity :
    AppCompatActivity(), QuestionsHost, QuestionFragment.Listener, FragmentCallbacks.Listener, UserAttributeSetContract.View {
    /**
     * Built on first use, which is the presenter lookup in onCreate. Dates in this screen use the
     * MM/dd/yyyy pattern, so 5 March 2001 is 03/05/2001.
     */
    private val component: UserAttributeSetComponent by lazy {
        UserAttributeSetComponentBuilder.builder()
            .appComponent(AppComponentProvider.from(this).provideComponent())
            .dateFormatModule(
                DateFormatModule.builder()
                    .dateFormatter(PatternDateFormat("MM/dd/yyyy"))
                    .build()
            ).build()
    }

    private val presenter: UserAttributeSetContract.Presenter by lazy {
        component.presenter()
    }

    override fun showError(error: UserAttributeSetContract.Error) {
        Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show()
    }

    override fun showQuestion(question: Question) {
        // The pager gets a one-page list of fragment factories, so the question is the only page.
        // Skipping is forwarded to the presenter.
        findViewById<UnlockableFragmentViewPager>(com.priralio.android.R.id.pager).initWithActivity(this, listOf {
            QuestionFragment.newInstance(QuestionsConfig(listOf(question), true), this, this, this) { presenter.onSkipped() }
        })
    }

    /**
     * Only birthday inputs get a custom fragment here; every other input returns null.
     */
    override fun createQuestionFragment(input: SubmittableInput): BaseQuestionFragment<*, *>? {
        return when (input) {
            is BirthdayQuestionInput ->
                BirthdayQuestionFragment.newInstance(
                    input
                )
            else -> null
        }
    }

    override fun onEmptyResult() {
    }

    override fun submitAnswers(answers: List<Answer>) {
        presenter.submitAnswers(answers)
    }

    override fun finishWithResult(didComplete: Boolean) {
        // The result code is always RESULT_OK, whatever didComplete holds.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra(DID_FINISH_EXTRA, didComplete) })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eureka_container)
        // The layout must be set first, because showQuestion looks up the pager in it. Both !!
        // throw if the intent did not come from createIntent with a presentation.
        presenter.attach(this, intent.extras!!.getParcelable(PRESENTATION_EXTRA)!!)
    }

    class UserAttributeSetResultContract : ActivityResultContract<UserAttributePresentation.UserAttribute, Boolean>() {
        override fun createIntent(context: Context, input: UserAttributePresentation.UserAttribute?): Intent {
            return UserAttributeSetActivity.createIntent(context, input)
        }

        override fun parseResult(resultCode: Int, result: Intent?): Boolean {
            // Only the result code is read, not DID_FINISH_EXTRA. Finishing through
            // finishWithResult gives true; leaving any other way, such as pressing back, leaves
            // the code as RESULT_CANCELED and gives false.
            return resultCode == Activity.RESULT_OK
        }
    }

    companion object {
        const val PRESENTATION_EXTRA = "user_attribute_presentation"
        const val DID_FINISH_EXTRA = "did_finish"

        fun createIntent(context: Context, presentation: UserAttributePresentation.UserAttribute?): Intent {
            val intent = Intent(context, UserAttributeSetActivity::class.java)
            // A null presentation fails this cast and throws, so callers must pass a non-null
            // value.
            intent.putExtra(PRESENTATION_EXTRA, presentation as Parcelable)
            return intent
        }
    }
}
