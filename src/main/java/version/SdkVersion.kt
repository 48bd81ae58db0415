package version

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object SdkVersion {

    /**
     * Runs once, on first use of this object; SdkExtensions exists only from R (API 30), hence
     * every guard.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionChecker.checkExtensionVersion(Build.VERSION_CODES.R)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionChecker.checkExtensionVersion(Build.VERSION_CODES.S)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionChecker.checkExtensionVersion(Build.VERSION_CODES.TIRAMISU)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionChecker.checkExtensionVersion(1000000)
        }
    }

    object ExtensionChecker {

        fun checkExtensionVersion(extensionVersion: Int) {
            // Levels below R throw IllegalArgumentException; every level passed in here is at
            // least R.
            SdkExtensions.getExtensionVersion(extensionVersion)
        }
    }

    // On API 34 a pre-release build with codename VanillaIceCream or later also counts
    val isAtLeastVanillaIceCream: Boolean
        get() = Build.VERSION.SDK_INT >= 35
                || Build.VERSION.SDK_INT >= 34 && Build.VERSION.CODENAME != "REL"
                && Build.VERSION.CODENAME.uppercase(Locale.ROOT)
            .compareTo("VanillaIceCream".uppercase(Locale.ROOT)) >= 0
}
