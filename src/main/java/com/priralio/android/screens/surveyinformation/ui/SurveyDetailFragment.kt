package com.priralio.android.screens.surveyinformation.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.R
import com.priralio.android.screens.home.ui.HomeRecyclerViewAdapter
import com.priralio.android.screens.surveyinformation.models.SurveyInformationConfig
import com.priralio.android.util.AppComponentProvider
import l1.formatCents

/**
 * The screen a survey card opens to: the survey's title, reward and facts, and its call to action.
 */
interface SurveyDetailCallbacks {
    /**
     * The call to action was tapped.
     */
    fun retrySurvey()

    /**
     * The card's close button was tapped.
     */
    fun onSurveyClosed()
}

/**
 * Shows a [SurveyInformationConfig]; its host is told of the call to action and of close.
 */
class SurveyDetailFragment : Fragment(R.layout.survey_detail_fragment) {
    @Suppress("DEPRECATION")
    private val config by lazy { requireArguments().getParcelable<SurveyInformationConfig>(ARG_CONFIG)!! }
    private val cta get() = requireView().findViewById<Button>(R.id.surveyDetailCtaButton)
    private val host get() = requireActivity() as SurveyDetailCallbacks

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val imageLoader = AppComponentProvider.appComponent(requireContext()).picassoImageLoader
        view.findViewById<TextView>(R.id.surveyDetailTitle).apply {
            text = config.title.text
            config.title.color?.let(::setTextColor)
            if (config.title.isBold) setTypeface(typeface, Typeface.BOLD)
        }
        show(view, R.id.surveyDetailSubtitle, config.subtitle)
        show(view, R.id.surveyDetailMedal, config.medal?.let { formatCents(it.amount) })
        config.image?.let { view.findViewById<ImageView>(R.id.surveyDetailImage).apply { visibility = View.VISIBLE; setImageResource(it) } }
        list(view, R.id.surveyDetailMetadataList, config.metadata?.let { items ->
            SurveyDetailMetadataAdapter(items.map {
                SurveyDetailMetadataAdapter.Item(it.icon, it.name, SurveyDetailMetadataAdapter.Item.Value(it.value.color, it.value.text))
            }, imageLoader)
        })
        list(view, R.id.surveyDetailLargeMetadataList, config.largeMetadata?.let { items ->
            SurveyDetailLargeMetadataAdapter(items.map {
                SurveyDetailLargeMetadataAdapter.Item(it.icon, it.name,
                    SurveyDetailLargeMetadataAdapter.Item.Value(it.value.color, it.value.text), it.bgcolor)
            }, imageLoader)
        })
        show(view, R.id.surveyDetailDescriptionHeader, config.description?.header)
        show(view, R.id.surveyDetailDescription, config.description?.content?.let {
            if (config.description?.isHTMLText == true) Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) else it
        })
        config.popupMetadata?.let { popup ->
            view.findViewById<TextView>(R.id.surveyDetailPopupLink).apply {
                visibility = View.VISIBLE
                text = popup.textLink
                setOnClickListener(HomeRecyclerViewAdapter.PopupClickListener(this, popup))
            }
        }
        view.findViewById<View>(R.id.surveyDetailCloseButton).apply {
            visibility = if (config.allowClose) View.VISIBLE else View.GONE
            setOnClickListener { host.onSurveyClosed() }
        }
        cta.text = config.cta
        cta.setOnClickListener {
            if (config.enableLoading) setCtaLoading(true)
            host.retrySurvey()
        }
    }

    fun setCtaLoading(loading: Boolean) {
        cta.isEnabled = !loading
        if (loading) setCtaText(getString(R.string.sweepstake_survey_intro_cta_loading))
    }

    fun getCtaText() = cta.text.toString()

    fun setCtaText(text: String) {
        cta.text = text
    }

    private fun show(view: View, id: Int, text: CharSequence?) {
        view.findViewById<TextView>(id).apply {
            visibility = if (text == null) View.GONE else View.VISIBLE
            this.text = text
        }
    }

    private fun list(view: View, id: Int, adapter: RecyclerView.Adapter<*>?) {
        view.findViewById<RecyclerView>(id).apply {
            visibility = if (adapter == null) View.GONE else View.VISIBLE
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    companion object {
        private const val ARG_CONFIG = "config"

        fun newInstance(config: SurveyInformationConfig) =
            SurveyDetailFragment().apply { arguments = bundleOf(ARG_CONFIG to config) }
    }
}
