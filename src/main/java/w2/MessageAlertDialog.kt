package w2

import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.shared.views.dialogs.MessageAlertButtonModel

/**
 * An alert with a title, a message and a column of buttons; a tap closes it and hands [didDismiss]
 * the tapped button's model. Callers name their [dialogStyle] and [fragment]; every alert looks the same.
 */
class MessageAlertDialog(
    context: Context,
    dialogStyle: Int,
    title: String,
    message: String,
    buttons: Array<MessageAlertButtonModel>,
    fragment: Fragment? = null,
    didDismiss: (MessageAlertButtonModel) -> Unit = {},
) {
    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val dialog = AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(column).create()

    init {
        for (model in buttons) {
            column.addView(BigRoundedButton(context, model.title, model.style, null).apply {
                setOnClickListener {
                    dialog.dismiss()
                    didDismiss(model)
                }
            })
        }
    }

    fun show() {
        dialog.show()
        DialogHolder.dialog = dialog
    }
}

/** The alert last shown, which MainActivity closes when it goes. */
object DialogHolder {
    @JvmField var dialog: AlertDialog? = null
}
