/*
 * Drives the profile and settings screens with clicks, typing and keys at points computed from the
 * panel sizes, then checks TreeProfileManager and the menu theme. New profiles capture the current
 * theme, applying one restores it, search filters the cards the buttons act on, scrolling is
 * clamped, and state survives a GameRun restart. All tests share one temp dir and one Minecraft.
 * Before each test, reset deletes every profile, sets MIDNIGHT and opens a fresh
 * TreeProfilesScreen into p.
 */
package com.example.emoteselect.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.emoteselect.GameRun;
import com.example.emoteselect.client.TreeProfileManager.TreeProfile;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Consumer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ProfilesTest {
	// Panels at 854x480: UiSettingsScreen 220x150, TreeProfilesScreen 340x244, both centred.
	static final int UY = (480 - 150) / 2, L = (854 - 340) / 2, T = (480 - 244) / 2;
	/**
	 * With UY = 165, L = 257 and T = 118, NEW is 'click 507 133', the same point newProfile
	 * clicks; THEME and PROFILES click x 427, the centre of the 854-wide GUI, at y 215 and 241 on
	 * UiSettingsScreen.
	 */
	static final String NEW = "click " + (L + 250) + " " + (T + 15), THEME = "click 427 " + (UY + 50), PROFILES = "click 427 " + (UY + 76);
	@TempDir static Path dir;
	static Minecraft mc;
	Screen p;

	@BeforeAll static void start() {
		FabricLoader.getInstance().configure(dir, Map.of());
		mc = new Minecraft(new User("Player", UUID.randomUUID(), "0"));
	}

	@BeforeEach void reset() {
		TreeProfileManager.profiles().forEach(x -> TreeProfileManager.delete(x.id()));
		EmoteSelectPreferences.setMenuTheme(MenuTheme.MIDNIGHT);
		mc.gui.setScreen(p = new TreeProfilesScreen());
	}

	static void click(Screen s, int x, int y) { s.mouseClicked(new MouseButtonEvent(x, y, 0), false); }
	/**
	 * Cards start at T + 84 and sit 48 px apart, so card(1, 270, 27) clicks (545, 277); in these
	 * tests dx 220 with dy 10 applies a profile, and dx 270 with dy 27 deletes one.
	 */
	void card(int i, int dx, int dy) { click(p, L + 18 + dx, T + 84 + 48 * i + dy); }
	void newProfile() { click(p, L + 250, T + 15); }
	String shown() { GuiGraphicsExtractor g = new GuiGraphicsExtractor(854, 480); p.extractRenderState(g, -1, -1, 0); return g.texts().toString(); }
	static List<String> names() { return TreeProfileManager.profiles().stream().map(x -> x.name() + "/" + x.theme()).toList(); }

	@Test void newAndApplyThroughTheScreens() {
		mc.gui.setScreen(new UiSettingsScreen());
		click(mc.gui.screen(), 427, UY + 76);
		p = mc.gui.screen();
		newProfile();
		p.keyPressed(new KeyEvent(256));
		click(mc.gui.screen(), 427, UY + 50);
		assertEquals(MenuTheme.FOREST, EmoteSelectPreferences.menuTheme());
		click(mc.gui.screen(), 427, UY + 76);
		p = mc.gui.screen();
		newProfile();
		assertEquals(List.of("Profile 1/MIDNIGHT", "Profile 2/FOREST"), names());
		assertTrue(shown().contains("\"Current: Profile 2\""));
		card(0, 220, 10);
		assertEquals(MenuTheme.MIDNIGHT, EmoteSelectPreferences.menuTheme());
		assertTrue(shown().contains("\"Current: Profile 1\""));
	}

	@Test void searchAndCardButtonsActOnTheFilteredCard() {
		newProfile();
		newProfile();
		click(p, L + 30, T + 62);
		"PROFILE 1".codePoints().forEach(c -> p.charTyped(new CharacterEvent(c)));
		String s = shown();
		assertTrue(s.contains("\"Profile 1\"") && !s.contains("\"Profile 2\""), s);
		// The four clicks on card 0's buttons must leave it a favourite with icon ♦, accent
		// 0xFF75F0A6 and the name Profile 1*; the second click at (60, 8) turns the name back.
		card(0, 284, 10);
		card(0, 20, 20);
		card(0, 150, 35);
		card(0, 60, 8);
		TreeProfile t = TreeProfileManager.profiles().get(0);
		assertEquals(List.of(true, "♦", 0xFF75F0A6, "Profile 1*"), List.of(t.favorite(), t.icon(), t.accent(), t.name()));
		card(0, 60, 8);
		t = TreeProfileManager.profiles().get(0);
		assertEquals("Profile 1", t.name());
		// The duplicate keeps every field but id and name and is named Profile 1 (copy); it still
		// matches the filter, so deleting visible card 1 removes it.
		card(0, 220, 27);
		TreeProfile c = TreeProfileManager.profiles().get(1);
		assertEquals(new TreeProfile(c.id(), "Profile 1 (copy)", t.icon(), t.accent(), true, t.theme(), t.created()), c);
		card(1, 270, 27);
		assertEquals(List.of("Profile 1/MIDNIGHT", "Profile 2/MIDNIGHT"), names());
		newProfile();
		assertEquals("Profile 3", TreeProfileManager.profiles().get(2).name());
	}

	/**
	 * For shows(3) it inspects Profile 2 to Profile 6 and expects only 3, 4 and 5 to be drawn.
	 */
	void shows(int first) {
		String s = shown();
		for (int i = first - 1; i <= first + 3; i++) assertEquals(i >= first && i < first + 3, s.contains("\"Profile " + i + "\""), s);
	}

	@Test void scrollStaysWithinTheList() {
		for (int i = 0; i < 5; i++) newProfile();
		// Five profiles, three visible. A click at the top of the right edge leaves the list at
		// Profile 1. Three lower clicks stop at Profile 3, the last offset that still fills three
		// cards. Deleting Profile 5 then pulls the view back to Profile 2.
		click(p, L + 320, T + 85);
		card(0, 220, 10);
		assertEquals("Profile 1", TreeProfileManager.currentProfileName());
		for (int i = 0; i < 3; i++) click(p, L + 320, T + 193);
		card(0, 220, 10);
		assertEquals("Profile 3", TreeProfileManager.currentProfileName());
		shows(3);
		card(2, 270, 27);
		shows(2);
	}

	@Test void themeAndProfilesSurviveARestart(@TempDir Path game) throws Exception {
		GameRun.run(game, "world", "key 85", PROFILES, NEW, "key 256", THEME, PROFILES, NEW);
		// The second run reuses the game dir and must render the Forest theme, Profile 2 as
		// current and both saved profiles with their themes.
		String out = GameRun.run(game, "world", "key 85", "render", PROFILES, "render");
		for (String s : List.of("screen: UiSettingsScreen", "\"Theme: Forest\"", "\"Current: Profile 2\"", "\"Profile 1\"", "\"Midnight\"", "\"Forest\"")) assertTrue(out.contains(s), s + "\n" + out);
	}

	@Test void unknownIdChangesNothing() {
		newProfile();
		List<TreeProfile> before = TreeProfileManager.profiles();
		List<Consumer<String>> ops = List.of(TreeProfileManager::apply, TreeProfileManager::toggleFavorite, TreeProfileManager::duplicate,
			TreeProfileManager::delete, TreeProfileManager::cycleIcon, TreeProfileManager::cycleColor, id -> TreeProfileManager.rename(id, "X"));
		// EMBER is set first, so a stray apply with the id 'nope' would show up as a changed
		// theme.
		EmoteSelectPreferences.setMenuTheme(MenuTheme.EMBER);
		ops.forEach(op -> op.accept("nope"));
		assertEquals(before, TreeProfileManager.profiles());
		assertEquals(MenuTheme.EMBER, EmoteSelectPreferences.menuTheme());
		assertEquals("Profile 1", TreeProfileManager.currentProfileName());
	}

	@Test void missingTranslationKeyGivesTheKey() {
		assertEquals("no.such.key", ClientTranslations.get("no.such.key"));
		assertEquals("no.such.key", ClientTranslations.get("no.such.key", 3));
	}
}
