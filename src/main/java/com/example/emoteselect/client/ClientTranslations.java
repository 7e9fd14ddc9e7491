/*
 * Loads display texts from the mod's bundled English JSON file the first time any key is asked for
 * and keeps the map for the rest of the run; get is synchronized so only one caller does the load.
 */
package com.example.emoteselect.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * English texts from assets/emoteselect/lang/en_us.json, read once on first use.
 */
public final class ClientTranslations {
    private static Map<String, String> values;

    private ClientTranslations() {
    }

    public static synchronized String get(String key, Object... args) {
        if (values == null) {
            values = new HashMap<>();
            try (InputStream in = ClientTranslations.class.getResourceAsStream("/assets/emoteselect/lang/en_us.json")) {
                if (in != null) {
                    values.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
                }
            } catch (Exception exception) {
                System.out.println("[EMOTESELECT] Could not read translations: " + exception);
            }
        }
        // A key absent from the file, or every key when the resource is missing or unreadable,
        // comes back as the key itself; a failed load is not retried.
        String value = values.getOrDefault(key, key);
        // Arguments fill the %s-style slots with Locale.ROOT, so the output does not depend on the
        // system locale.
        return args.length > 0 ? String.format(Locale.ROOT, value, args) : value;
    }
}
