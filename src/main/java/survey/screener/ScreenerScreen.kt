/*
 * Renders one of two screener views from one class whose mode is fixed by the secondary
 * constructor that built it: the question constructor sets mode 0 and fills the question fields,
 * and the tutorial constructor sets mode 1 and fills the modal fields. Calling the instance as a
 * composable branches on that mode. Only the chosen group's fields are ever assigned, so each
 * branch must read only its own group. The question branch hands rendering to QuestionView with an
 * AnswerAction. The modal branch builds permission rows and a Continue button from the caller's
 * shared status and canContinue states.
 */
package survey.screener

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import app.core2.ColorTokens
import app.theme.AppTypography
import app.core2.PermissionStatus
import app.widgets.AppButton
import app.widgets.AppImage
import app.theme.ButtonStyle
import app.model2.Survey
import app.model2.SurveyQuestion
import app.ui.noRippleClickable
import app.ui.AppText
import app.feed.TutorialConfig
import app.feed.TutorialModalTheme

// Screener content: mode 0 shows a survey question, mode 1 the permissions tutorial modal.
class ScreenerScreen private constructor(private val mode: Int) {

    /**
     * Question-mode state, assigned only by the question constructor; in mode 1 these stay
     * unassigned, and reading any of them throws UninitializedPropertyAccessException.
     */
    private lateinit var question: SurveyQuestion
    private lateinit var options: List<*>
    private lateinit var answers: List<*>
    private lateinit var answerEnabled: State<Boolean>
    private lateinit var selectedAnswers: SnapshotStateList<*>
    private lateinit var nextEnabled: MutableState<Boolean>
    private lateinit var survey: Survey
    private lateinit var viewModel: ScreenerViewModel

    /**
     * Tutorial-mode state, assigned only by the tutorial constructor; mode 0 leaves these
     * unassigned.
     */
    private lateinit var onDismiss: () -> Unit
    private lateinit var theme: TutorialModalTheme
    private lateinit var config: TutorialConfig
    private lateinit var canContinue: MutableState<Boolean>
    private lateinit var firstStatus: State<PermissionStatus>
    private lateinit var secondStatus: State<PermissionStatus>
    private lateinit var context: Context
    private lateinit var launcher: PermissionLauncher

    /**
     * Builds the permissions modal (mode 1). The two statuses arrive as MutableState but are kept
     * as read-only State fields, so this class only reads them, while the actions built in invoke
     * are handed the same objects.
     */
    constructor(
        onDismiss: () -> Unit,
        theme: TutorialModalTheme,
        config: TutorialConfig,
        canContinue: MutableState<Boolean>,
        firstStatus: MutableState<PermissionStatus>,
        secondStatus: MutableState<PermissionStatus>,
        context: Context,
        launcher: PermissionLauncher
    ) : this(1) {
        this.onDismiss = onDismiss
        this.theme = theme
        this.config = config
        this.canContinue = canContinue
        this.firstStatus = firstStatus
        this.secondStatus = secondStatus
        this.context = context
        this.launcher = launcher
    }

    /**
     * Builds the question view (mode 0); answerEnabled is likewise narrowed to State and only its
     * current value is read.
     */
    constructor(
        question: SurveyQuestion,
        options: List<*>,
        answers: List<*>,
        answerEnabled: MutableState<Boolean>,
        selectedAnswers: SnapshotStateList<*>,
        nextEnabled: MutableState<Boolean>,
        survey: Survey,
        viewModel: ScreenerViewModel
    ) : this(0) {
        this.question = question
        this.options = options
        this.answers = answers
        this.answerEnabled = answerEnabled
        this.selectedAnswers = selectedAnswers
        this.nextEnabled = nextEnabled
        this.survey = survey
        this.viewModel = viewModel
    }

