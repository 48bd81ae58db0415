package app.backup

import javax.inject.Inject

class BackupViewModel2 @Inject constructor(val dataSource: BaseBackupRepository) {
    val status = dataSource.statusLive
    val title = dataSource.providerName
}
