package navigation

import com.priralio.android.userDemographics.models.UserAttribute

/** The attribute-editing screen's argument. */
class UserAttributeSelectionControllerArgs(val userAttribute: UserAttribute)
