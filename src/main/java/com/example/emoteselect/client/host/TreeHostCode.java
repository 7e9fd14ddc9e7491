/*
 * Turns host connection data into a shareable join code and back again. encode joins seven
 * sanitized fields with "|", appends a base-36 CRC32 of them, Base64url-encodes the result without
 * padding and prefixes "TREE1-". validate reverses these steps and reports the first failing check
 * as a TreeHostError. The checks cover prefix, field count, checksum, protocol version, validity
 * and expiry. decode is validate reduced to an Optional, and a two-field "host|port" form is also
 * accepted without a checksum.
 */
package com.example.emoteselect.client.host;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Optional;
import java.util.zip.CRC32;

public final class TreeHostCode {
    private static final String PREFIX = "TREE1-";

    private TreeHostCode() {
    }

    public static String encode(TreeHostConnectionData data) {
        // Null or invalid data yields an empty string rather than an exception.
        if (data == null || !data.valid()) return "";
        // sanitize strips "|" from every string field so the split in validate yields exactly
        // eight parts; the numeric fields cannot contain it.
        String material = sanitize(data.protocolVersion()) + "|"
                + sanitize(data.host()) + "|"
                + data.port() + "|"
                + sanitize(data.sessionId()) + "|"
                + sanitize(data.transportType()) + "|"
                + data.expiresAt() + "|"
                + sanitize(data.joinToken());
        String raw = material + "|" + checksum(material);
        String encoded = Base64.getUrlEncoder().withoutPadding().encodeToString(raw.getBytes(StandardCharsets.UTF_8));
        return PREFIX + encoded;
    }

    public static Optional<TreeHostConnectionData> decode(String code) {
        TreeHostCodeResult result = validate(code);
        return result.success() ? Optional.of(result.data()) : Optional.empty();
    }

    public static TreeHostCodeResult validate(String code) {
        if (code == null) return TreeHostCodeResult.fail(TreeHostError.INVALID_CODE);
        // Spaces anywhere are dropped so a wrapped or spaced paste still decodes; other whitespace
        // inside the code is kept.
        String clean = code.trim().replace(" ", "");
        if (!clean.startsWith(PREFIX)) return TreeHostCodeResult.fail(TreeHostError.INVALID_CODE);
        try {
            String encoded = clean.substring(PREFIX.length());
            String decoded = new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8);
            // A limit of -1 keeps trailing empty fields, so an empty join token still counts and a
            // full code splits into 8 parts.
            String[] parts = decoded.split("\\|", -1);
            // Short "host|port" form without checksum
            if (parts.length == 2) {
                int port = Integer.parseInt(parts[1]);
                TreeHostConnectionData legacy = new TreeHostConnectionData(parts[0], port);
                if (!legacy.valid()) return TreeHostCodeResult.fail(TreeHostError.INVALID_HOST);
                return TreeHostCodeResult.ok(legacy);
            }
            if (parts.length != 8) return TreeHostCodeResult.fail(TreeHostError.CORRUPTED_CODE);
            String material = String.join("|", parts[0], parts[1], parts[2], parts[3], parts[4], parts[5], parts[6]);
            // The checksum is recomputed over the first seven decoded parts, so any altered
            // character changes the CRC and gives CORRUPTED_CODE.
            if (!parts[7].equals(checksum(material))) return TreeHostCodeResult.fail(TreeHostError.CORRUPTED_CODE);
            int version = Integer.parseInt(parts[0]);
            if (version != TreeHostProtocol.VERSION) return TreeHostCodeResult.fail(TreeHostError.UNSUPPORTED_CODE_VERSION);
            int port = Integer.parseInt(parts[2]);
            long expires = Long.parseLong(parts[5]);
            TreeHostConnectionData data = new TreeHostConnectionData(version, parts[1], port, parts[3], parts[4], expires, parts[6]);
            if (!data.valid()) return TreeHostCodeResult.fail(TreeHostError.INVALID_HOST);
            // Expiry is checked only after validity; an expiresAt of 0 never counts as expired.
            if (data.expired()) return TreeHostCodeResult.fail(TreeHostError.EXPIRED_CODE);
            return TreeHostCodeResult.ok(data);
        } catch (Exception ignored) {
            // Bad Base64, non-numeric numbers and the like all end here as CORRUPTED_CODE.
            return TreeHostCodeResult.fail(TreeHostError.CORRUPTED_CODE);
        }
    }

    private static String sanitize(Object value) {
        return String.valueOf(value == null ? "" : value).replace("|", "").trim();
    }

    private static String checksum(String material) {
        CRC32 crc = new CRC32();
        crc.update(material.getBytes(StandardCharsets.UTF_8));
        // Renders the 32-bit CRC as an unsigned base-36 string, for example a CRC of 0 gives "0".
        return Long.toUnsignedString(crc.getValue(), 36);
    }
}
