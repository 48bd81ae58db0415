package app.colors

/** Receiver of the theme's current-colour accessors ([currentColors], [currentExtraColors]), as MaterialTheme is of its own. */
object ThemeScope
