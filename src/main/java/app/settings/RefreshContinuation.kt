/*
 * Delegates to the view model. onResume calls this on every resume.
 */
package app.settings

internal suspend fun ProductDetailFragment.refresh() {
    viewModel.refresh()
}
