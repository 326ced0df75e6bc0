package packageinfo

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Build
import java.security.MessageDigest

/**
 * The signing certificate of a package, as a SHA-256 fingerprint for reports such as the inquiry
 * mail. API 28 moved the certificates from PackageInfo.signatures to signingInfo.
 */
object PackageSignatureHelper {
    /**
     * Hex fingerprint of the package's first signing certificate, or "" when the PackageInfo holds
     * none (it was fetched without GET_SIGNATURES / GET_SIGNING_CERTIFICATES).
     */
    fun signatureOf(packageInfo: PackageInfo): String {
        @Suppress("deprecation")
        val signatures: Array<Signature>? =
            (if (Build.VERSION.SDK_INT >= 28) packageInfo.signingInfo?.apkContentsSigners else null)
                ?: packageInfo.signatures
        // The first signer only. Further certificates are not reflected in the result.
        val first = signatures?.firstOrNull() ?: return ""
        // Two lowercase hex digits per byte, so the result is always 64 characters.
        return MessageDigest.getInstance("SHA-256").digest(first.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
