package com.priralio.android.userDemographics.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import app.core2.ProtoEnumMap;

import com.priralio.android.databinding.UserDemographicListControllerBinding;

import com.priralio.android.R;
import com.priralio.android.shared.views.buttons.DismissButton;
import com.priralio.android.userDemographics.models.UserAttribute;

import demographicviewmodels.UserDemographicListViewModel;

import demographicadapters.DemographicAttributeAdapter;

import kotlin.jvm.internal.Intrinsics;

import common.AttributeSelectionListener;

import demographiclist.AttributeSelectionAction;
import demographiclist.LoadDemographicsJob;
import demographiclist.ObserveAttributesJob;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import navigation.Navigator;

/**
 * A [Fragment] that displays a list of user demographics for the user to view.
 *
 * The attributes are shown in a [RecyclerView]. Selecting an attribute navigates
 * with an [AttributeSelectionAction] for it and logs the selection.
 *
 * @see UserDemographicListViewModel
 */
public final class UserDemographicListController extends Fragment implements AttributeSelectionListener {

    public static final int DEFAULT_FLAGS = 0;
    public UserDemographicListViewModel viewModel;
    public UserDemographicListControllerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same ViewModel survives configuration changes. It is
        // created here so it exists before onViewCreated launches its jobs.
        viewModel = new ViewModelProvider(this).get(UserDemographicListViewModel.class);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.user_demographic_list_controller, container, false);
        View border;
        RecyclerView recyclerView;
        TextView textView;
        DismissButton dismissButton;
        int id;
        // id is reassigned just before each lookup, so after a failed lookup it still holds that
        // view's ID for the error message at the end.
        id = R.id.bn_dismiss_uslc;

        dismissButton = (DismissButton) ViewBindings.findChildViewById(rootView, id);
        if (dismissButton != null) {
            // The layout's root must be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.rv_demographics_uslc;

            recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.tv_title_uslc;

                textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = R.id.v_border_uslc;

                    border = ViewBindings.findChildViewById(rootView, id);
                    if (border != null) {
                        binding = new UserDemographicListControllerBinding(rootLayout, dismissButton, rootLayout, recyclerView, textView, border);
                        return binding.getRoot();
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The lookups stop at the first missing view, so
        // later missing views are not reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Callback invoked when a user attribute is selected from the list.
     *
     * Navigates with an [AttributeSelectionAction] for the selected attribute and
     * logs the selection to analytics.
     *
     * @param item The user attribute that was selected. This is expected to be a [UserAttribute].
     */
    @Override
    public void onAttributeSelected(Object item) {
        // Only UserAttribute items are accepted; any other type throws ClassCastException before
        // navigating or logging.
        UserAttribute attribute = (UserAttribute) item;
        // Navigation runs before the analytics call, so if navigation throws, the selection is not
        // logged.
        NavHostFragment.findNavController(this).navigate(new AttributeSelectionAction(attribute));
        ProtoEnumMap.getSharedOptions().track("User Attribute Selected", attribute.toJSON());
    }

    /**
     * Called immediately after [onCreateView] has returned.
     *
     * Sets up the [RecyclerView] with its layout manager, adapter and dividers, wires the
     * dismiss button, and launches the coroutines bound to the view lifecycle.
     *
     * @param view               The View returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // binding is assigned in onCreateView; if that never ran, this throws
        // UninitializedPropertyAccessException. The throw null below is never reached.
        UserDemographicListControllerBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        Context context = requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new DemographicAttributeAdapter(this));

        // Apply dividers.
        Context itemContext = recyclerView.getContext();
        // 1 is DividerItemDecoration.VERTICAL, matching the default vertical orientation of the
        // LinearLayoutManager above.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(itemContext, 1);
        Drawable resolvedDrawable = ContextCompat.getDrawable(
                recyclerView.getContext(),
                R.drawable.divider_m12_vertical
        );
        // The divider drawable must resolve; a null result throws here instead of leaving the
        // decoration without a drawable.
        Intrinsics.checkNotNull(resolvedDrawable);
        itemDecoration.setDrawable(resolvedDrawable);
        recyclerView.addItemDecoration(itemDecoration);
        ((DismissButton) binding.dismissButton).setOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());
        // Both jobs are launched in the scope of the view lifecycle owner, not the fragment's own
        // lifecycle.
        LifecycleOwner owner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadDemographicsJob(this));
        // The navigator is created after the load job is launched and is handed only to the
        // attribute observer.
        Navigator navigationHost = new Navigator(requireActivity(), this);
        owner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveAttributesJob(this, navigationHost));
    }
}
