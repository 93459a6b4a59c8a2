package com.priralio.android.screens.surveys

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.R
import com.priralio.android.core.ResultCallback
import com.priralio.android.models.BannerPresentation
import com.priralio.android.models.response.FetchLiveSurveysResponse
import com.priralio.android.screens.home.ui.HomeRecyclerViewAdapter
import com.priralio.android.util.AppComponentProvider

/**
 * The surveys tab: its header and the banner the server shows with the live surveys.
 */
class SurveysFragment : Fragment(R.layout.surveys_fragment) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.surveysRecyclerView)
        list.layoutManager = LinearLayoutManager(requireContext())
        AppComponentProvider.appComponent(requireContext()).networkClient.call("fetchLiveSurveys", null,
            FetchLiveSurveysResponse::class.java, ResultCallback({ response ->
                val items = mutableListOf<HomeRecyclerViewAdapter.RecyclerItem>(
                    HomeRecyclerViewAdapter.HeaderItem(getString(R.string.home_tab_surveys)))
                response.banner?.let {
                    items += HomeRecyclerViewAdapter.BannerItem(BannerPresentation(it.backgroundColor,
                        BannerPresentation.BannerType.valueOf(it.bannerType.name), it.text, it.textColor, it.url, it))
                }
                list.adapter = object : HomeRecyclerViewAdapter(items) {}
            }) {})
    }

    /**
     * This feed has no drawer open over it.
     */
    fun closeDrawer() = Unit

    companion object {
        fun newInstance() = SurveysFragment()
    }
}
