/*
 * Fixed colour sets for the mod's screens. Each holds a panel gradient pair, an accent, a header,
 * a text and a warm accent colour in ARGB, plus a translated label.
 */
package com.example.emoteselect.client;

import java.util.Locale;

/**
 * Colour sets of the mod's screens (ARGB).
 */
public enum MenuTheme {
    /**
     * Declaration order matters: the first constant is the default theme, and UiSettingsScreen
     * cycles through the themes in this order. Themes are saved by constant name in
     * emoteselect.json, so renaming a constant makes saved files fall back to the first one.
     */
    MIDNIGHT(0xF0161D2C, 0xF00B0F18, 0xFF65C7FF, 0xEE1A2438, 0xFFFFFFFF, 0xFFFFD166),
    FOREST(0xF0172A1E, 0xF00A140E, 0xFF75F0A6, 0xEE1C3324, 0xFFF0FFF4, 0xFFE8C170),
    EMBER(0xF02C1A16, 0xF0150B09, 0xFFFF8A5C, 0xEE3A2018, 0xFFFFF4EC, 0xFFFFD166);

    private final int panelTop;
    private final int panelBottom;
    private final int accent;
    private final int header;
    private final int text;
    private final int warmAccent;

    MenuTheme(int panelTop, int panelBottom, int accent, int header, int text, int warmAccent) {
        this.panelTop = panelTop;
        this.panelBottom = panelBottom;
        this.accent = accent;
        this.header = header;
        this.text = text;
        this.warmAccent = warmAccent;
    }

    public int panelTop() {
        return this.panelTop;
    }

    public int panelBottom() {
        return this.panelBottom;
    }

    public int accent() {
        return this.accent;
    }

    public int header() {
        return this.header;
    }

    public int text() {
        return this.text;
    }

    public int warmAccent() {
        return this.warmAccent;
    }

    public String label() {
        // Looks up theme. plus the lowercase name, for example theme.midnight.
        return ClientTranslations.get("theme." + this.name().toLowerCase(Locale.ROOT));
    }
}
