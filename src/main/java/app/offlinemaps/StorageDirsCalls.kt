package app.offlinemaps

import app.common.StorageDirs
import java.io.File

internal fun StorageDirs.getPrimaryExternalDir(): File = primaryExternalDir

internal fun StorageDirs.getSecondaryExternalDir(): File? = secondaryExternalDir
