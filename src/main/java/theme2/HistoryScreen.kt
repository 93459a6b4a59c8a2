package theme2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.model2.Cashout
import app.model2.Transaction
import app.theme.AppTypography
import app.ui.AppText
import l1.formatCents
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The user's history (the profile's History): cashouts with their state, then transactions with the balance after each. */
@Composable
fun HistoryScreen() {
    val viewModel: HistoryViewModel = viewModel()
    val history by viewModel.state.collectAsState()
    val theme = HistoryScreenTheme.DEFAULT
    Column(Modifier.fillMaxSize().background(theme.backgroundColor).verticalScroll(rememberScrollState()).padding(18.dp)) {
        history?.let { completed ->
            if (completed.cashouts.isEmpty() && completed.transactions.isEmpty()) {
                AppText("No history yet", theme.emptyStateTextColor, AppTypography.body)
            }
            completed.cashouts.map { it as Cashout }.forEach { cashout ->
                val cell = CashoutCellTheme.LIGHT
                HistoryCell(cell.borderColor, cell.backgroundColor) {
                    Row {
                        AppText(cashout.name, cell.textColor, AppTypography.body, modifier = Modifier.weight(1f))
                        AppText(formatCents(cashout.amountCents), cell.amountColor, AppTypography.body)
                    }
                    AppText(date(cashout.createdTimestamp) + " · " + cashout.clientState.name, cell.dateColor, AppTypography.body)
                }
            }
            completed.transactions.map { it as Transaction }.forEach { transaction ->
                val cell = TransactionCellTheme.DEFAULT
                HistoryCell(cell.borderColor, cell.backgroundColor) {
                    Row {
                        AppText(transaction.clientTransactionType, cell.titleColor, AppTypography.body, modifier = Modifier.weight(1f))
                        AppText(formatCents(transaction.amountCents), cell.amountColor, AppTypography.body)
                    }
                    AppText(date(transaction.createdTimestamp), cell.dateColor, AppTypography.body)
                    AppText("Balance " + formatCents(transaction.currentEarningsCents), cell.earningsColor, AppTypography.body)
                }
            }
        }
    }
}

@Composable
private fun HistoryCell(border: androidx.compose.ui.graphics.Color, background: androidx.compose.ui.graphics.Color, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(top = 8.dp).border(1.dp, border).background(background).padding(18.dp)) { content() }
}

/** A timestamp in seconds as a date, e.g. "Jun 14, 2024". */
private fun date(seconds: Int): String = SimpleDateFormat("MMM d, yyyy", Locale.US).format(Date(seconds * 1000L))
