/*
 * Data class holding a single intent action string, extending HiddenBase.
 */
package app.common

data class IntentAction(val action: String) : HiddenBase()