    @Composable
    operator fun invoke() {
        // Any mode other than 0 falls to the modal branch, so only zero versus non-zero matters
        // here.
        when (mode) {
            // Reading answerEnabled.value here ties this composition to that state, so changing it
            // recomposes the question with the new enabled flag. A new AnswerAction is built on
            // every recomposition from the shared selectedAnswers and nextEnabled state.
            0 -> QuestionView(
                question.questionText,
                question.format,
                options,
                answers,
                AnswerAction(question, selectedAnswers, nextEnabled, survey, viewModel, 5),
                answerEnabled.value
            )
            else -> Box(
                modifier = Modifier
                    .background(Color(ColorTokens.dimmedBlack.toULong()))
                    .fillMaxSize()
                    .noRippleClickable { onDismiss() },
                contentAlignment = Alignment.Center
            ) {
                // The outer box fills the screen with the backdrop color and calls onDismiss on a
                // tap without a ripple; this inner box only insets the card by 18dp on every side.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(18.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Padding is applied after the rounded background, so the 18dp inset falls
                    // inside the colored 24dp-corner shape rather than around it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .roundedBackground(cornerRadius = 24.dp, color = Color(theme.backgroundColor.toULong()))
                            .padding(18.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Header: icon with title and description
                        Row(modifier = Modifier.padding(bottom = 18.dp)) {
                            AppImage(
                                config.item.iconRes,
                                modifier = Modifier
                                    .padding(end = 12.dp)
                                    .size(60.dp),
                                tint = Color(theme.iconTintColor.toULong())
                            )
                            Column {
                                // A null title or subtitle renders as empty text instead of being
                                // skipped, so both text slots stay in the layout.
                                AppText(
                                    config.title.orEmpty(),
                                    Color(theme.titleColor.toULong()),
                                    AppTypography.title,
                                    maxLines = Int.MAX_VALUE,
                                    modifier = Modifier.padding(bottom = 6.dp)
                                )
                                AppText(
                                    config.subTitle.orEmpty(),
                                    Color(theme.descriptionColor.toULong()),
                                    AppTypography.body,
                                    maxLines = Int.MAX_VALUE
                                )
                            }
                            // Takes whatever width the icon and text column leave, keeping them
                            // packed at the start of the row.
                            Spacer(modifier = Modifier.weight(1f))
                        }

                        // How it works
                        AppText(
                            "How it works:",
                            Color(theme.titleColor.toULong()),
                            AppTypography.body,
                            maxLines = Int.MAX_VALUE,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 12.dp)
                        )

                        // Steps are numbered from one, so the first instruction gets badge 1 and
                        // the third gets 3; an empty list leaves only the heading above.
                        config.instructions.forEachIndexed { index, step ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp)
                            ) {
                                NumberBadge(index + 1)
                                AppText(
                                    step,
                                    Color(theme.stepTextColor.toULong()),
                                    AppTypography.body,
                                    maxLines = Int.MAX_VALUE,
                                    modifier = Modifier.padding(start = 12.dp)
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(18.dp))

                        // Permissions: the first two types read their state, any other counts as denied
                        config.requires.forEach { permission ->
                            val status = when (permission.type.ordinal) {
                                // Ordinal 0 maps to firstStatus and 1 to secondStatus, so
                                // reordering the permission type enum would change which state
                                // each row shows.
                                0 -> firstStatus.value
                                1 -> secondStatus.value
                                else -> PermissionStatus.Denied
                            }
                            // A row is checked only for Granted; every other status, including the
                            // Denied fallback, shows unchecked. The click action receives
                            // secondStatus before firstStatus, the reverse of the order used
                            // elsewhere in this class.
                            PermissionRow(
                                title = permission.title,
                                description = permission.description,
                                checked = status == PermissionStatus.Granted,
                                onClick = PermissionClickAction(
                                    permission,
                                    context,
                                    config,
                                    launcher,
                                    secondStatus,
                                    firstStatus,
                                    3
                                )
                            )
                        }

                        // The footer note is drawn only when present; a null footer adds no text
                        // and no top padding.
                        config.footer?.let { note ->
                            AppText(
                                note,
                                Color(theme.descriptionColor.toULong()),
                                AppTypography.body,
                                maxLines = Int.MAX_VALUE,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp)
                            )
                        }

                        // Continue button
                        AppButton(
                            "Continue",
                            if (canContinue.value) ButtonStyle.Primary else ButtonStyle.Disabled,
                            ContinueAction(canContinue, config, secondStatus, firstStatus, 6),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 12.dp)
                        )
                    }
                }
            }
        }
    }
}
