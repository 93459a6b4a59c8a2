/*
 * Reacts to values from several flows by driving a NavController, with kind choosing how each
 * value is read. Kind 0 reads a CashoutRoute, 1 a ScreenState, 2 and 3 an SdkState, 4 a
 * ReferralRoute, and any other kind a NavigationEvent. Unmatched subtypes are ignored, and every
 * branch returns Unit.
 */
package app.cashout;

import androidx.navigation.NavController;
import app.splash.Authenticated;
import app.splash.LoggedInAnonymously;
import app.splash.NavigationEvent;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import offerwall.ErrorState;
import offerwall.IdleState;
import offerwall.LoadingState;
import offerwall.NoneState;
import offerwall.ScreenState;
import offerwall.SdkState;
import referral.ReferralRoute;
import referral.SmsReferralRoute;

public final class RouteAnalyticsCollector
		implements FlowCollector<Object>
{
	public final NavController analytics;
	// Selects which flow's values this collector reacts to.
	public final int kind;
	public RouteAnalyticsCollector(NavController navigator, int kind)
	{
		this.kind = kind;
		analytics = navigator;
	}

	@Override
	public final Object emit(Object value,
			Continuation<? super Unit> continuation)
	{
		boolean isNone;
		// The cast in each case throws ClassCastException if the value's type does not fit kind,
		// so each collector must be built with the kind for the flow it collects.
		switch (kind) {
			case 0: {
				CashoutRoute cashoutRoute = (CashoutRoute) value;
				if (cashoutRoute instanceof SmsCashoutRoute) {
					analytics.navigate("sms_cashout");
				}
				return Unit.INSTANCE;
			}
			case 1: {
				// ErrorState, IdleState and LoadingState each navigate to a different route, and
				// any other ScreenState leaves navigation unchanged.
				ScreenState route = (ScreenState) value;
				if (route instanceof ErrorState) {
					analytics.navigate("survey_route");
				} else if (route instanceof IdleState) {
					analytics.navigate("dummy_checkin_offerwall_route");
				} else if (route instanceof LoadingState) {
					analytics.navigate("location_bonus_offerwall_route");
				}
				return Unit.INSTANCE;
			}
			case 2: {
				SdkState state = (SdkState) value;
				// Both branches test for NoneState, so kinds 2 and 3 behave the same. A NoneState
				// calls popBackStack, and other states do nothing.
				switch (kind) {
					case 2:
						isNone = state instanceof NoneState;
						break;
					default:
						isNone = state instanceof NoneState;
						break;
				}
				if (isNone) {
					analytics.popBackStack();
				}
				return Unit.INSTANCE;
			}
			case 3: {
				SdkState state = (SdkState) value;
				switch (kind) {
					case 2:
						isNone = state instanceof NoneState;
						break;
					default:
						isNone = state instanceof NoneState;
						break;
				}
				if (isNone) {
					analytics.popBackStack();
				}
				return Unit.INSTANCE;
			}
			case 4: {
				// Only SmsReferralRoute navigates, and other referral routes pass through.
				ReferralRoute referralRoute = (ReferralRoute) value;
				if (referralRoute instanceof SmsReferralRoute) {
					analytics.navigate("sms_referral_route");
				}
				return Unit.INSTANCE;
			}
			default: {
				// Handles kind 5 and any other value outside 0 to 4. Authenticated goes to
				// home_route and LoggedInAnonymously to welcome_route.
				NavigationEvent startRoute = (NavigationEvent) value;
				if (startRoute instanceof Authenticated) {
					analytics.navigate("home_route");
				} else if (startRoute instanceof LoggedInAnonymously) {
					analytics.navigate("welcome_route");
				}
				return Unit.INSTANCE;
			}
		}
	}
}
