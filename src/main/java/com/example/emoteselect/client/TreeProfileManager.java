/*
 * Keeps a list of named UI profiles and the id of the current one in a Data object. It is loaded
 * through EmoteSelectPreferences.read on first use and written back whole after each change.
 * Profiles are immutable records, so every edit builds a replacement and stores it at the same
 * index. Applying a profile first pushes its theme into EmoteSelectPreferences, which saves its
 * own file, and then saves the profile file.
 */
package com.example.emoteselect.client;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.UnaryOperator;

/**
 * Saved UI profiles in config/emoteselect_profiles.json, loaded on first use and saved on every
 * change. A profile is a snapshot of the menu theme. An unknown id changes nothing.
 */
public final class TreeProfileManager {
    private static final String FILE = "emoteselect_profiles.json";
    private static final List<String> ICONS = List.of("✦", "♦", "♣", "♠", "♥", "☀");
    private static final List<Integer> COLORS = List.of(0xFF65C7FF, 0xFF75F0A6, 0xFFFFD166, 0xFFFF6868, 0xFFC792EA);
    private static Data data;

    private TreeProfileManager() {
    }

    public static List<TreeProfile> profiles() {
        // Returns a read-only copy, so callers cannot change the list that gets saved.
        return List.copyOf(data().profiles);
    }

    public static String currentProfileName() {
        for (TreeProfile profile : data().profiles) {
            // data() above has already loaded the field; a null current matches no profile and
            // yields the translated none text.
            if (profile.id().equals(data.current)) {
                return profile.name();
            }
        }
        return ClientTranslations.get("profiles.none");
    }

    public static void createFromCurrent(String name) {
        // A new profile starts with the first icon and colour, a random UUID id and today's date
        // as yyyy-MM-dd, and it becomes current.
        TreeProfile profile = new TreeProfile(UUID.randomUUID().toString(), name, ICONS.get(0), COLORS.get(0), false, EmoteSelectPreferences.menuTheme(), LocalDate.now().toString());
        data().profiles.add(profile);
        data.current = profile.id();
        save();
    }

    public static void apply(String id) {
        int index = indexOf(id);
        if (index >= 0) {
            EmoteSelectPreferences.setMenuTheme(data.profiles.get(index).theme());
            data.current = id;
            save();
        }
    }

    public static void toggleFavorite(String id) {
        update(id, p -> new TreeProfile(p.id(), p.name(), p.icon(), p.accent(), !p.favorite(), p.theme(), p.created()));
    }

    public static void duplicate(String id) {
        int index = indexOf(id);
        if (index >= 0) {
            TreeProfile p = data.profiles.get(index);
            // The copy is inserted right after the original with a new id and a translated copy
            // name. It keeps the original's creation date and favourite flag and does not become
            // current.
            data.profiles.add(index + 1, new TreeProfile(UUID.randomUUID().toString(), ClientTranslations.get("profiles.copy_name", p.name()), p.icon(), p.accent(), p.favorite(), p.theme(), p.created()));
            save();
        }
    }

    public static void delete(String id) {
        int index = indexOf(id);
        if (index >= 0) {
            data.profiles.remove(index);
            save();
        }
    }

    public static void cycleIcon(String id) {
        // Moves to the next icon and wraps around: ☀ at index 5 gives (5 + 1) % 6 = 0, which is ✦.
        // An icon not in the list gives -1 + 1 = 0.
        update(id, p -> new TreeProfile(p.id(), p.name(), ICONS.get((ICONS.indexOf(p.icon()) + 1) % ICONS.size()), p.accent(), p.favorite(), p.theme(), p.created()));
    }

    public static void cycleColor(String id) {
        // Colours wrap the same way; accent is boxed for indexOf, which compares by value.
        update(id, p -> new TreeProfile(p.id(), p.name(), p.icon(), COLORS.get((COLORS.indexOf(p.accent()) + 1) % COLORS.size()), p.favorite(), p.theme(), p.created()));
    }

    public static void rename(String id, String name) {
        update(id, p -> new TreeProfile(p.id(), name, p.icon(), p.accent(), p.favorite(), p.theme(), p.created()));
    }

    private static void update(String id, UnaryOperator<TreeProfile> change) {
        int index = indexOf(id);
        if (index >= 0) {
            data.profiles.set(index, change.apply(data.profiles.get(index)));
            save();
        }
    }

    /**
     * apply, duplicate, delete and update rely on this call to load data, and only then read the
     * field directly.
     */
    private static int indexOf(String id) {
        List<TreeProfile> profiles = data().profiles;
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).id().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static Data data() {
        if (data == null) {
            data = EmoteSelectPreferences.read(FILE, Data.class);
            if (data == null) {
                data = new Data();
            }
        }
        return data;
    }

    private static void save() {
        EmoteSelectPreferences.write(FILE, data);
    }

    /**
     * icon is one glyph, accent an ARGB colour, created the ISO date of creation.
     */
    public record TreeProfile(String id, String name, String icon, int accent, boolean favorite, MenuTheme theme, String created) {
        public String summary() {
            return this.theme.label();
        }
    }

    private static final class Data {
        String current;
        List<TreeProfile> profiles = new ArrayList<>();
    }
}
