/*
 * Shows a new user a list built from one offerwall response: an optional daily poll card, then a
 * header and one card per survey. Every survey or poll tap sends the user to the onboarding menu.
 * onCreate reads the required response from the arguments and uses it to create, or reuse, an
 * activity-scoped view model. onCreateView inflates and binds the layout, and onViewCreated fills
 * the list from the view model's stored response. The fragment is the listener for its own cards
 * and banners.
 */
package com.priralio.android.offerwall.controller

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.priralio.android.R
import com.priralio.android.banner.model.Banner
import com.priralio.android.offerwall.models.NewUserOfferwallControllerViewModel
import com.priralio.android.offerwall.models.NewUserOfferwallControllerViewModelFactory
import com.priralio.android.offerwall.models.OfferwallResponseModel
import com.priralio.android.shared.models.Survey
import logging.DebugLog
import d2.NewUserOfferwallControllerArgs
import g2.SurveyCard
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.viewbinding.ViewBindings
import app.core2.ProtoEnumMap
import com.priralio.android.databinding.NewUserOfferwallControllerBinding
import l1.navigate
import n1.AnsweredDailyPollCard
import n1.BannerView
import n1.CardTapListener
import n1.UnansweredDailyPollCard


class NewUserOfferwallController : Fragment(),
    SurveyCard.Listener,
    CardTapListener,
    BannerView.Listener {
        /**
         * Scoped to the hosting activity, so it survives configuration changes and the factory
         * runs only when no instance exists yet. A later creation keeps the first response rather
         * than the new argument.
         */
        private lateinit var viewModel: NewUserOfferwallControllerViewModel

        private lateinit var binding: NewUserOfferwallControllerBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val args = arguments ?: return

            // Sets the class loader so the Bundle can unmarshal the custom response type when it
            // is read below.
            args.classLoader = NewUserOfferwallControllerArgs::class.java.classLoader
            if (!args.containsKey("initialResponse")) {
                throw IllegalArgumentException(
                    "Required argument \"initialResponse\" is missing and does not have an android:defaultValue"
                )
            }
            // Checks at runtime that the response class can be stored in a Bundle at all, and
            // throws if it is neither Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(OfferwallResponseModel::class.java)
                && !Serializable::class.java.isAssignableFrom(OfferwallResponseModel::class.java)
            ) {
                throw UnsupportedOperationException(
                    OfferwallResponseModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null is rejected separately from a missing key, so
            // each case fails in onCreate with its own message.
            val initialResponse = args.get("initialResponse") as OfferwallResponseModel?
                ?: throw IllegalArgumentException(
                    "Argument \"initialResponse\" is marked as non-null but was passed a null value."
                )

            val factory = NewUserOfferwallControllerViewModelFactory(initialResponse)

            this.viewModel = ViewModelProvider(requireActivity(), factory)[NewUserOfferwallControllerViewModel::class.java]
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val view = inflater.inflate(R.layout.new_user_offerwall_controller, container, false)

            // Every child view is required; a missing one is reported by its resource name
            fun missingView(id: Int) = NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

            // A root that is not a ConstraintLayout raises ClassCastException, and an absent child
            // raises a NullPointerException naming the resource.
            val rootLayout = view as ConstraintLayout
            val secondLinearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll2_nuoc)
                ?: throw missingView(R.id.ll2_nuoc)
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_nuoc)
                ?: throw missingView(R.id.ll_nuoc)
            val scrollView = ViewBindings.findChildViewById<ScrollView>(view, R.id.sv_nuoc)
                ?: throw missingView(R.id.sv_nuoc)

            this.binding = NewUserOfferwallControllerBinding(rootLayout, rootLayout, secondLinearLayout, linearLayout, scrollView)

            DebugLog.log("NewUserOfferwallController onCreateView")

            return this.binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            DebugLog.log("NewUserOfferwallController onViewCreated")

            DebugLog.log("View model updated with surveys ${viewModel.initialResponse.surveys.size}")

            // The cards need a Context. If the fragment has none, no cards are built, but the view
            // event below is still tracked.
            val rootView = this.context

            if (rootView != null) {
                val dailyPoll = viewModel.initialResponse.dailyPoll

                // Empties both containers first so only the cards added here remain. The second
                // container is left empty.
                this.binding.ll2Nuoc.removeAllViews()
                this.binding.llNuoc.removeAllViews()

                if (dailyPoll != null) {
                    // A null responseText marks an unanswered poll and selects the unanswered
                    // card. Any text selects the answered card.
                    val dailyPollCard = if (dailyPoll.responseText == null) {
                        UnansweredDailyPollCard(rootView, dailyPoll)
                    } else {
                        AnsweredDailyPollCard(rootView, dailyPoll)
                    }

                    dailyPollCard.listener = this

                    dailyPollCard.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    this.binding.llNuoc.addView(dailyPollCard)
                }

                // Adds the header only when there is at least one survey. For example, a poll with
                // zero surveys yields just the poll card, while three surveys and no poll yield
                // the header followed by three cards.
                if (viewModel.initialResponse.surveys.isNotEmpty()) {
                    val header = TextView(rootView)
                    header.text = "Today’s Surveys"
                    header.setTextAppearance(R.style.H3)
                    header.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    this.binding.llNuoc.addView(header)
                }

                for (survey in viewModel.initialResponse.surveys) {
                    val surveyCard = SurveyCard(rootView, survey)
                    surveyCard.listener = this

                    surveyCard.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    this.binding.llNuoc.addView(surveyCard)
                }
            }

            ProtoEnumMap.getSharedOptions().track("New User Offerwall Viewed")
        }

        /**
         * Every survey card leads to the same onboarding destination, whichever survey was tapped.
         * launchWhenStarted holds the navigation until the fragment is at least started, so a tap
         * that arrives while it is stopped is deferred.
         */
        override fun surveyCardViewDidTap(view: View?, survey: Survey) {
            this.lifecycleScope.launchWhenStarted {
                navigate(ActionOnlyNavDirections(
                    R.id.action_newUserOfferwallController_to_onboardingMenuController
                ))
            }
        }

        /**
         * A poll tap takes the same route as a survey tap.
         */
        override fun dailyPollBannerDidTap(view: View) {
            this.lifecycleScope.launchWhenStarted {
                navigate(ActionOnlyNavDirections(
                    R.id.action_newUserOfferwallController_to_onboardingMenuController
                ))
            }
        }

        override fun onBannerTap(card: BannerView?, banner: Banner) {
            // Banner types 3 and 2 open banner.url through an ACTION_VIEW intent. Every other type
            // is ignored.
            when (banner.bannerType) {
                3, 2 -> {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(banner.url)
                    )

                    startActivity(intent)
                }
            }
        }
}
