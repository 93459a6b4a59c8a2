/*
 * Collects an email address and asks the view model to send a magic link to it. The view model is
 * fetched once per fragment in onCreate and carries the typed email and whether a link was sent,
 * so a recreated view restores both before its listeners are attached. onViewCreated starts the
 * send button in the disabled style and hands the binding and fragment to a text watcher on the
 * email field. It also launches two coroutines in the view lifecycle scope, one observing send
 * state and one observing navigation through a Navigator. The dismiss button goes back.
 */
package com.priralio.android.onboarding.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.priralio.android.R;
import com.priralio.android.shared.views.buttons.BigRoundedButton;
import com.priralio.android.shared.views.buttons.DismissButton;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import app.core2.ProtoEnumMap;

import com.priralio.android.databinding.OnboardingSendMagicLinkControllerBinding;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import onboarding.MagicLinkTextWatcher;
import onboarding.ObserveSendState;
import onboarding.ObserveNavigation;

import magiclink.SendMagicLinkViewModel;

import navigation.Navigator;



public final class OnboardingSendMagicLinkController extends Fragment {

    public static final int defaultValue = 0;

    /**
     * Scoped to this fragment, so email and linkSent outlive the view; the watcher and both
     * observers receive the fragment and reach the view model through this field.
     */
    public SendMagicLinkViewModel viewModel;

    public OnboardingSendMagicLinkControllerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SendMagicLinkViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.onboarding_send_magic_link_controller, container, false);

        // The id under check is kept in a local so the failure branch can name it; a missing view
        // throws at once with its resource name rather than leaving a null in the binding.
        int i = R.id.bt_dismiss_smlvc;
        DismissButton dismissButton = (DismissButton) ViewBindings.findChildViewById(view, R.id.bt_dismiss_smlvc);
        if (dismissButton == null) {
            String missingId = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        i = R.id.bt_send_smlvc;
        BigRoundedButton btSend = (BigRoundedButton) ViewBindings.findChildViewById(view, R.id.bt_send_smlvc);
        if (btSend == null) {
            String missingId = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The inflated view is the root ConstraintLayout, and it is passed to the binding twice,
        // once as the root and once as the layout field.
        ConstraintLayout root = (ConstraintLayout) view;
        i = R.id.edit_text_smlvc;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.edit_text_smlvc);
        if (editText == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }
        i = R.id.iv_smlvc;
        ImageView iv = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_smlvc);
        if (iv == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }
        i = R.id.tv_description_smlvc;
        TextView tvDescription = (TextView) ViewBindings.findChildViewById(view, R.id.tv_description_smlvc);
        if (tvDescription == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }
        i = R.id.tv_welcome_smlvc;
        TextView tvWelcome = (TextView) ViewBindings.findChildViewById(view, R.id.tv_welcome_smlvc);
        if (tvWelcome == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }

        binding = new OnboardingSendMagicLinkControllerBinding(
                root,
                dismissButton,
                btSend,
                root,
                editText,
                iv,
                tvDescription,
                tvWelcome
        );

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        OnboardingSendMagicLinkControllerBinding binding = this.binding;

        BigRoundedButton sendButton = (BigRoundedButton) binding.sendButton;
        // Disabled is the starting style. It is kept in a local so the sent branch below can apply
        // the same style again.
        BigRoundedButton.ButtonStyle buttonStyle = BigRoundedButton.ButtonStyle.Disabled;
        sendButton.setTitle("Send Magic Link");
        sendButton.setStyle(buttonStyle);
        ((BigRoundedButton) binding.sendButton).setOnClickListener(v -> viewModel.send());

        ((EditText) binding.emailEditText).setText(viewModel.email);

        // The saved email is written into the field before the text watcher is added, so restoring
        // it does not fire the watcher. Once a link has been sent, the field is disabled so the
        // address cannot be edited after the fact.
        if (viewModel.linkSent) {
            ((BigRoundedButton) binding.sendButton).setStyle(buttonStyle);
            ((EditText) binding.emailEditText).setEnabled(false);
        }

        ((EditText) binding.emailEditText).addTextChangedListener(new MagicLinkTextWatcher(binding, this));
        ((DismissButton) binding.dismissButton).setOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());

        // Reported with no properties on every view creation, including a return to this screen.
        ProtoEnumMap.getSharedOptions().track("Magic Link Viewed", Collections.emptyMap());

        LifecycleOwner lifeViewCycleOwner = getViewLifecycleOwner();
        // ObserveSendState runs in the view lifecycle scope, so it is cancelled in onDestroyView
        // and its work stays tied to the lifetime of the current binding.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifeViewCycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveSendState(this));

        // A new Navigator is built from the host activity and this fragment for each view, then
        // passed only to the navigation observer launched below.
        Navigator navigator = new Navigator(requireActivity(), this);
        var lifeViewCycleOwner2 = getViewLifecycleOwner();

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifeViewCycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveNavigation(this, navigator));
    }

}
