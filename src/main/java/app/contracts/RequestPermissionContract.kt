package app.contracts

/** The activity result contract that asks for one permission and answers whether it was granted. */
typealias RequestPermissionContract = androidx.activity.result.contract.ActivityResultContracts.RequestPermission
