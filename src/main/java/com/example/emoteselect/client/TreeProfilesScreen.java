/*
 * Shows a centred panel for browsing and managing saved profiles from TreeProfileManager: a "new"
 * button, a name search box, up to three profile cards and up and down scroll buttons. Every
 * frame, extractRenderState filters the profiles by the search text and clamps the scroll offset.
 * It then draws the cards at fixed offsets, and mouseClicked repeats those same offsets to
 * hit-test clicks, so a coordinate changed in one place must be changed in the other. Typed
 * characters and backspace edit the search text only while the box has focus, and each edit resets
 * the scroll to the first match.
 */
package com.example.emoteselect.client;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class TreeProfilesScreen extends Screen {
    private static final int WIDTH = 340;
    /**
     * The vertical gap between cards is 48 px, so the 42 px card height leaves 6 px between cards.
     */
    private static final int HEIGHT = 244;
    private static final int CARD_HEIGHT = 42;

    /**
     * Raw search text, capped at 24 chars in charTyped and trimmed and lowercased only when
     * filtering.
     */
    private String search = "";
    private boolean searchFocused;
    /**
     * Index into the filtered list of the first visible card; extractRenderState clamps it to the
     * range 0 to size minus 3.
     */
    private int scroll;

    public TreeProfilesScreen() {
        super(Component.literal(ClientTranslations.get("profiles.title")));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        this.extractTransparentBackground(graphics);
        MenuTheme theme = EmoteSelectPreferences.menuTheme();
        int left = (this.width - WIDTH) / 2;
        // The panel is centred, but its top is kept at least 8 px from the window edge: a 200 px
        // tall window gives (200 - 244) / 2 = -22, so top becomes 8.
        int top = Math.max(8, (this.height - HEIGHT) / 2);

        // The offset dark rectangle is a drop shadow drawn before the panel, so the panel covers
        // all of it except a 5 to 6 px edge.
        graphics.fill(left + 5, top + 6, left + WIDTH + 5, top + HEIGHT + 6, 0x99000000);
        graphics.fillGradient(left, top, left + WIDTH, top + HEIGHT, theme.panelTop(), theme.panelBottom());
        graphics.outline(left, top, WIDTH, HEIGHT, theme.accent());
        graphics.fill(left, top, left + WIDTH, top + 48, theme.header());
        graphics.fill(left, top + 46, left + WIDTH, top + 48, theme.accent());
        graphics.text(this.font, ClientTranslations.get("profiles.title"), left + 18, top + 11, theme.text());
        drawButton(graphics, left + WIDTH - 104, top + 11, 86, ClientTranslations.get("profiles.new"), mouseX, mouseY, theme.warmAccent());
        graphics.text(this.font, ClientTranslations.get("profiles.current", TreeProfileManager.currentProfileName()), left + 18, top + 31, 0xFF9AA8C7);

        drawSearch(graphics, left + 18, top + 58, mouseX, mouseY);
        List<TreeProfileManager.TreeProfile> profiles = this.filtered();
        // The scroll is re-clamped every frame because the list can shrink between frames through
        // deletion or a new search. With 5 profiles and scroll 2, deleting one gives maxStart 1,
        // so scroll drops to 1 and the last card stays filled.
        int maxStart = Math.max(0, profiles.size() - 3);
        this.scroll = Math.max(0, Math.min(this.scroll, maxStart));
        // The card count is at most 3 and never more than the profiles left after the offset, so 2
        // matches at scroll 0 draw 2 cards.
        for (int index = 0; index < Math.min(3, profiles.size() - this.scroll); index++) {
            drawProfile(graphics, profiles.get(this.scroll + index), left + 18, top + 84 + index * 48, mouseX, mouseY);
        }
        if (profiles.isEmpty()) {
            graphics.centeredText(this.font, ClientTranslations.get("profiles.empty"), left + WIDTH / 2, top + 132, 0xFF96A5C2);
        }
        drawButton(graphics, left + WIDTH - 28, top + 80, 24, "^", mouseX, mouseY, theme.accent());
        drawButton(graphics, left + WIDTH - 28, top + 188, 24, "v", mouseX, mouseY, theme.accent());
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() != 0) {
            return super.mouseClicked(event, doubleClick);
        }
        // These are the same panel origin formulas as in extractRenderState, so click positions
        // line up with what was drawn.
        int left = (this.width - WIDTH) / 2;
        int top = Math.max(8, (this.height - HEIGHT) / 2);
        if (inside(event.x(), event.y(), left + WIDTH - 104, top + 11, 86, 18)) {
            // The new profile's default name is numbered one past the current total, for example
            // argument 4 when 3 profiles exist.
            TreeProfileManager.createFromCurrent(ClientTranslations.get("profiles.default_name", TreeProfileManager.profiles().size() + 1));
            return true;
        }
        if (inside(event.x(), event.y(), left + 18, top + 58, 216, 18)) {
            this.searchFocused = true;
            return true;
        }
        // Any left click outside the search box takes focus away from it, so later keys go back to
        // normal screen handling.
        this.searchFocused = false;
        List<TreeProfileManager.TreeProfile> profiles = this.filtered();
        if (inside(event.x(), event.y(), left + WIDTH - 28, top + 80, 24, 18)) {
            this.scroll = Math.max(0, this.scroll - 1);
            return true;
        }
        if (inside(event.x(), event.y(), left + WIDTH - 28, top + 188, 24, 18)) {
            // Scrolling down uses the same upper bound as the render clamp, so the last page
            // always shows up to three cards.
            this.scroll = Math.min(Math.max(0, profiles.size() - 3), this.scroll + 1);
            return true;
        }
        for (int index = 0; index < Math.min(3, profiles.size() - this.scroll); index++) {
            TreeProfileManager.TreeProfile profile = profiles.get(this.scroll + index);
            int cardLeft = left + 18;
            int cardTop = top + 84 + index * 48;
            // The button hit boxes match drawProfile's drawButton positions, but with a 14 px
            // height rather than the drawn 18 px.
            if (inside(event.x(), event.y(), cardLeft + 212, cardTop + 6, 46, 14)) {
                TreeProfileManager.apply(profile.id());
                return true;
            }
            if (inside(event.x(), event.y(), cardLeft + 262, cardTop + 6, 28, 14)) {
                TreeProfileManager.toggleFavorite(profile.id());
                return true;
            }
            if (inside(event.x(), event.y(), cardLeft + 212, cardTop + 23, 46, 14)) {
                TreeProfileManager.duplicate(profile.id());
                return true;
            }
            if (inside(event.x(), event.y(), cardLeft + 262, cardTop + 23, 28, 14)) {
                TreeProfileManager.delete(profile.id());
                return true;
            }
            // The icon and name areas lie inside the 204 px card body tested last. They must be
            // checked before it, or a click on them would cycle the colour instead.
            if (inside(event.x(), event.y(), cardLeft + 8, cardTop + 8, 26, 26)) {
                TreeProfileManager.cycleIcon(profile.id());
                return true;
            }
            if (inside(event.x(), event.y(), cardLeft + 38, cardTop + 4, 152, 16)) {
                // Clicking the name toggles a trailing asterisk through nextName; no text entry is
                // involved.
                TreeProfileManager.rename(profile.id(), this.nextName(profile.name()));
                return true;
            }
            if (inside(event.x(), event.y(), cardLeft, cardTop, 204, 42)) {
                TreeProfileManager.cycleColor(profile.id());
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(KeyEvent input) {
        if (this.searchFocused) {
            // backspace
            if (input.key() == 259 && !this.search.isEmpty()) {
                this.search = this.search.substring(0, this.search.length() - 1);
                this.scroll = 0;
                return true;
            }
            // escape or enter
            if (input.key() == 256 || input.key() == 257) {
                this.searchFocused = false;
                return true;
            }
        }
        return super.keyPressed(input);
    }

    @Override
    public boolean charTyped(CharacterEvent input) {
        if (this.searchFocused && input.isAllowedChatCharacter()) {
            // At 24 characters, further allowed characters are still consumed but are dropped, so
            // they do not reach super.charTyped.
            if (this.search.length() < 24) {
                this.search += input.codepointAsString();
                this.scroll = 0;
            }
            return true;
        }
        return super.charTyped(input);
    }

    @Override
    public void onClose() {
        // Closing goes back to UiSettingsScreen rather than leaving the game without a screen.
        Minecraft.getInstance().gui.setScreen(new UiSettingsScreen());
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false lets the game keep running behind this screen.
        return false;
    }

    private void drawProfile(GuiGraphicsExtractor graphics, TreeProfileManager.TreeProfile profile, int left, int top, int mouseX, int mouseY) {
        // Hover covers the whole 292 px card, including its buttons, and switches the fill and
        // outline.
        boolean hovered = inside(mouseX, mouseY, left, top, 292, CARD_HEIGHT);
        graphics.fill(left + 3, top + 4, left + 295, top + CARD_HEIGHT + 4, 0x66000000);
        graphics.fill(left, top, left + 292, top + CARD_HEIGHT, hovered ? 0xEE263246 : 0xDD171C29);
        graphics.outline(left, top, 292, CARD_HEIGHT, hovered ? 0xFFFFFFFF : 0x884B5875);
        // A 5 px strip in the profile's accent colour marks the left edge, and the same colour
        // outlines the icon box.
        graphics.fill(left, top, left + 5, top + CARD_HEIGHT, profile.accent());
        graphics.fill(left + 8, top + 8, left + 34, top + 34, 0xAA0A0D14);
        graphics.outline(left + 8, top + 8, 26, 26, profile.accent());
        graphics.centeredText(this.font, profile.icon(), left + 21, top + 17, 0xFFFFFFFF);
        // A star is prefixed before trimming, so the 146 px limit covers both the star and the
        // name.
        graphics.text(this.font, this.trim((profile.favorite() ? "★ " : "") + profile.name(), 146), left + 42, top + 6, 0xFFFFFFFF);
        graphics.text(this.font, this.trim(profile.summary(), 158), left + 42, top + 20, 0xFF9AA8C7);
        graphics.text(this.font, this.trim(profile.created(), 86), left + 112, top + 32, 0xFF6F7B93);
        drawButton(graphics, left + 212, top + 6, 46, ClientTranslations.get("profiles.apply"), mouseX, mouseY, 0xFF75F0A6);
        drawButton(graphics, left + 262, top + 6, 28, profile.favorite() ? "★" : "☆", mouseX, mouseY, 0xFFFFD166);
        drawButton(graphics, left + 212, top + 23, 46, ClientTranslations.get("profiles.copy"), mouseX, mouseY, 0xFF65C7FF);
        drawButton(graphics, left + 262, top + 23, 28, ClientTranslations.get("profiles.delete_short"), mouseX, mouseY, 0xFFFF6868);
    }

    private void drawSearch(GuiGraphicsExtractor graphics, int left, int top, int mouseX, int mouseY) {
        boolean hovered = inside(mouseX, mouseY, left, top, 216, 18);
        graphics.fill(left, top, left + 216, top + 18, 0xAA0A0D14);
        graphics.outline(left, top, 216, 18, this.searchFocused ? 0xFFFFFFFF : hovered ? 0xFF65C7FF : 0x774B5875);
        String text = this.search.isEmpty() ? ClientTranslations.get("common.search") : this.search;
        // The placeholder appears only while the search is empty and uses a dimmer colour than
        // typed text.
        graphics.text(this.font, this.trim(text, 204), left + 6, top + 5, this.search.isEmpty() ? 0xFF6F7B93 : 0xFFFFFFFF);
    }

    /**
     * All buttons are 18 px tall, and labels are trimmed to the width minus 6 so they stay inside
     * the outline.
     */
    private void drawButton(GuiGraphicsExtractor graphics, int left, int top, int width, String label, int mouseX, int mouseY, int accent) {
        boolean hovered = inside(mouseX, mouseY, left, top, width, 18);
        graphics.fill(left, top, left + width, top + 18, hovered ? 0xEE263246 : 0xCC171C29);
        graphics.outline(left, top, width, 18, hovered ? 0xFFFFFFFF : accent);
        graphics.centeredText(this.font, this.trim(label, width - 6), left + width / 2, top + 5, 0xFFFFFFFF);
    }

    private List<TreeProfileManager.TreeProfile> filtered() {
        // The filter is a case-insensitive substring match on the trimmed text: "  Mine " matches
        // "my mine tree". An empty or all-space search keeps every profile.
        String needle = this.search.trim().toLowerCase(Locale.ROOT);
        return TreeProfileManager.profiles().stream()
            .filter(profile -> needle.isEmpty() || profile.name().toLowerCase(Locale.ROOT).contains(needle))
            .toList();
    }

    /**
     * Toggles a trailing asterisk: "Oak" becomes "Oak*" and "Oak*" becomes "Oak". A null or blank
     * name is replaced by the default name with number 1.
     */
    private String nextName(String name) {
        if (name == null || name.isBlank()) {
            return ClientTranslations.get("profiles.default_name", 1);
        }
        return name.endsWith("*") ? name.substring(0, name.length() - 1) : name + "*";
    }

    /**
     * Text that fits is returned unchanged. Otherwise the text is cut to the width minus the width
     * of "..." and then "..." is appended, so the result stays within the limit. Null is treated
     * as an empty string.
     */
    private String trim(String value, int width) {
        String safe = value == null ? "" : value;
        if (this.font.width(safe) <= width) {
            return safe;
        }
        return this.font.plainSubstrByWidth(safe, Math.max(0, width - this.font.width("..."))) + "...";
    }

    private static boolean inside(double mouseX, double mouseY, int left, int top, int width, int height) {
        // The rectangle is half-open: with left 10 and width 20, x from 10 up to but not including
        // 30 is inside.
        return mouseX >= left && mouseY >= top && mouseX < left + width && mouseY < top + height;
    }
}
