/*
 * Shows an onboarding menu: sign-up and log-in buttons that each navigate to their own
 * destination, above a horizontally swiped pager of six fixed reviews. onCreateView checks that
 * every required child view exists and builds the binding. onViewCreated styles and wires the
 * buttons, builds the review list and its adapter, configures the pager, and reports a view event.
 * The binding field is replaced each time the view is created, and nothing else is kept between
 * views.
 */
package com.priralio.android.onboarding.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.priralio.android.R;
import com.priralio.android.onboarding.models.OnboardingReview;
import com.priralio.android.shared.views.buttons.BigRoundedButton;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import app.core2.ProtoEnumMap;

import com.priralio.android.databinding.OnboardingMenuControllerBinding;

import java.util.Collections;

import onboarding.ReviewPagerAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;

import o1.PageTransformer;

public final class OnboardingMenuController extends Fragment {

    public static final int defaultValue = 0;

    public OnboardingMenuControllerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.onboarding_menu_controller, container, false);

        // Each required child is looked up by id, with the id held in a local for the error text.
        // A missing view throws at once with its resource name, so a layout that drops or renames
        // a view fails here rather than later with a bare null.
        int i = R.id.bt_log_in_omvc;
        BigRoundedButton logInButton = (BigRoundedButton) ViewBindings.findChildViewById(view, R.id.bt_log_in_omvc);
        if (logInButton == null) {
            String missingId = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        i = R.id.bt_sign_up_omvc;
        BigRoundedButton signUpButton = (BigRoundedButton) ViewBindings.findChildViewById(view, R.id.bt_sign_up_omvc);
        if (signUpButton == null) {
            String missingId = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The inflated view is itself the root ConstraintLayout and is passed to the binding
        // twice, once as the root and once as the layout field.
        ConstraintLayout root = (ConstraintLayout) view;
        i = R.id.imageView10;
        ImageView logoImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView10);
        if (logoImageView == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }

        i = R.id.tv2_omvc;
        TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv2_omvc);
        if (tvSubTitle == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }

        i = R.id.tv_omvc;
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_omvc);
        if (tvTitle == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }
        i = R.id.tv_pp_omvc;
        TextView tvPP = (TextView) ViewBindings.findChildViewById(view, R.id.tv_pp_omvc);
        if (tvPP == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }
        i = R.id.view_pager_reviews_omvc;
        ViewPager2 reviewsPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.view_pager_reviews_omvc);
        if (reviewsPager == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }

        binding = new OnboardingMenuControllerBinding(
                root,
                logInButton,
                signUpButton,
                root,
                logoImageView,
                tvSubTitle,
                tvTitle,
                tvPP,
                reviewsPager
        );
        // Returns the inflated view directly; it is the same object the binding holds as its root.
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Sign-up gets the primary style and leads to account creation. Log-in gets the white
        // style and leads to the magic-link screen. Both use navigation actions named for this
        // menu, resolved through the NavController that hosts this fragment.
        OnboardingMenuControllerBinding binding = this.binding;

        ((BigRoundedButton) binding.signUpButton).setTitleAndStyle("Sign Up", BigRoundedButton.ButtonStyle.Primary);
        ((BigRoundedButton) binding.signUpButton).setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(R.id.action_onboardingMenuController_to_onboardingCreateAccountController));

        ((BigRoundedButton) binding.logInButton).setTitleAndStyle("Log In", BigRoundedButton.ButtonStyle.White);
        ((BigRoundedButton) binding.logInButton).setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(R.id.action_onboardingMenuController_to_onboardingSendMagicLinkController));

        // Six reviews are fixed in code. Each OnboardingReview takes a display name, a lower-case
        // underscore form of that name, and the review text with its curly quotation marks
        // included as part of the string.
        List<OnboardingReview> reviews = CollectionsKt.listOf(new OnboardingReview[]{
                new OnboardingReview(
                        "Sam R.",
                        "sam_r",
                        "“Quillo is spectacular. Quality surveys + their exceptional customer service sets them GREATLY apart from any survey company!”"
                ),
                new OnboardingReview(
                        "Lee M.",
                        "lee_m",
                        "“I love Quillo’s instant $10 cashouts. Plus they send you a free $3 after each cashout!”"
                ),
                new OnboardingReview(
                        "Pat K.",
                        "pat_k",
                        "“With Quillo, I earn money pretty quickly. I’ve cashed out over $150. It’s been very rewarding!”"
                ),
                new OnboardingReview(
                        "Robin T.",
                        "robin_t",
                        "“I love the Daily Poll and weekly Giveaway. Quillo is a fun way for me to earn money for my son. A win-win in my world!”"
                ),
                new OnboardingReview(
                        "Jordan F.",
                        "jordan_f",
                        "“Quillo is the best survey app!! Making a little extra cash has never been so fun. I love my part-time job!”"
                ),
                new OnboardingReview(
                        "Casey L.",
                        "casey_l",
                        "“Quillo is simple and easy to follow. The survey questions are interesting. I’ve already been able to cashout 5 times!”"
                )
        });
        // The adapter receives this fragment along with the review list.
        ReviewPagerAdapter pagerAdapter = new ReviewPagerAdapter(this, reviews);

        ViewPager2 viewPager = binding.reviewsPager;
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setPageTransformer(new PageTransformer(40, 40));
        // Turning off both kinds of clipping lets page content draw into the pager's padding and
        // outside each child's bounds. Parts of neighbouring pages shaped by the transformer can
        // then stay visible instead of being cut off.
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        // The limit counts pages on each side of the current one. With six reviews, five covers
        // every other page from any position: at page 0, pages 1 to 5 are all within reach. So all
        // pages stay built and swiping never has to create one.
        viewPager.setOffscreenPageLimit(5);

        // Reported once per view creation with no properties, after the pager and buttons are set
        // up.
        ProtoEnumMap.getSharedOptions().track("Onboarding Menu Viewed", Collections.emptyMap());
    }
}
