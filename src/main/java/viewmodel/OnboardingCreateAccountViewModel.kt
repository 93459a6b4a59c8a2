package viewmodel

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.priralio.android.onboarding.models.CreateAccountBirthdayModel
import com.priralio.android.onboarding.models.CreateAccountEmailModel
import com.priralio.android.onboarding.models.CreateAccountGenderModel
import com.priralio.android.onboarding.models.CreateAccountPasswordModel
import com.priralio.android.onboarding.models.CreateAccountZipCodeModel
import com.priralio.android.onboarding.models.OnboardingUserModel
import com.priralio.android.quickSurvey.models.QSBaseQuestionInterface
import com.priralio.android.quickSurvey.models.QSDate
import com.priralio.android.quickSurvey.models.QSEmail
import com.priralio.android.quickSurvey.models.QSMultipleChoice
import com.priralio.android.quickSurvey.models.QSPassword
import com.priralio.android.quickSurvey.models.QSZipCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import l1.ApiRequest
import l1.ApiResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The sign-up steps: gender, birthday, zip code, e-mail and password, each checked before the next
 * page; the last one creates the account and signs the user in.
 */
class OnboardingCreateAccountViewModel : ViewModel() {
    private val gender = QSMultipleChoice.create("What is your gender?", listOf("Female", "Male", "Other"))
    private val birthday = QSDate.create("When were you born? (MM/dd/yyyy)")
    private val zipCode = QSZipCode.create("What is your zip code?")
    private val email = QSEmail.create("What is your e-mail?")
    private val password = QSPassword.create("Choose a password")
    val questions: List<QSBaseQuestionInterface> = listOf(gender, birthday, zipCode, email, password)
    val steps = listOf(CreateAccountGenderModel(), CreateAccountBirthdayModel(), CreateAccountZipCodeModel(), CreateAccountEmailModel(), CreateAccountPasswordModel())

    val targetPage = MutableStateFlow(0)
    val errors = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val isCreating = MutableStateFlow(false)
    val accountCreated = MutableSharedFlow<Unit>(replay = 1)

    /** Checks the answer of page [index]: an error is reported, a good answer moves on. */
    fun answered(index: Int) {
        val error = when (val step = steps[index]) {
            is CreateAccountGenderModel -> { step.gender = gender.response; if (gender.response == null) "Please choose your gender." else null }
            is CreateAccountBirthdayModel -> birthdayError(birthday.response).also { if (it == null) step.birthday = birthday.response }
            is CreateAccountZipCodeModel -> if (zipCode.response.orEmpty().matches(Regex("\\d{5}"))) { step.zipCode = zipCode.response; null } else "Please enter a 5-digit zip code."
            is CreateAccountEmailModel -> if (Patterns.EMAIL_ADDRESS.matcher(email.response.orEmpty()).matches()) { step.email = email.response; null } else "Please enter a valid e-mail."
            is CreateAccountPasswordModel -> if (password.response.orEmpty().length >= 6) { step.password = password.response; null } else "Your password needs at least 6 characters."
            else -> null
        }
        when {
            error != null -> errors.tryEmit(error)
            index < questions.lastIndex -> targetPage.value = index + 1
            else -> createAccount()
        }
    }

    private fun birthdayError(text: String?): String? {
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.US).apply { isLenient = false }
        val date = runCatching { format.parse(text.orEmpty()) }.getOrNull()
        return if (date == null || date.after(Date())) "Please enter your birthday as MM/dd/yyyy." else null
    }

    private fun createAccount() {
        val user = OnboardingUserModel(email.response, password.response, birthday.response, gender.response, zipCode.response, null, "24.6.14")
        isCreating.value = true
        viewModelScope.launch {
            when (val result = ApiResult.request(CreateUserRequest(user))) {
                is ApiResult.Success -> {
                    try {
                        FirebaseAuth.getInstance().signInWithCustomToken(result.value).await()
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        isCreating.value = false
                        errors.emit("Could not sign in. Please try again.")
                        return@launch
                    }
                    accountCreated.emit(Unit)
                }
                is ApiResult.Failure -> {
                    isCreating.value = false
                    errors.emit(result.error.humanReadableMessage)
                }
            }
        }
    }
}

/** Creates the account; the server answers a token to sign in with. */
class CreateUserRequest(private val user: OnboardingUserModel) : ApiRequest<String>("android-functions-createUser") {
    override val data get() = mapOf(
        "email" to user.email, "password" to user.password, "birthday" to user.birthday, "gender" to user.gender,
        "zipCode" to user.zipCode, "androidId" to user.androidId, "clientVersion" to user.clientVersion,
    )

    override fun parse(result: Any?) = (result as Map<*, *>)["token"] as String
}
