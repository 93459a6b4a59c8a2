/*
 * Fragment that shows one user attribute as a single survey question and saves the user's answer.
 * onCreate reads the required "userAttribute" argument and builds a view model seeded with it.
 * onCreateView inflates and binds the layout. onViewCreated turns the attribute into a question
 * and puts it in the pager. When the pager reports an answer through QuestionPageHost, the
 * responses go to the view model, which sends them to a cloud function, and the fragment navigates
 * back. onCreate must have set the view model before onViewCreated runs.
 */
package com.priralio.android.userDemographics.controller

import adapters.QuestionPageHost
import adapters.QuestionPagerAdapter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.priralio.android.databinding.UserAttributeSelectionControllerBinding
import com.priralio.android.quickSurvey.models.QSBaseQuestionInterface
import com.priralio.android.quickSurvey.models.QSCheckbox
import com.priralio.android.quickSurvey.models.QSDate
import com.priralio.android.quickSurvey.models.QSMultipleChoice
import com.priralio.android.R
import com.priralio.android.quickSurvey.models.QSBaseQuestionParser
import com.priralio.android.shared.views.buttons.DismissButton
import com.priralio.android.userDemographics.models.UserAttribute
import com.priralio.android.userDemographics.models.UserAttributeSelectionControllerViewModel
import com.priralio.android.userDemographics.models.UserAttributeSelectionControllerViewModelFactory
import java.io.Serializable
import kotlinx.coroutines.launch
import navigation.UserAttributeSelectionControllerArgs
import shared.SharedViewModel

class UserAttributeSelectionController :
    Fragment(), QuestionPageHost {

    companion object {
        const val initialState: Int = 0

        @JvmStatic
        fun collectUiState(controller: UserAttributeSelectionController) {
            controller.lifecycleScope.launchWhenStarted {
            }
        }
    }

    lateinit var binding: UserAttributeSelectionControllerBinding

    lateinit var viewModel: UserAttributeSelectionControllerViewModel
    lateinit var sharedViewModel: SharedViewModel

    /**
     * Holds either no questions or the single question built in onViewCreated. onQuestionAnswered
     * indexes into it, so the pager may only report index 0.
     */
    override var questions = emptyList<QSBaseQuestionInterface>()

    /** Saves the attribute's new answer and goes back to the list. */
    override fun onQuestionAnswered(index: Int) {
        // Turns the answered question into a list of strings. Multiple-choice and date questions
        // give zero or one entry, checkbox questions give all their responses, and any other type
        // gives an empty list. Even that empty list is still sent.
        val responses = when (val question = questions[index]) {
            is QSMultipleChoice -> listOfNotNull(question.response)
            is QSCheckbox -> question.responses
            is QSDate -> listOfNotNull(question.response)
            else -> emptyList()
        }
        // The id comes from the view model's attribute, not from the question. The save runs in a
        // coroutine, so going back below does not wait for the call to finish.
        viewModel.setUserAttributeById(viewModel.userAttribute.value.firestoreId, responses)
        findNavController().navigateUp()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.user_attribute_selection_controller, container, false)

        val dismissButton = root.findViewById<DismissButton?>(R.id.bn_dismiss_uasvc)
            ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.bn_dismiss_uasvc)}")
        val constraintLayout = root as ConstraintLayout
        val viewPager = root.findViewById<ViewPager2?>(R.id.fl_container_uasvc)
            ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.fl_container_uasvc)}")

        // The root layout fills both the first and third constructor arguments.
        binding = UserAttributeSelectionControllerBinding(constraintLayout, dismissButton, constraintLayout, viewPager)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the view models are left unset.
        val bundle = arguments ?: return
        // The class loader lets the Bundle unmarshal the Parcelable UserAttribute stored under
        // "userAttribute".
        bundle.classLoader = UserAttributeSelectionControllerArgs::class.java.classLoader
        if (!bundle.containsKey("userAttribute")) {
            throw IllegalArgumentException("Required argument \"userAttribute\" is missing and does not have an android:defaultValue")
        }
        // UserAttribute implements Parcelable, so this check passes as the code stands.
        if (!Parcelable::class.java.isAssignableFrom(UserAttribute::class.java)
            && !Serializable::class.java.isAssignableFrom(UserAttribute::class.java)
        ) {
            throw UnsupportedOperationException(UserAttribute::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A stored null is rejected here with IllegalArgumentException. The key's presence was
        // already checked above.
        val userAttribute = bundle.get("userAttribute") as UserAttribute?
            ?: throw IllegalArgumentException("Argument \"userAttribute\" is marked as non-null but was passed a null value.")
        val navArgs = UserAttributeSelectionControllerArgs(userAttribute)

        // The factory seeds the view model with the passed attribute. Because the provider is
        // scoped to this fragment, the same instance survives configuration changes.
        val factory = UserAttributeSelectionControllerViewModelFactory(navArgs.userAttribute)
        viewModel = ViewModelProvider(this, factory).get()

        // This provider is scoped to this fragment, not to the activity, so the instance is not
        // shared with other fragments.
        sharedViewModel = ViewModelProvider(this).get<SharedViewModel>()
    }

    /**
     * If onCreate returned early for lack of arguments, the first use of viewModel here throws
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the user taps upon the dismiss button.
        (binding.dismissButton as DismissButton).setOnClickListener {
            findNavController().navigateUp()
        }

        val userAttribute = viewModel.userAttribute.value
        // When the parser returns null, questions stays empty and the pager gets no adapter, so
        // only the dismiss button works.
        val baseQuestion = QSBaseQuestionParser.createFromUserAttribute(userAttribute)

        if (baseQuestion != null) {
            questions = listOf(baseQuestion)
            val adapter = QuestionPagerAdapter(this, questions)

            (binding.containerPager as ViewPager2).adapter = adapter
        }

        viewLifecycleOwner.lifecycleScope.launch {
        }

    }
}
