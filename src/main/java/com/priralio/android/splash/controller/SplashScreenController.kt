/*
 * Reads an optional deep link from the fragment arguments and a saved email from the activity's
 * private preferences, then gets a SplashViewModel from the activity's view model store using
 * those two values. onCreateView inflates the splash layout and refuses to return it unless three
 * image views are present. onViewCreated then runs SplashScreenBlock with this fragment. viewModel
 * is assigned only when onCreate finds both arguments and an attached activity, so code that reads
 * it otherwise throws UninitializedPropertyAccessException.
 */
package com.priralio.android.splash.controller

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.priralio.android.R
import factories.SplashViewModelFactory
import kotlinx.coroutines.launch
import logging.DebugLog
import splash.SplashScreenArgs
import splash.SplashScreenBlock
import viewmodels.SplashViewModel

class SplashScreenController : Fragment() {

    lateinit var viewModel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val args = arguments
        // Returning here leaves viewModel unassigned.
        if (args == null) return
            
        // Lets the bundle unparcel its contents with the app's own classes.
        args.classLoader = SplashScreenArgs::class.java.classLoader
        // A missing key falls back to "na", but a key that is present with a null value throws.
        val deeplink: String = if (args.containsKey("deepLink")) {
            args.getString("deepLink")
                ?: throw IllegalArgumentException("Argument \"deepLink\" is marked as non-null but was passed a null value.")
        } else {
            "na"
        }
        val splashScreenArgs: SplashScreenArgs = SplashScreenArgs(deepLink = deeplink)
        DebugLog.log("onCreate")
        DebugLog.log(splashScreenArgs.deepLink)

        // With no attached activity the method also returns before viewModel is assigned.
        val sharedPref =
            activity?.getPreferences(Context.MODE_PRIVATE) ?: return
        val currentEmail = sharedPref.getString("magicLinkEmail", "na")!!

        val viewModelFactory = SplashViewModelFactory(splashScreenArgs.deepLink, currentEmail)
        // The provider is keyed on the activity's store, so the factory's arguments only matter
        // when the first instance is created; later fragments of the same activity get that
        // existing view model.
        viewModel = ViewModelProvider(
            requireActivity().viewModelStore, viewModelFactory
        )[SplashViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        DebugLog.log("onCreateView")
        val view = inflater.inflate(
            R.layout.splash_screen_controller, container, false
        )
        // The layout must contain all of these image views
        var id = R.id.imageView
        // The nested checks leave id on the first missing view. If imageView7 is absent, id ends
        // as imageView7, and the exception names that resource.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageView) != null) {
            id = R.id.imageView7
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageView7) != null) {
                id = R.id.splash_dollar_logo
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.splash_dollar_logo) != null) {
                    // Throws ClassCastException if the layout root is not a ConstraintLayout.
                    return view as ConstraintLayout
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DebugLog.log("onViewCreated")
        // Scoping the launch to the view lifecycle cancels the block when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = SplashScreenBlock(this@SplashScreenController))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
