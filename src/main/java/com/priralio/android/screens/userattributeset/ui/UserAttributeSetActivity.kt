/*
 * Hosts the attribute question screen. It builds its dependency graph lazily, passes the attribute
 * from the launching intent to the presenter in onCreate, and displays whatever question or error
 * the presenter sends back. The question pager calls back into this activity to build fragments,
 * report a skip and save answers, all of which are forwarded to the presenter. Callers launch it
 * through the nested result contract, which turns the result code into a Boolean.
 */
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
import app.mobile.base.core.formatting.date.DateFormatter
import app.mobile.base.core.formatting.date.DateModule
import com.priralio.android.screens.userattributeset.di.DaggerUserAttributeSetComponent
import com.priralio.android.screens.userattributeset.di.UserAttributeSetComponent
import app.mobile.base.ui.questions.QuestionsHost
import com.priralio.android.ui.questions.models.questions.SubmittableInput
import app.mobile.base.ui.questions.fragments.birthday.BirthdayQuestionFragment
import com.priralio.android.ui.questions.ui.BaseQuestionFragment
import app.mobile.base.ui.questions.fragments.QuestionPagerAdapter
import app.mobile.base.ui.questions.fragments.QuestionsFragment
import com.priralio.android.util.AppComponentProvider

class UserAttributeSetActivity :
    AppCompatActivity(), QuestionsHost, QuestionsFragment.Listener, QuestionPagerAdapter.Callbacks, UserAttributeSetContract.View {
    private val component: UserAttributeSetComponent by lazy {
        // Built on first access from the app-wide component plus a date module whose formatter
        // uses the MM/dd/yyyy pattern.
        DaggerUserAttributeSetComponent.builder()
            .appComponent(AppComponentProvider.from(this).provideComponent())
            .dateFormatModule(
                DateModule.builder()
                    .dateFormatter(DateFormatter("MM/dd/yyyy"))
                    .build()
            ).build()
    }

    private val presenter: UserAttributeSetContract.Presenter by lazy {
        component.presenter()
    }

    override fun showError(error: UserAttributeSetContract.Error) {
        // The toast shows the enum constant's name, for example NO_DATA.
        Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show()
    }

    override fun showQuestion(question: Question) {
        // The pager gets a one-entry list of fragment factories. The fragment is configured with
        // just this question, and the activity itself is passed in so the fragment can call back
        // into it.
        findViewById<UnlockableFragmentViewPager>(com.priralio.android.R.id.onboardingPager).initWithActivity(this, listOf {
            QuestionsFragment.newInstance(QuestionsConfig(listOf(question), true), this, null, this, this)
        })
    }

    override fun createFragment(input: SubmittableInput): BaseQuestionFragment<*, *>? {
        // Birthday inputs get the dedicated birthday fragment, and for any other input null is
        // returned.
        return when (input) {
            is BirthdayQuestionInput ->
                BirthdayQuestionFragment.newInstance(
                    input
                )
            else -> null
        }
    }

    /**
     * Going back from the question skips it.
     */
    override fun onQuestionsStarted() {
        presenter.onSkipped()
    }

    override fun saveAnswers(answers: List<Answer>) {
        presenter.submitAnswers(answers)
    }

    override fun finishWithResult(didComplete: Boolean) {
        // The result code is RESULT_OK whatever didComplete is, so the flag travels only in the
        // DID_FINISH_EXTRA extra.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra(DID_FINISH_EXTRA, didComplete) })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eureka_container)
        // The intent must carry a presentation under PRESENTATION_EXTRA, as createIntent provides,
        // or the non-null assertions throw.
        presenter.attach(this, intent.extras!!.getParcelable(PRESENTATION_EXTRA)!!)
    }

    class UserAttributeSetResultContract : ActivityResultContract<UserAttributePresentation.UserAttribute, Boolean>() {
        override fun createIntent(context: Context, input: UserAttributePresentation.UserAttribute): Intent {
            return UserAttributeSetActivity.createIntent(context, input)
        }

        override fun parseResult(resultCode: Int, result: Intent?): Boolean {
            // Only the result code is read, and the extra is ignored. RESULT_OK gives true, while
            // finishing without setResult gives RESULT_CANCELED and so false.
            return resultCode == Activity.RESULT_OK
        }
    }

    companion object {
        const val PRESENTATION_EXTRA = "user_attribute_presentation"
        const val DID_FINISH_EXTRA = "did_finish"

        fun createIntent(context: Context, presentation: UserAttributePresentation.UserAttribute?): Intent {
            val intent = Intent(context, UserAttributeSetActivity::class.java)
            // The cast makes putExtra store the attribute as a Parcelable, which onCreate reads
            // back with getParcelable.
            intent.putExtra(PRESENTATION_EXTRA, presentation as Parcelable)
            return intent
        }
    }
}
