package app.cashout;

import app.continuations.Resumable;
import app.flows.ValueCollector;
import app.navigation.Navigator;
import app.unit.VoidResult;
import offerwall.ErrorState;
import offerwall.IdleState;
import offerwall.LoadingState;
import offerwall.NoneState;
import offerwall.OfferwallScreenState;
import offerwall.OfferwallState;
import onboarding.HomeRoute;
import onboarding.StartRoute;
import onboarding.WelcomeRoute;
import referral.ReferralRoute;
import referral.SmsReferralRoute;

/**
 * Behavior depends on kind: 0 cashout routes, 1 offerwall states, 2 and 3 screen states, 4
 * referral routes, and anything else start routes. A value of the wrong type for its kind throws
 * ClassCastException.
 */
public final class RouteAnalyticsCollector
		implements ValueCollector
{
	public final Navigator analytics;
	// Selects which flow's values this collector reacts to.
	public final int kind;
	public RouteAnalyticsCollector(Navigator navigator, int kind)
	{
		this.kind = kind;
		analytics = navigator;
	}

	@Override
	public final Object emit(Object value,
			Resumable continuation)
	{
		boolean isNone;
		switch (kind) {
			case 0: {
				CashoutRoute cashoutRoute = (CashoutRoute) value;
				if (cashoutRoute instanceof SmsCashoutRoute) {
					// Only SmsCashoutRoute navigates. Every other cashout route is ignored.
					Navigator.navigateTo(analytics, "sms_cashout", null, 6);
				}
				return VoidResult.INSTANCE;
			}
			case 1: {
				OfferwallState route = (OfferwallState) value;
				// States other than these three cause no navigation.
				if (route instanceof ErrorState) {
					Navigator.navigateTo(analytics, "survey_route", null, 6);
				} else if (route instanceof IdleState) {
					Navigator.navigateTo(analytics, "dummy_checkin_offerwall_route", null, 6);
				} else if (route instanceof LoadingState) {
					Navigator.navigateTo(analytics, "location_bonus_offerwall_route", null, 6);
				}
				return VoidResult.INSTANCE;
			}
			case 2: {
				OfferwallScreenState state = (OfferwallScreenState) value;
				// Both branches test for NoneState, so kinds 2 and 3 behave the same. A NoneState
				// calls goBack, and other states do nothing.
				switch (kind) {
					case 2:
						isNone = state instanceof NoneState;
						break;
					default:
						isNone = state instanceof NoneState;
						break;
				}
				if (isNone) {
					analytics.goBack();
				}
				return VoidResult.INSTANCE;
			}
			case 3: {
				OfferwallScreenState state = (OfferwallScreenState) value;
				switch (kind) {
					case 2:
						isNone = state instanceof NoneState;
						break;
					default:
						isNone = state instanceof NoneState;
						break;
				}
				if (isNone) {
					analytics.goBack();
				}
				return VoidResult.INSTANCE;
			}
			case 4: {
				ReferralRoute referralRoute = (ReferralRoute) value;
				if (referralRoute instanceof SmsReferralRoute) {
					Navigator.navigateTo(analytics, "sms_referral_route", null, 6);
				}
				return VoidResult.INSTANCE;
			}
			// Every kind outside 0–4, including negative values, lands here.
			default: {
				StartRoute startRoute = (StartRoute) value;
				if (startRoute instanceof HomeRoute) {
					Navigator.navigateTo(analytics, "home_route", null, 6);
				} else if (startRoute instanceof WelcomeRoute) {
					Navigator.navigateTo(analytics, "welcome_route", null, 6);
				}
				return VoidResult.INSTANCE;
			}
		}
	}
}
