package app.common

data class IntentPackageClass(
  val packageName: String = "com.huawei.systemmanager",
  val className: String
) : HiddenBase()
