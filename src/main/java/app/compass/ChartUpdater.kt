package app.compass

/** The `repository` LocationDetailsFragment is handed (HiltFragmentBase builds it without arguments); the fragment reads nothing from it. */
class ChartUpdater
