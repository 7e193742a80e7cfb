/*
 * Hashes a bundled raw resource with SHA-256 and reports it as tampered unless its hex digest
 * equals a fixed expected value. Any read or hashing failure also counts as tampered.
 */
package com.braveto.androidpos.sdk.sety;

import android.content.Context;

import com.braveto.androidpos.R;

import java.io.InputStream;
import java.security.MessageDigest;

public class AssetIntegrityChecker {

    private static final String EXPECTED_HASH = "7a6b0ed3cecc774dd2dbf3b3313f8781dfc8c4928a6929cb2ec465ec138d25a4";

    public static boolean isTampered(Context context) {
        try {
            InputStream is = context.getResources().openRawResource(R.raw.metadata_key_297);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[4096];
            int read;
            // Reads in 4 KB chunks so the whole resource is never held in memory. The read call
            // returns -1 at end of stream.
            while ((read = is.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            is.close();

            byte[] hashBytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : hashBytes) {
                // The %02x format keeps leading zeros, so each byte gives exactly two hex
                // characters, for 64 in total.
                sb.append(String.format("%02x", b));
            }

            return !EXPECTED_HASH.equalsIgnoreCase(sb.toString());
        } catch (Exception e) {
            return true; // 예외 시에도 변조된 것으로 처리
        }
    }
}
