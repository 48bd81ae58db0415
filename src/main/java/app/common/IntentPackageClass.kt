/*
 * Pairs a class name with a package name that has a fixed default.
 */
package app.common

data class IntentPackageClass @JvmOverloads constructor(
  val packageName: String = "com.huawei.systemmanager",
  val className: String
) : HiddenBase()
