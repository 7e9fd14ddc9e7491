/*
 * Holds the mod's user settings as one Data object, loaded lazily from a JSON file in the config
 * directory and replaced by defaults when that file is absent or unreadable. TreeProfileManager
 * also uses read and write for its own file. Changing the theme rewrites the whole file from the
 * in-memory object.
 */
package com.example.emoteselect.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Settings kept in config/emoteselect.json, read on first use. Waypoints and friends are written
 * into the file by hand; only the theme is saved from the game.
 */
public final class EmoteSelectPreferences {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Data data;

    private EmoteSelectPreferences() {
    }

    public static MenuTheme menuTheme() {
        // An unknown theme name reads as null.
        MenuTheme theme = data().menuTheme;
        return theme == null ? MenuTheme.values()[0] : theme;
    }

    public static void setMenuTheme(MenuTheme theme) {
        data().menuTheme = theme;
        write("emoteselect.json", data);
    }

    /**
     * Returns the stored list itself, not a copy; changes to it are written out only when
     * setMenuTheme next saves.
     */
    public static List<Waypoint> waypoints() {
        return data().waypoints;
    }

    /**
     * Exact, case-sensitive match against the friends list.
     */
    public static boolean isFriend(String playerName) {
        return data().friends.contains(playerName);
    }

    private static Data data() {
        if (data == null) {
            data = read("emoteselect.json", Data.class);
            if (data == null) {
                data = new Data();
            }
        }
        return data;
    }

    /**
     * The file's contents, or null when it is absent or unreadable.
     */
    static <T> T read(String fileName, Class<T> type) {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(fileName);
        try {
            // Gson builds Data through its no-argument constructor, so fields missing from the
            // file keep the defaults set in Data.
            return Files.exists(file) ? GSON.fromJson(Files.readString(file), type) : null;
        } catch (Exception exception) {
            System.out.println("[EMOTESELECT] Could not read " + file + ": " + exception);
            return null;
        }
    }

    static void write(String fileName, Object value) {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(fileName);
        try {
            // Creates the config directory first so the first save also works on a fresh install.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(value));
        } catch (Exception exception) {
            System.out.println("[EMOTESELECT] Could not save " + file + ": " + exception);
        }
    }

    public record Waypoint(String name, String dimension, int x, int y, int z, int color) {
    }

    private static final class Data {
        MenuTheme menuTheme = MenuTheme.values()[0];
        List<Waypoint> waypoints = new ArrayList<>();
        List<String> friends = new ArrayList<>();
    }
}
