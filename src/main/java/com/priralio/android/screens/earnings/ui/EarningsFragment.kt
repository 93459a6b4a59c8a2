package com.priralio.android.screens.earnings.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.priralio.android.R
import com.priralio.android.core.ScreenHost
import com.priralio.android.models.EmailTemplate
import com.priralio.android.screens.home.di.DaggerTabsComponent
import com.priralio.android.screens.profile.ProfileContract
import com.priralio.android.screens.profile.models.PermissionsItem
import com.priralio.android.screens.profile.models.ProfileItem
import com.priralio.android.screens.profile.models.ProfileItemId
import com.priralio.android.screens.profile.models.UserAttributePresentation
import com.priralio.android.screens.profile.ui.PermissionsAdapter
import com.priralio.android.screens.profile.ui.ProfileAdapter
import com.priralio.android.screens.profile.ui.UserAttrsAdapter
import com.priralio.android.screens.userattributeset.ui.UserAttributeSetActivity
import com.priralio.android.util.AppComponentProvider

/**
 * The earnings tab of home: the user's profile, with their earnings, the attributes they told us,
 * the app's permissions and the account's links and actions.
 */
class EarningsFragment : Fragment(R.layout.earnings_fragment), ProfileContract.ProfileView {
    private val presenter by lazy {
        DaggerTabsComponent.builder().appComponent(AppComponentProvider.appComponent(requireContext())).build()
            .profilePresenter()
    }
    private val attributeEditor = registerForActivityResult(UserAttributeSetActivity.UserAttributeSetResultContract()) {
        presenter.onOperationCompleted(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listOf(R.id.profileItems, R.id.profilePermissions, R.id.profileAttributes).forEach {
            view.findViewById<RecyclerView>(it).layoutManager = LinearLayoutManager(requireContext())
        }
        presenter.attachView(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.onScreenStarted()
    }

    override fun onStop() {
        super.onStop()
        presenter.onScreenStopped()
    }

    private fun text(id: Int, text: String) {
        view?.findViewById<TextView>(id)?.text = text
    }

    override fun showUserEarnings(userEarnings: String) = text(R.id.profileEarnings, userEarnings)

    override fun showCashoutThreshold(cashoutThreshold: String) =
        text(R.id.profileCashoutThreshold, getString(R.string.profile_cashout_threshold, cashoutThreshold))

    override fun showEmail(email: String) = text(R.id.profileEmail, email)

    override fun showProfileItems(items: List<ProfileItem>) {
        view?.findViewById<RecyclerView>(R.id.profileItems)?.adapter = ProfileAdapter(items.map { ProfileAdapter.Item(it.id, it.text) }) {
            val item = ProfileItem(it.id, it.text)
            if (it.id == ProfileItemId.DELETE_ACCOUNT) {
                MaterialDialog(requireContext()).show {
                    message(R.string.profile_delete_account_confirm)
                    positiveButton(R.string.profile_delete_account) { presenter.onProfileItemClick(item) }
                    negativeButton(android.R.string.cancel)
                }
            } else {
                presenter.onProfileItemClick(item)
            }
        }
    }

    override fun showPermissions(items: List<PermissionsItem>) {
        view?.findViewById<RecyclerView>(R.id.profilePermissions)?.adapter =
            PermissionsAdapter(items.map { PermissionsAdapter.Item(it.id, it.text, it.enabled) }) {
                presenter.onPermissionToggle(PermissionsItem(it.id, it.text, it.enabled))
            }
    }

    override fun showUserAttributes(items: UserAttributePresentation) {
        view?.findViewById<RecyclerView>(R.id.profileAttributes)?.adapter = UserAttrsAdapter(items.attributes.map {
            UserAttrsAdapter.Item(it.firestoreId, it.attributeName, it.formalQuestion, it.format, it.responses)
        }) { item -> presenter.onAttributeClick(items.attributes.first { it.firestoreId == item.id }) }
    }

    override fun showAttributeEditor(item: UserAttributePresentation.UserAttribute) = attributeEditor.launch(item)

    override fun openUrl(url: String) {
        val settings = url.startsWith("package:")
        startActivity(Intent(if (settings) Settings.ACTION_APPLICATION_DETAILS_SETTINGS else Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun showEmailTemplate(email: EmailTemplate) {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${email.to}"))
            .putExtra(Intent.EXTRA_SUBJECT, email.subject).putExtra(Intent.EXTRA_TEXT, email.message))
    }

    override fun navigateBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Home sends someone who is signed out to sign in.
     */
    override fun navigateToLogin() {
        (activity as? ScreenHost)?.reload()
    }

    override fun showDeleteAccountSuccess() = showMessage(getString(R.string.profile_account_deleted))

    override fun showLogoutSuccess() = showMessage(getString(R.string.profile_logged_out))

    override fun showMessage(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

    override fun showError(error: ProfileContract.Error) = showMessage(error.toString())

    override fun showLoading() = progress(View.VISIBLE)

    override fun showProgressIndicator() = progress(View.VISIBLE)

    override fun hideLoading() = progress(View.GONE)

    private fun progress(visibility: Int) {
        view?.findViewById<View>(R.id.profileProgress)?.visibility = visibility
    }

    companion object {
        fun newInstance() = EarningsFragment()
    }
}
