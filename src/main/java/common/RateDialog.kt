package common

import app.common.RateAppPrompt

/** The main screen's "rate this app" prompt is [RateAppPrompt]; these are the names MainFragment calls it by. */
typealias RateDialog = RateAppPrompt

/** Waits seven days from the first launch before prompting. */
fun RateAppPrompt.setMinDays() = useSevenDayReminder()

/** Waits for ten launches before prompting. */
fun RateAppPrompt.setMinLaunches() = useTenLaunchThreshold()

fun RateAppPrompt.setBuilder(builder: android.app.AlertDialog.Builder) = setDialogBuilder(builder)

/** Counts this launch and shows the prompt once both thresholds are reached. */
fun RateAppPrompt.showIfNeeded() = checkAndShow()
