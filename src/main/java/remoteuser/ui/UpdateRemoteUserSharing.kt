package remoteuser.ui

/** Turns location sharing with the detail screen's contact on or off (the contact's sharing switch). */
@Suppress("FunctionName")
suspend fun UpdateRemoteUserSharing(viewModel: RemoteUserDetailViewModel, enabled: Boolean) {
    viewModel.remoteUserRepository.updateItem(viewModel.getRemoteUserId()) { apply { this.enabled = enabled } }
}
