/*
 * Shows a history list: the fragment inflates its layout, checks that each required child view
 * exists, wraps them in a binding, then sets up a vertical list with dividers, a dismiss action
 * that goes back, and an analytics event. The view model is fetched once in onCreate and the
 * binding is built in onCreateView, so onViewCreated depends on both already being set. Loading
 * the history and observing navigation run as coroutines in the view lifecycle scope, so they stop
 * when the view is destroyed and start again on the next onViewCreated.
 */
package com.priralio.android.history.controller;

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

import com.priralio.android.R;
import com.priralio.android.shared.views.buttons.DismissButton;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import app.core2.ProtoEnumMap;

import com.priralio.android.databinding.HistoryControllerBinding;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import history.HistoryViewModel;

import historylist.HistoryAdapter;

import historytasks.LoadHistory;
import historytasks.ObserveNavigation;

import navigation.Navigator;

public final class HistoryController extends Fragment {

    public static final int defaultValue = 0;

    /**
     * Obtained through ViewModelProvider scoped to this fragment, so the same instance outlives
     * view recreation and configuration changes; the launched tasks receive the fragment and can
     * reach it through this field.
     */
    public HistoryViewModel viewModel;
    public HistoryControllerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_controller, container, false);

        // The id under check is kept in a local so the failure branch can name it, e.g. a missing
        // dismiss button throws with a message ending in the full resource name, such as one
        // ending in ":id/bn_dismiss_hc".
        int i = R.id.bn_dismiss_hc;
        DismissButton dismissButton = (DismissButton) ViewBindings.findChildViewById(view, R.id.bn_dismiss_hc);
        if (dismissButton == null) {
            String missingId = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The inflated view is itself the root ConstraintLayout, and it is passed to the binding
        // twice, once as the root and once as the layout field.
        ConstraintLayout root = (ConstraintLayout) view;
        i = R.id.rv_history_hc;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_history_hc);
        if (recyclerView == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }
        i = R.id.tv_title_hc;
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title_hc);
        if (tvTitle == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }
        i = R.id.v_border_hc;
        View vBorder = ViewBindings.findChildViewById(view, R.id.v_border_hc);
        if (vBorder == null) {
            String missingId = view
                    .getResources()
                    .getResourceName(i);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId
            );
        }

        binding = new HistoryControllerBinding(
                root,
                dismissButton,
                root,
                recyclerView,
                tvTitle,
                vBorder
        );

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        HistoryControllerBinding binding = this.binding;

        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        // A LinearLayoutManager with default settings stacks rows vertically, which matches the
        // VERTICAL divider set up below.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(new HistoryAdapter());

        DividerItemDecoration divider = new DividerItemDecoration(
                recyclerView.getContext(),
                DividerItemDecoration.VERTICAL
        );
        Context context = recyclerView.getContext();
        // Replaces the decoration's default divider with the app's drawable; this happens before
        // the decoration is added, so the first layout pass already draws it.
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_m12_vertical);
        divider.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(divider);

        ((DismissButton) binding.dismissButton).setOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());

        // Reports the event with no properties each time the view is created, so coming back to
        // this screen through the back stack counts again.
        ProtoEnumMap.getSharedOptions().track("History Viewed", Collections.emptyMap());

        LifecycleOwner lifeViewCycleOwner = getViewLifecycleOwner();
        // LoadHistory runs in the view lifecycle scope rather than the fragment's, so it is
        // cancelled in onDestroyView, and a recreated view gets a fresh load tied to the new
        // binding.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifeViewCycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadHistory(this));

        // A new Navigator is built from the host activity and this fragment on every view
        // creation, then handed only to the navigation observer launched below.
        Navigator navigator = new Navigator(requireActivity(), this);
        var lifeViewCycleOwner2 = getViewLifecycleOwner();

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifeViewCycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveNavigation(this, navigator));
    }
}
