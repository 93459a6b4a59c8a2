package com.priralio.android.screens.profile.impl

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.auth.FirebaseAuth
import com.priralio.android.R
import com.priralio.android.arch.PermissionManager
import com.priralio.android.core.NetworkClient
import com.priralio.android.core.Repository
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.ResultListener
import com.priralio.android.models.EmailTemplate
import com.priralio.android.models.User
import com.priralio.android.models.request.DeleteUserRequest
import com.priralio.android.models.request.UnAuthenticateUserRequest
import com.priralio.android.models.response.GetUserAttributesResponse
import com.priralio.android.models.response.ServerVariablesPresentation
import com.priralio.android.screens.profile.ProfileContract
import com.priralio.android.screens.profile.ProfileContract.Error
import com.priralio.android.screens.profile.models.PermissionsItem
import com.priralio.android.screens.profile.models.PermissionsItemId
import com.priralio.android.screens.profile.models.ProfileItem
import com.priralio.android.screens.profile.models.ProfileItemId
import com.priralio.android.screens.profile.models.UserAttributePresentation
import com.priralio.android.screens.profile.models.UserAttributePresentation.UserAttribute.UserAttributeQuestionFormat
import javax.inject.Inject

/**
 * The user's account: earnings and e-mail, the attributes they told us, the app's permissions,
 * help and policy links, log-out and account deletion.
 */
class ProfilePresenter @Inject constructor(
    private val repository: ProfileContract.ProfileRepository,
    private val users: Repository<User>,
    private val attributes: Repository<UserAttributePresentation>,
    private val serverVariables: Repository<ServerVariablesPresentation>,
    private val context: Context
) : ProfileContract.ProfilePresenter {
    private var view: ProfileContract.ProfileView? = null

    override fun attachView(view: ProfileContract.ProfileView) {
        this.view = view
    }

    override fun onScreenStarted() {
        view?.showLoading()
        users.load { user ->
            (user as? User.EurekaUser)?.let {
                view?.showUserEarnings(it.earnings.displayAmount)
                view?.showCashoutThreshold(it.cashout.displayAmount)
                view?.showEmail(it.email)
            }
        }
        repository.getProfileItems(ResultCallback({ view?.showProfileItems(it) }) {})
        repository.getPermissions(ResultCallback({ view?.showPermissions(it) }) {})
        repository.getUserAttributes(ResultCallback({ presentation ->
            view?.hideLoading()
            presentation?.let { view?.showUserAttributes(it) }
        }) {
            view?.hideLoading()
            view?.showError(Error.FETCH_USER_ATTRIBUTES)
        })
    }

    override fun onScreenStopped() = Unit

    override fun onRefresh() {
        users.clear()
        attributes.clear()
        onScreenStarted()
    }

    /**
     * The system keeps the permissions: the app's settings page is where they change.
     */
    override fun onPermissionToggle(item: PermissionsItem) {
        view?.openUrl("package:${context.packageName}")
    }

    override fun onProfileItemClick(item: ProfileItem) = when (item.id) {
        ProfileItemId.HELP -> serverVariables.load { it?.let { variables -> view?.openUrl(variables.helpURL) } }
        ProfileItemId.PRIVACY_POLICY -> serverVariables.load { it?.let { variables -> view?.openUrl(variables.privacyPolicyURL) } }
        ProfileItemId.SUPPORT -> serverVariables.load { variables ->
            view?.showEmailTemplate(EmailTemplate(variables?.emailHelp.orEmpty(), context.getString(R.string.profile_support_subject), ""))
        }
        ProfileItemId.INVITE -> view?.showEmailTemplate(EmailTemplate("", context.getString(R.string.profile_invite_subject),
            context.getString(R.string.profile_invite_message))) ?: Unit
        ProfileItemId.DELETE_ACCOUNT -> onDeleteAccountClick()
        ProfileItemId.LOGOUT -> onLogoutClick()
    }

    override fun onAttributeClick(item: UserAttributePresentation.UserAttribute) {
        view?.showAttributeEditor(item)
    }

    override fun onDeleteAccountClick() {
        view?.showProgressIndicator()
        repository.deleteAccount(ResultCallback({
            view?.hideLoading()
            view?.showDeleteAccountSuccess()
            view?.navigateToLogin()
        }) {
            view?.hideLoading()
            view?.showError(Error.DELETE_ACCOUNT)
        })
    }

    override fun onLogoutClick() {
        view?.showProgressIndicator()
        repository.logOut(ResultCallback({
            view?.hideLoading()
            view?.showLogoutSuccess()
            view?.navigateToLogin()
        }) {
            view?.hideLoading()
            view?.showError(Error.LOG_OUT)
        })
    }

    /**
     * An attribute was answered: the list is loaded anew.
     */
    override fun onOperationCompleted(didComplete: Boolean?) {
        if (didComplete == true) onRefresh()
    }
}

