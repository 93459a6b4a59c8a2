package historylist

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.history.models.HistoryCashout
import java.text.DateFormat
import java.util.Date

/** One row per cashout: reward, amount, address and date. */
class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.Row>() {
    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    var cashouts: List<HistoryCashout> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = cashouts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Row, position: Int) {
        val cashout = cashouts[position]
        val date = DateFormat.getDateInstance().format(Date(cashout.completedTimestamp * 1000L))
        holder.text.text = "${cashout.cashoutOption.name} · ${cashout.currentEarningsString}\n${cashout.email} · $date"
    }
}
