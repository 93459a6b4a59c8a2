/*
 * Sets out the profile screen's contract as nested interfaces: a view, a presenter that receives
 * the view through attachView, and two repositories. The repositories return results through
 * ResultListener callbacks rather than return values. The presenter's methods take screen
 * lifecycle events and user actions. The view's methods display data, navigate or open a URL. The
 * nested Error enum is the type that showError accepts.
 */
package com.priralio.android.screens.profile

import androidx.annotation.Keep

import com.priralio.android.core.ResultListener
import com.priralio.android.models.EmailTemplate
import com.priralio.android.models.response.GetUserAttributesResponse
import com.priralio.android.screens.profile.models.PermissionsItem
import com.priralio.android.screens.profile.models.ProfileItem
import com.priralio.android.screens.profile.models.UserAttributePresentation

interface ProfileContract {

  interface ProfileView {
    fun showLoading()
    fun showProgressIndicator()
    fun hideLoading()
    fun showError(error: Error)
    fun showProfileItems(items: List<ProfileItem>)
    fun showUserEarnings(userEarnings: String)
    fun showCashoutThreshold(cashoutThreshold: String)
    fun showUserAttributes(items: UserAttributePresentation)
    fun showAttributeEditor(item: UserAttributePresentation.UserAttribute)
    fun showPermissions(items: List<PermissionsItem>)
    fun openUrl(url: String)
    fun navigateBack()
    fun showDeleteAccountSuccess()
    fun navigateToLogin()
    fun showEmail(email: String)
    fun showEmailTemplate(email: EmailTemplate)
    fun showMessage(message: String)
    fun showLogoutSuccess()
  }

  interface ProfilePresenter {
    fun attachView(view: ProfileView)
    fun onScreenStarted()
    fun onScreenStopped()
    fun onRefresh()
    fun onPermissionToggle(item: PermissionsItem)
    fun onProfileItemClick(item: ProfileItem)
    fun onAttributeClick(item: UserAttributePresentation.UserAttribute)
    fun onDeleteAccountClick()
    fun onLogoutClick()
    /**
     * didComplete is nullable, so an implementation has to handle null as well as true and false.
     */
    fun onOperationCompleted(didComplete: Boolean?)
  }

  interface ProfileRepository {
    fun deleteAccount(listener: ResultListener<Boolean>)
    fun logOut(listener: ResultListener<Boolean>)
    fun getProfileItems(listener: ResultListener<List<ProfileItem>>)
    /**
     * Unlike the list results of getProfileItems and getPermissions, this listener's result type
     * is nullable, so the callback may deliver null instead of a presentation.
     */
    fun getUserAttributes(listener: ResultListener<UserAttributePresentation?>)
    fun getPermissions(listener: ResultListener<List<PermissionsItem>>)
  }

  interface UserAttributesRepository {
    fun fetchUserAttributes(listener: ResultListener<GetUserAttributesResponse?>)
  }

  @Keep
  enum class Error {
    DELETE_ACCOUNT, LOG_OUT, FETCH_USER_ATTRIBUTES
  }
}
