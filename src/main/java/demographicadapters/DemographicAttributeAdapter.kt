package demographicadapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.userDemographics.models.UserAttribute
import common.AttributeSelectionListener

/** One row per attribute with the user's answer; a tap goes to [listener]. */
class DemographicAttributeAdapter(private val listener: AttributeSelectionListener) : RecyclerView.Adapter<DemographicAttributeAdapter.Row>() {
    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    var attributes: List<UserAttribute> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = attributes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Row, position: Int) {
        val attribute = attributes[position]
        holder.text.text = "${attribute.attributeName}\n${attribute.responses.joinToString().ifEmpty { "Not answered" }}"
        holder.text.setOnClickListener { listener.onAttributeSelected(attribute) }
    }
}