/**
 * The profile's data: the account's server calls, the attributes (kept for the run) and the
 * permissions as the system has them.
 */
class ProfileRepository @Inject constructor(
    private val network: NetworkClient,
    private val auth: FirebaseAuth,
    private val users: Repository<User>,
    private val attributes: Repository<UserAttributePresentation>,
    private val permissions: PermissionManager,
    private val context: Context
) : ProfileContract.ProfileRepository, ProfileContract.UserAttributesRepository {
    override fun deleteAccount(listener: ResultListener<Boolean>) = signOut("deleteUser",
        DeleteUserRequest(auth.currentUser?.uid.orEmpty()), listener)

    override fun logOut(listener: ResultListener<Boolean>) = signOut("unAuthenticateUser",
        UnAuthenticateUserRequest(auth.currentUser?.uid.orEmpty()), listener)

    private fun signOut(function: String, request: com.priralio.android.models.request.Request, listener: ResultListener<Boolean>) =
        network.call(function, request, Unit::class.java, ResultCallback({
            auth.signOut()
            users.clear()
            attributes.clear()
            listener.onSuccess(true)
        }, listener::onFailure))

    override fun getProfileItems(listener: ResultListener<List<ProfileItem>>) = listener.onSuccess(listOf(
        ProfileItemId.HELP to R.string.profile_help, ProfileItemId.INVITE to R.string.profile_invite,
        ProfileItemId.SUPPORT to R.string.profile_support, ProfileItemId.PRIVACY_POLICY to R.string.profile_privacy_policy,
        ProfileItemId.LOGOUT to R.string.profile_logout, ProfileItemId.DELETE_ACCOUNT to R.string.profile_delete_account
    ).map { (id, text) -> ProfileItem(id, context.getString(text)) })

    override fun getUserAttributes(listener: ResultListener<UserAttributePresentation?>) = attributes.load { cached ->
        if (cached != null) return@load listener.onSuccess(cached)
        fetchUserAttributes(ResultCallback({ response ->
            val presentation = UserAttributePresentation(response?.attributes.orEmpty().filter { it.showInClient != false }
                .sortedBy { it.priority ?: 0.0 }.map { it.toPresentation() })
            attributes.save(presentation)
            listener.onSuccess(presentation)
        }, listener::onFailure))
    }

    override fun getPermissions(listener: ResultListener<List<PermissionsItem>>) = listener.onSuccess(listOf(
        PermissionsItem(PermissionsItemId.LOCATION, context.getString(R.string.profile_permission_location),
            permissions.hasPermission(PermissionManager.Permission.LocationPermission)),
        PermissionsItem(PermissionsItemId.NOTIFICATION, context.getString(R.string.profile_permission_notification),
            NotificationManagerCompat.from(context).areNotificationsEnabled())
    ))

    override fun fetchUserAttributes(listener: ResultListener<GetUserAttributesResponse?>) =
        network.call("getUserAttributes", null, GetUserAttributesResponse::class.java, listener)

    private fun GetUserAttributesResponse.UserAttributes.toPresentation() = UserAttributePresentation.UserAttribute(
        attributeName.orEmpty(), firestoreId.orEmpty(), formalQuestion.orEmpty(),
        UserAttributeQuestionFormat.values().firstOrNull { it.name == format } ?: UserAttributeQuestionFormat.SingleChoice,
        priority ?: 0.0, responseOptions.orEmpty(), responses.orEmpty())
}
