package theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.UserAttribute
import app.theme.AppTypography
import app.ui.AppText

/**
 * The profile's Profile section: the user's attributes, each with the answers given, checked once answered.
 * A tapped attribute shows its options under it; the option tapped is saved as its answer.
 */
@Composable
fun UserAttributesScreen() {
    val viewModel: UserAttributesViewModel = viewModel()
    val attributes by viewModel.state.collectAsState()
    val selected = remember { mutableStateOf<UserAttribute?>(null) }
    val theme = UserAttributesScreenTheme.DEFAULT
    Column(Modifier.fillMaxSize().background(theme.backgroundColor).verticalScroll(rememberScrollState()).padding(18.dp)) {
        attributes?.userAttributes?.let { list ->
            if (list.isEmpty()) AppText("No profile questions yet", theme.nullStateLabelTextColor, AppTypography.body)
            list.map { it as UserAttribute }.forEach { attribute ->
                val cell = UserAttributesCellTheme.defaultTheme
                val answered = attribute.responses.isNotEmpty()
                Row(
                    Modifier.fillMaxWidth().padding(top = 8.dp).border(1.dp, cell.borderColor).background(cell.backgroundColor)
                        .clickable { selectAttribute(attribute, selected) }.padding(18.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        AppText(attribute.name, cell.attributeNameTextColor, AppTypography.body)
                        AppText(if (answered) attribute.responses.joinToString(", ") else "Not answered", cell.attributeResponseTextColor, AppTypography.body)
                    }
                    AppText(if (answered) "✓" else "✕", if (answered) cell.checkSuccessColor else cell.checkFailColor, AppTypography.body)
                }
                if (selected.value == attribute) attribute.responseOptions.forEach { option ->
                    AppText(option, cell.attributeResponseTextColor, AppTypography.body, modifier = Modifier.fillMaxWidth().clickable {
                        selected.value = null
                        viewModel.setUserAttributeById(attribute.id, listOf(option))
                    }.padding(horizontal = 18.dp, vertical = 12.dp))
                }
            }
        }
    }
}

/** An attribute's row tapped: its options are shown. */
private fun selectAttribute(attribute: UserAttribute, selected: MutableState<UserAttribute?>) {
    selected.value = attribute
    ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.UserAttributeSelectionViewed, mapOf("Attribute" to attribute.name))
}
