/*
 * Signs a user in with email and password through FirebaseAuth. onCreateView inflates the layout,
 * checks each required child view and builds the binding. onViewCreated sets the hints and button
 * title, clears any old error, and wires the button to start the sign-in. On success it navigates
 * through a global action to the splash screen; on failure it shows the exception message in the
 * error view.
 */
package com.priralio.android.onboarding.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.priralio.android.R;
import com.priralio.android.shared.views.buttons.BigRoundedButton;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import com.google.firebase.auth.FirebaseAuth;
import com.priralio.android.databinding.FragmentLogInControllerBinding;

public final class LogInController extends Fragment {

    public static final int defaultValue = 0;

    public FragmentLogInControllerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_in_controller, container, false);

        // Each required child is looked up by id. A missing one throws at once with its resource
        // name in the message, so a layout that drops or renames a view fails at inflation instead
        // of with a bare null later.
        int i = R.id.bt_login_lic;
        BigRoundedButton button = (BigRoundedButton) ViewBindings.findChildViewById(view, R.id.bt_login_lic);
        if (button == null) {
            String missingId = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        i = R.id.editTextTextEmailAddress;
        EditText email = (EditText) ViewBindings.findChildViewById(view, R.id.editTextTextEmailAddress);
        if (email == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }
        i = R.id.editTextTextPassword;
        EditText password = (EditText) ViewBindings.findChildViewById(view, R.id.editTextTextPassword);
        if (password == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }
        i = R.id.errorMessage;
        TextView errorMessage = (TextView) ViewBindings.findChildViewById(view, R.id.errorMessage);
        if (errorMessage == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }

        // The inflated view is the root ConstraintLayout. The binding is what onViewCreated and
        // the click listener read, so it must be set before this method returns.
        binding = new FragmentLogInControllerBinding(
                (ConstraintLayout) view,
                button,
                email,
                password,
                errorMessage
        );
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hints, button title and the cleared error are set in code on every view creation. On
        // click, the email is trimmed but the password is sent as typed, so leading or trailing
        // spaces in it are kept. The failure listener writes the exception's message into the
        // error view captured from this binding.
        FragmentLogInControllerBinding binding = this.binding;

        ((EditText) binding.emailEditText).setHint("Email");
        ((EditText) binding.passwordEditText).setHint("Password");

        ((TextView) binding.errorMessage).setText("");

        ((BigRoundedButton) binding.loginButton).setTitle("Log In");
        ((BigRoundedButton) binding.loginButton).setOnClickListener(v -> FirebaseAuth.getInstance()
                .signInWithEmailAndPassword(binding.emailEditText.getText().toString().trim(), binding.passwordEditText.getText().toString())
                .addOnSuccessListener(result -> {
                    // The screen may have been left, or rebuilt, while the sign-in was pending.
                    if (isAdded()) NavHostFragment.findNavController(this).navigate(R.id.action_global_splashScreenController);
                })
                .addOnFailureListener(e -> binding.errorMessage.setText(e.getMessage())));
    }
}
