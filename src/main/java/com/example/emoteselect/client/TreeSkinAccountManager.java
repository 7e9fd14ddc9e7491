/*
 * Changes the signed-in account's skin through the account services web API. A skin file or byte
 * array is checked locally as a 64-wide PNG, then sent as a multipart form with its model variant
 * and a bearer token. resetSkin sends a DELETE to the active-skin endpoint and clears the local
 * override. Each operation runs on the common pool through supplyAsync, and progress and the last
 * failure go into two volatile static fields that other threads read through state() and
 * lastError().
 */
package com.example.emoteselect.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;

public final class TreeSkinAccountManager {
    /**
     * A system property can override the services host; otherwise the public host is used.
     */
    private static final String SERVICES_HOST = System.getProperty("minecraft.api.services.host", "https://api.minecraftservices.com");
    private static final URI SKIN_ENDPOINT = URI.create(SERVICES_HOST + "/minecraft/profile/skins");
    private static final URI ACTIVE_SKIN_ENDPOINT = URI.create(SERVICES_HOST + "/minecraft/profile/skins/active");
    /**
     * 2 MiB, or 2,097,152 bytes; validateSkin rejects anything larger before decoding.
     */
    private static final int MAX_SKIN_BYTES = 2 * 1024 * 1024;
    private static final HttpClient HTTP = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(10))
        .followRedirects(HttpClient.Redirect.NORMAL)
        .build();

    /**
     * These fields are volatile because worker threads write them while other threads, such as the
     * UI, poll them.
     */
    private static volatile TreeSkinState state = TreeSkinState.IDLE;
    private static volatile TreeSkinError lastError = TreeSkinError.NONE;

    private TreeSkinAccountManager() {
    }

    public static TreeSkinState state() {
        return state;
    }

    public static TreeSkinError lastError() {
        return lastError;
    }

    public static CompletableFuture<SkinChangeResult> setSkin(TreeSkinLibrary.TreeSkin skin) {
        if (skin == null) {
            // A null skin fails through SkinChangeResult.fail directly, so state and lastError are
            // left untouched.
            return CompletableFuture.completedFuture(SkinChangeResult.fail(TreeSkinError.INVALID_SKIN));
        }
        return uploadSkin(skin.file(), skin.slim());
    }

    public static CompletableFuture<SkinChangeResult> uploadSkin(Path file, boolean slim) {
        return CompletableFuture.supplyAsync(() -> {
            state = TreeSkinState.VALIDATING;
            lastError = TreeSkinError.NONE;
            log("Changing Minecraft account skin");
            try {
                byte[] bytes = Files.readAllBytes(file);
                // The raw file name is passed on, and uploadValidated sanitises it before it
                // enters the form header.
                return uploadValidated(bytes, file.getFileName().toString(), slim);
            } catch (IOException exception) {
                return fail(TreeSkinError.INVALID_SKIN);
            }
        });
    }

    public static CompletableFuture<SkinChangeResult> uploadSkinBytes(byte[] bytes, String fileName, boolean slim) {
        return CompletableFuture.supplyAsync(() -> {
            state = TreeSkinState.VALIDATING;
            lastError = TreeSkinError.NONE;
            return uploadValidated(bytes, safeFileName(fileName), slim);
        });
    }

    public static CompletableFuture<SkinChangeResult> resetSkin() {
        return CompletableFuture.supplyAsync(() -> {
            // Unlike uploads, a reset skips VALIDATING and only reaches UPLOADING once a token
            // exists.
            lastError = TreeSkinError.NONE;
            String token = accessToken();
            if (token == null) {
                return fail(TreeSkinError.AUTHENTICATION_FAILED);
            }
            state = TreeSkinState.UPLOADING;
            try {
                HttpRequest request = HttpRequest.newBuilder(ACTIVE_SKIN_ENDPOINT)
                    .timeout(Duration.ofSeconds(15))
                    .DELETE()
                    .header("Authorization", "Bearer " + token)
                    .build();
                HttpResponse<String> response = HTTP.send(request, HttpResponse.BodyHandlers.ofString());
                if (response.statusCode() < 200 || response.statusCode() >= 300) {
                    return fail(errorForStatus(response.statusCode()));
                }
                state = TreeSkinState.REFRESHING;
                // The local override is cleared only after the server accepts the DELETE. An
                // exception here also ends up as NETWORK_ERROR.
                TreeSkinOverrideService.clearLocalOnly();
                state = TreeSkinState.SUCCESS;
                log("Skin reset successfully");
                return SkinChangeResult.ok();
            } catch (Exception exception) {
                return fail(TreeSkinError.NETWORK_ERROR);
            }
        });
    }

    private static SkinChangeResult uploadValidated(byte[] bytes, String fileName, boolean slim) {
        SkinChangeResult validation = validateSkin(bytes);
        if (!validation.success()) {
            // The validation result has already set state to ERROR through fail, so it is returned
            // as is.
            return validation;
        }
        log("Skin validated");

        String token = accessToken();
        if (token == null) {
            return fail(TreeSkinError.AUTHENTICATION_FAILED);
        }

        state = TreeSkinState.UPLOADING;
        log("Upload started");
        // The boundary is a fixed prefix plus a random UUID without dashes, which makes it very
        // unlikely to appear inside the PNG bytes.
        String boundary = "TreeSkinBoundary" + UUID.randomUUID().toString().replace("-", "");
        byte[] body = multipartBody(boundary, slim ? "slim" : "classic", safeFileName(fileName), bytes);
        HttpRequest request = HttpRequest.newBuilder(SKIN_ENDPOINT)
            .timeout(Duration.ofSeconds(25))
            .POST(HttpRequest.BodyPublishers.ofByteArray(body))
            .header("Authorization", "Bearer " + token)
            .header("Content-Type", "multipart/form-data; boundary=" + boundary)
            .build();
        try {
            HttpResponse<String> response = HTTP.send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() < 200 || response.statusCode() >= 300) {
                return fail(errorForStatus(response.statusCode()));
            }
            state = TreeSkinState.REFRESHING;
            log("Skin changed successfully");
            log("Refreshing local skin");
            state = TreeSkinState.SUCCESS;
            lastError = TreeSkinError.NONE;
            return SkinChangeResult.ok();
        } catch (Exception exception) {
            return fail(TreeSkinError.NETWORK_ERROR);
        }
    }

    public static SkinChangeResult validateSkin(byte[] bytes) {
        // Size is checked before decoding, so an empty or oversized array never reaches
        // NativeImage.
        if (bytes == null || bytes.length == 0 || bytes.length > MAX_SKIN_BYTES) {
            return fail(TreeSkinError.INVALID_SKIN);
        }
        // try-with-resources closes the decoded image, whatever the outcome. Only 64x64 or 64x32
        // images pass, and any decode exception counts as INVALID_SKIN. Because failures go
        // through fail, a standalone call also sets state to ERROR.
        try (NativeImage image = NativeImage.read(bytes)) {
            int width = image.getWidth();
            int height = image.getHeight();
            if (width != 64 || (height != 32 && height != 64)) {
                return fail(TreeSkinError.INVALID_SKIN);
            }
            return SkinChangeResult.ok();
        } catch (Exception exception) {
            return fail(TreeSkinError.INVALID_SKIN);
        }
    }

    private static byte[] multipartBody(String boundary, String variant, String fileName, byte[] skinBytes) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeAscii(out, "--" + boundary + "\r\n");
            writeAscii(out, "Content-Disposition: form-data; name=\"variant\"\r\n\r\n");
            writeAscii(out, variant + "\r\n");
            writeAscii(out, "--" + boundary + "\r\n");
            // The file name arrives already passed through safeFileName, so it contains no quote
            // or line break that could break this header.
            writeAscii(out, "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n");
            writeAscii(out, "Content-Type: image/png\r\n\r\n");
            out.write(skinBytes);
            // The closing delimiter ends with two dashes and must follow the CRLF after the image
            // bytes.
            writeAscii(out, "\r\n--" + boundary + "--\r\n");
            return out.toByteArray();
        } catch (IOException exception) {
            return new byte[0];
        }
    }

    private static void writeAscii(ByteArrayOutputStream out, String value) throws IOException {
        out.write(value.getBytes(StandardCharsets.UTF_8));
    }

    private static String accessToken() {
        User user = Minecraft.getInstance().getUser();
        String token = user == null ? "" : user.getAccessToken();
        // A missing user, a null or blank token, or the literal "0" all count as no token and give
        // null.
        return token == null || token.isBlank() || "0".equals(token) ? null : token;
    }

    private static TreeSkinError errorForStatus(int status) {
        // Examples: 401 or 403 give SESSION_EXPIRED, 503 gives SERVICE_UNAVAILABLE, and 404 falls
        // through to UPLOAD_FAILED.
        if (status == 401 || status == 403) {
            return TreeSkinError.SESSION_EXPIRED;
        }
        if (status == 400) {
            return TreeSkinError.INVALID_SKIN;
        }
        if (status == 429) {
            return TreeSkinError.RATE_LIMITED;
        }
        if (status >= 500) {
            return TreeSkinError.SERVICE_UNAVAILABLE;
        }
        return TreeSkinError.UPLOAD_FAILED;
    }

    private static SkinChangeResult fail(TreeSkinError error) {
        state = TreeSkinState.ERROR;
        // A null error is stored as UNKNOWN_ERROR, and the stored value is what gets logged and
        // returned.
        lastError = error == null ? TreeSkinError.UNKNOWN_ERROR : error;
        log("Skin change failed: " + lastError);
        return SkinChangeResult.fail(lastError);
    }

    private static String safeFileName(String fileName) {
        // Disallowed characters become underscores and ".png" is appended unless present in any
        // case: "My Skin!.PNG" gives "My_Skin_.PNG", and null gives "skin.png". Applying it twice
        // changes nothing.
        String clean = fileName == null ? "skin.png" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        return clean.toLowerCase(Locale.ROOT).endsWith(".png") ? clean : clean + ".png";
    }

    private static void log(String message) {
        System.out.println("[TREE_SKIN] " + message);
    }

    /**
     * success is true only from ok(), which pairs it with NONE; fail() never carries a null error.
     */
    public record SkinChangeResult(boolean success, TreeSkinError error) {
        public static SkinChangeResult ok() {
            return new SkinChangeResult(true, TreeSkinError.NONE);
        }

        public static SkinChangeResult fail(TreeSkinError error) {
            return new SkinChangeResult(false, error == null ? TreeSkinError.UNKNOWN_ERROR : error);
        }
    }
}
