/*
 * Compares the SHA-256 digests of another package's signing certificates with those of this app,
 * which Config collects once when it is built. checkPackage returns on the first digest found in
 * both sets and throws SecurityException when none match.
 */
package ru.pelraro.auth.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks that a package is signed with a trusted certificate.
 */
public class CertificateChecker {

    private final Config config;

    public CertificateChecker(Config config) {
        this.config = config;
    }

    /**
     * Throws when no signing certificate of the package is trusted, or there is no such package.
     */
    public void checkPackage(String packageName) throws PackageManager.NameNotFoundException {
        // A missing package surfaces here as NameNotFoundException from getPackageInfo; a package
        // with no signatures gives an empty set and ends in the exception below.
        for (String digest : config.getCertificateDigests(packageName)) {
            if (config.trustedDigests.contains(digest)) {
                return;
            }
        }
        throw new SecurityException("The certificate of " + packageName + " is not trusted");
    }

    /**
     * The trusted certificates: those this app is signed with, by their SHA-256 digests.
     */
    public static class Config {

        private final PackageManager packageManager;
        private final Set<String> trustedDigests;

        public Config(Context context) {
            packageManager = context.getPackageManager();
            try {
                // The app's own package is looked up, and a failure to find it is rethrown
                // unchecked, so a Config either holds the app's digests or is never built.
                trustedDigests = getCertificateDigests(context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private Set<String> getCertificateDigests(String packageName) throws PackageManager.NameNotFoundException {
            Set<String> digests = new HashSet<>();
            Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            try {
                for (Signature signature : signatures != null ? signatures : new Signature[0]) {
                    StringBuilder digest = new StringBuilder();
                    // Each byte becomes two lower-case hex digits, a negative byte read as
                    // unsigned: 0x0A gives "0a" and -1 gives "ff", so a 32-byte digest becomes 64
                    // characters.
                    for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                        digest.append(String.format("%02x", b));
                    }
                    digests.add(digest.toString());
                }
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            return digests;
        }
    }
}
