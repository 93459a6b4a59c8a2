package offerwall

/** Events the feed's screen acts on: Available shows the daily poll's rewarded video, ReadyState opens the store. */
abstract class FlagState

/** The boost the user accepted: the daily poll's rewarded video is ready to show. */
object Available : FlagState()

/** Commands of the survey page: ClosedState goes back a page, OpenState reloads, PausedState and HiddenState change the font size. */
abstract class AdState
