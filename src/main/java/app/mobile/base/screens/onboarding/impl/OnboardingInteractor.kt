package app.mobile.base.screens.onboarding.impl

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.core2.DeviceInfo2
import app.mobile.base.core.formatting.date.DateFormatter
import app.services.remote.exceptions.ValidationException
import app.shared.common.data.BuildConfigProvider
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import l1.ApiResult
import com.priralio.android.core.NetworkClient
import com.priralio.android.core.Repository
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.ResultListener
import com.priralio.android.models.User
import com.priralio.android.models.request.CreateUserRequest
import com.priralio.android.models.request.SendMagicLinkRequest
import com.priralio.android.models.response.AuthUserResponse
import com.priralio.android.screens.onboarding.OnboardingContract
import com.priralio.android.ui.questions.models.answers.Answer
import java.util.Date
import java.util.UUID
import javax.inject.Inject

/**
 * Onboarding's calls to the server and the sign-in service.
 */
class OnboardingInteractor @Inject constructor(
    private val auth: FirebaseAuth,
    private val network: NetworkClient,
    private val users: Repository<User>,
    private val dateFormatter: DateFormatter,
    private val buildConfig: BuildConfigProvider,
    private val context: Context
) : OnboardingContract.OnboardingService {

    /**
     * Creates the account from the sign-up answers (by question id), then signs it in.
     */
    override fun submitAnswers(answers: List<Answer>, listener: ResultListener<User?>) {
        val values = answers.associate { it.question.id to it.input.valueToString() }
        val request = CreateUserRequest(
            email = values["email"].orEmpty(),
            password = values["password"].orEmpty(),
            birthday = values["birthday"].orEmpty(),
            gender = values["gender"].orEmpty(),
            zipCode = values["zipcode"].orEmpty(),
            uuid = UUID.randomUUID().toString(),
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty(),
            maliciousAppsCount = 0,
            deviceType = Build.MODEL,
            createdHumanReadableDate = dateFormatter.format(Date()),
            clientVersion = buildConfig.versionName
        )
        network.call("createUser", request, AuthUserResponse::class.java, ResultCallback({ response ->
            val token = response.token ?: return@ResultCallback listener.onFailure(
                ApiResult.RequestError(response.error.orEmpty(), ValidationException(response.error.orEmpty())))
            auth.signInWithCustomToken(token).addOnCompleteListener { task ->
                if (!task.isSuccessful) return@addOnCompleteListener listener.onFailure(NetworkClient.requestError(task.exception))
                users.clear()
                users.load { listener.onSuccess(it) }
            }
        }, listener::onFailure))
    }

    override fun signIn(email: String, password: String, listener: ResultListener<Unit?>) {
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener { complete(it, listener) }
    }

    /**
     * The presenter's log-in with an e-mail address comes here: the server sends that address a
     * sign-in link, which opens the app again.
     */
    override fun sendPasswordReset(email: String, listener: ResultListener<Unit?>) = network.call("sendMagicLink",
        SendMagicLinkRequest(email, UUID.randomUUID().toString(), buildConfig.versionName, DeviceInfo2.instance.isVpn()),
        Unit::class.java, listener)

    /**
     * The presenter's forgotten-password request comes here: the sign-in service sends a password
     * reset e-mail to an address that has an account.
     */
    override fun checkEmailAvailable(email: String, listener: ResultListener<Unit?>) {
        auth.sendPasswordResetEmail(email).addOnCompleteListener { complete(it, listener) }
    }

    private fun complete(task: Task<*>, listener: ResultListener<Unit?>) {
        if (task.isSuccessful) {
            users.clear()
            listener.onSuccess(Unit)
        } else {
            listener.onFailure(NetworkClient.requestError(task.exception))
        }
    }
}
