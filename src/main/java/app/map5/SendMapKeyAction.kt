package app.map5

import app.map6.MapKeyAction

/**
 * Emits a key action into the key action stream of the view model.
 * @param action Key action to emit.
 */
internal suspend fun sendMapKeyAction(viewModel: MapKeyViewModel, action: MapKeyAction) {
    // Called from coroutines that MapActivity.dispatchKeyEvent launches in viewModelScope.
    viewModel.keyActions.emit(action)
}
