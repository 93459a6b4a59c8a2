package r1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.priralio.android.R
import com.priralio.android.cashout.models.CashoutOption
import kotlinx.coroutines.launch
import l1.ImageLoader
import q1.CashoutViewModel

/** A page of cashout options; a tap goes to the cashout screen. */
abstract class OptionsTab : Fragment() {
    abstract fun shown(options: List<CashoutOption>): List<CashoutOption>
    abstract fun tapped(option: CashoutOption)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(requireContext()).apply { addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; id = R.id.ll_options_tab }) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val column = view.findViewById<LinearLayout>(R.id.ll_options_tab)
        viewLifecycleOwner.lifecycleScope.launch {
            ViewModelProvider(requireActivity())[CashoutViewModel::class.java].options.collect { options ->
                column.removeAllViews()
                for (option in shown(options)) column.addView(CardView(column.context).apply {
                    useCompatPadding = true
                    addView(LinearLayout(context).apply {
                        setPadding(24, 24, 24, 24)
                        addView(ImageView(context).also { ImageLoader.getInstance(context).load(option.imageURL, it, null) }, 96, 96)
                        addView(TextView(context).apply { text = "${option.name} · from ${option.cashoutThresholdString}"; setPadding(24, 0, 0, 0) })
                    })
                    setOnClickListener { tapped(option) }
                })
            }
        }
    }
}

/** The most chosen rewards: the first four. */
class PopularTab : OptionsTab() {
    interface Listener {
        fun onPopularOptionTapped(popularTab: PopularTab, cashoutOption: CashoutOption)
    }

    override fun shown(options: List<CashoutOption>) = options.take(4)
    override fun tapped(option: CashoutOption) = (parentFragment as Listener).onPopularOptionTapped(this, option)
}

class AllOptionsTab : OptionsTab() {
    interface Listener {
        fun onAllOptionTapped(allOptionsTab: AllOptionsTab, cashoutOption: CashoutOption)
    }

    override fun shown(options: List<CashoutOption>) = options
    override fun tapped(option: CashoutOption) = (parentFragment as Listener).onAllOptionTapped(this, option)
}
