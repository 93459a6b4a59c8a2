package app.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.payout.email.AlertPopup
import app.theme.AppTypography
import app.theme.ButtonStyle
import app.ui.AppText
import app.widgets.AppButton
import com.google.i18n.phonenumbers.PhoneNumberUtil

/** The countries a phone number can be from, by region, with their calling codes and flags. */
val countryCodes: List<CountryCode> by lazy {
    val util = PhoneNumberUtil.getInstance()
    util.supportedRegions.sorted().map { region ->
        val flag = region.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
        CountryCode("+" + util.getCountryCodeForRegion(region), flag, region)
    }
}

/**
 * Phone verification: the intro, the number (with its country) that the code is sent to, and the
 * code. Once verified, [showSplashRoute] starts the splash again; otherwise the screen goes back.
 * Skip leaves unverified, back in [backNavController] (the controller that holds this screen).
 */
@Composable
fun PhoneVerificationScreen(navController: NavController, showSplashRoute: Boolean, backNavController: NavController = navController) {
    val viewModel: PhoneViewModel = viewModel()
    val screen by viewModel.screenState.collectAsState()
    val alert by viewModel.state.collectAsState()
    val country = remember { mutableStateOf(countryCodes.first { it.region == "US" }) }
    LaunchedEffect(viewModel) { observeState(viewModel, showSplashRoute, navController) }
    Box(Modifier.fillMaxSize().background(SmsIntroScreenTheme.DEFAULT.backgroundColor)) {
        Column(Modifier.padding(18.dp)) {
            when (screen) {
                PhoneScreen.Intro -> {
                    val theme = SmsIntroScreenTheme.DEFAULT
                    AppText("Verify your account", theme.titleTextColor, AppTypography.title)
                    AppText("Verify your phone number to qualify for our highest paying surveys.", theme.itemTextColor, AppTypography.body)
                    AppButton("Continue", ButtonStyle.Primary, { viewModel.screenState.value = PhoneScreen.PhoneInput },
                        Modifier.fillMaxWidth().padding(top = 18.dp))
                }
                PhoneScreen.PhoneInput -> PhoneInput(viewModel, country)
                PhoneScreen.VerifyCode -> CodeInput(viewModel)
            }
            AppButton("Skip", ButtonStyle.Secondary, {
                viewModel.skipVerification()
                backNavController.popBackStack()
                ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.SMSSkipTapped, emptyMap())
            }, Modifier.fillMaxWidth().padding(top = 18.dp))
        }
        alert?.let { AlertPopup(it) }
    }
}

@Composable
private fun PhoneInput(viewModel: PhoneViewModel, country: MutableState<CountryCode>) {
    val theme = SmsPhoneNumberTheme.DEFAULT
    val sending by viewModel.sending.collectAsState()
    val pickerOpen = remember { mutableStateOf(false) }
    val search = remember { mutableStateOf("") }
    var number by remember { mutableStateOf("") }
    AppText("What's your phone number?", theme.titleTextColor, AppTypography.title)
    Row(Modifier.padding(top = 18.dp), verticalAlignment = Alignment.CenterVertically) {
        AppText(
            "${country.value.flag} ${country.value.code}",
            theme.countryCodeTextColor,
            AppTypography.body,
            modifier = Modifier.background(theme.countryCodeBackgroundColor).clickable { pickerOpen.value = true }.padding(12.dp),
        )
        OutlinedTextField(number, { number = it }, Modifier.padding(start = 12.dp), label = { Text("Phone number") })
    }
    AppButton(
        if (sending) "Sending…" else "Send code",
        if (sending || number.isBlank()) ButtonStyle.Disabled else ButtonStyle.Primary,
        { TextCallback(viewModel, 0)(country.value.code + number.filter { it.isDigit() }) },
        Modifier.fillMaxWidth().padding(top = 18.dp),
    )
    if (pickerOpen.value) CountryPicker(country, pickerOpen, search)
}

/** The country list, filtered by the search; picking one closes the list and clears the search. */
@Composable
private fun CountryPicker(country: MutableState<CountryCode>, pickerOpen: MutableState<Boolean>, search: MutableState<String>) {
    OutlinedTextField(search.value, { search.value = it }, Modifier.fillMaxWidth().padding(top = 12.dp), label = { Text("Search") })
    val query = search.value.trim()
    LazyColumn {
        items(countryCodes.filter { it.region.contains(query, true) || it.code.contains(query) }) { option ->
            AppText("${option.flag} ${option.region} ${option.code}", SmsPhoneNumberTheme.DEFAULT.confirmationTextColor, AppTypography.body,
                modifier = Modifier.fillMaxWidth().clickable {
                    pickerOpen.value = false
                    search.value = ""
                    country.value = option
                    ProtoEnumMap.getSharedOptions().trackEvent(
                        AnalyticsEvent.SMSCountyCodeChanged,
                        mapOf("Country Code" to option.code, "Region" to option.region),
                    )
                }.padding(12.dp))
        }
    }
}

@Composable
private fun CodeInput(viewModel: PhoneViewModel) {
    val theme = SmsCodeTheme.DEFAULT
    val verifying by viewModel.verifying.collectAsState()
    val phoneNumber by viewModel.phoneNumber.collectAsState()
    var code by remember { mutableStateOf("") }
    AppText("Enter the code we sent to $phoneNumber", theme.titleTextColor, AppTypography.title)
    OutlinedTextField(code, { code = it }, Modifier.fillMaxWidth().padding(top = 18.dp), label = { Text("Code") })
    AppButton(
        if (verifying) "Verifying…" else "Verify",
        if (verifying || code.isBlank()) ButtonStyle.Disabled else ButtonStyle.Primary,
        { TextCallback(viewModel, 1)(code.trim()) },
        Modifier.fillMaxWidth().padding(top = 18.dp),
    )
    AppText("Change number", theme.retryTextColor, AppTypography.body,
        modifier = Modifier.clickable(onClick = ActionLambda(viewModel, 1)).padding(top = 18.dp))
}
