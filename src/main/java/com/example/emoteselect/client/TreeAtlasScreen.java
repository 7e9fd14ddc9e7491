/*
 * Full-screen map of recorded terrain that the player can pan by dragging with the left button,
 * with a tab for each of three dimensions. Each frame, extractRenderState draws the top bar, back
 * button and tabs, then drawMap. drawMap has AtlasMapRenderer draw terrain around centerX/centerZ,
 * then adds a screen-fixed grid, waypoints, player heads and the highest-priority hovered tooltip.
 * worldToScreenX/Z tie world to screen at four blocks per pixel, using the centre that dragging
 * moves and tab clicks may reset. Per-section timings are summed and printed as averages every 100
 * frames.
 */
package com.example.emoteselect.client;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class TreeAtlasScreen extends Screen {
	private static final int TOP_BAR_HEIGHT = 34;
	private static final int TAB_WIDTH = 92;
	private static final int TAB_HEIGHT = 20;
	private static final int BACK_SIZE = 22;
	private static final int MARKER_SIZE = 7;
	private static final int PLAYER_HEAD_SIZE = 8;
	/**
	 * drawDimensionTabs and mouseClicked both index this list with the same 98-pixel pitch, so
	 * list order sets both the drawn and the clickable position of each tab.
	 */
	private static final List<DimensionTab> DIMENSIONS = List.of(
		new DimensionTab("minecraft:overworld", "atlas.dimension.overworld"),
		new DimensionTab("minecraft:the_nether", "atlas.dimension.nether"),
		new DimensionTab("minecraft:the_end", "atlas.dimension.end")
	);
	private final Screen parent;
	/**
	 * Start point for every elapsedMs value in the readiness log lines.
	 */
	private final long openStartMillis = System.currentTimeMillis();
	/**
	 * Compared by exact string with waypoint dimensions and with the client level's dimension id.
	 */
	private String selectedDimension;
	/**
	 * Left at zero when there is no player, so the map then opens centred on world origin.
	 */
	private double centerX;
	private double centerZ;
	private boolean draggingMap;
	private double lastDragMouseX;
	private double lastDragMouseY;
	/**
	 * These two flags make the TILES_READY and SCREEN_READY lines print only on the first frame.
	 */
	private boolean tilesReadyLogged;
	private boolean screenReadyLogged;
	/**
	 * Rebuilt every frame: cleared in drawMap, then filled by offerTooltip while markers are
	 * drawn.
	 */
	private TooltipCandidate hoverTooltip;
	/**
	 * The profile fields hold sums since the last report; recordProfile prints them and
	 * resetProfile zeroes them.
	 */
	private int profileFrames;
	private long profileTotalNanos;
	private long profileTerrainNanos;
	private long profileGridNanos;
	private long profileWaypointNanos;
	private long profilePlayerNanos;
	private long profileFriendNanos;
	private long profileTooltipNanos;
	private int profileVisibleTiles;
	private int profileRenderedTiles;
	private int profileStoredTiles;
	private int profileTileRebuilds;
	private int profileTextureUploads;
	private int profileVisibleWaypoints;
	private int profileVisiblePlayers;

	public TreeAtlasScreen(Screen parent) {
		super(Component.literal(ClientTranslations.get("atlas.title")));
		this.parent = parent;
		System.out.println("TREE_ATLAS_OPEN_START");
		Minecraft client = Minecraft.getInstance();
		// Falls back to the overworld when no level is loaded.
		this.selectedDimension = currentDimension(client);
		if (client.player != null) {
			this.centerX = client.player.getX();
			this.centerZ = client.player.getZ();
		}
		System.out.println("TREE_ATLAS_DATA_READY tiles=" + AtlasChunkData.tiles().size() + " elapsedMs=" + (System.currentTimeMillis() - this.openStartMillis));
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// Background first and map last, so map contents are painted over the bars.
		graphics.fill(0, 0, this.width, this.height, 0xF2080B12);
		graphics.fill(0, 0, this.width, TOP_BAR_HEIGHT, 0xF01A2438);
		graphics.fill(0, TOP_BAR_HEIGHT - 2, this.width, TOP_BAR_HEIGHT, 0xFF65C7FF);
		this.drawBackButton(graphics, mouseX, mouseY);

		graphics.text(this.font, ClientTranslations.get("atlas.title"), 38, 11, 0xFFFFFFFF);
		this.drawDimensionTabs(graphics, mouseX, mouseY);
		this.drawMap(graphics, mouseX, mouseY);
		if (!this.screenReadyLogged) {
			this.screenReadyLogged = true;
			System.out.println("TREE_ATLAS_SCREEN_READY elapsedMs=" + (System.currentTimeMillis() - this.openStartMillis));
		}
	}

	private void drawBackButton(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		boolean hovered = inside(mouseX, mouseY, 8, 6, BACK_SIZE, BACK_SIZE);
		graphics.fill(10, 8, 32, 30, 0x77000000);
		graphics.fill(8, 6, 30, 28, hovered ? 0xEE263246 : 0xCC111722);
		graphics.outline(8, 6, BACK_SIZE, BACK_SIZE, hovered ? 0xFFFFFFFF : 0xFF65C7FF);
		graphics.centeredText(this.font, "<", 19, 12, 0xFFFFFFFF);
	}

	private void drawDimensionTabs(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		// Tabs are centred as a group of 98-pixel slots (92 wide plus a 6 gap), but never start
		// left of x=150. For example, width 400 gives 200 - 147 = 53, so they start at 150.
		// mouseClicked repeats this formula.
		int startX = Math.max(150, this.width / 2 - (DIMENSIONS.size() * 98) / 2);
		for (int i = 0; i < DIMENSIONS.size(); i++) {
			DimensionTab tab = DIMENSIONS.get(i);
			int x = startX + i * 98;
			boolean active = tab.id().equals(this.selectedDimension);
			boolean hovered = inside(mouseX, mouseY, x, 7, TAB_WIDTH, TAB_HEIGHT);
			// The active colour wins over the hover colour.
			graphics.fill(x, 7, x + TAB_WIDTH, 7 + TAB_HEIGHT, active ? 0xEE2B6BFF : hovered ? 0xCC263246 : 0xAA111722);
			graphics.outline(x, 7, TAB_WIDTH, TAB_HEIGHT, active ? 0xFFFFFFFF : 0xFF65C7FF);
			graphics.centeredText(this.font, tab.label(), x + TAB_WIDTH / 2, 13, active ? 0xFFFFFFFF : 0xFFB8C7E6);
		}
	}

	private void drawMap(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		long frameStart = System.nanoTime();
		MapRect map = mapRect();
		int mapX = map.x();
		int mapY = map.y();
		int mapWidth = map.width();
		int mapHeight = map.height();
		// Without this reset, a tooltip from the last frame would stay after the cursor leaves a
		// marker.
		this.hoverTooltip = null;
		// Drop shadow offset 3 pixels right and 4 down behind the map panel.
		graphics.fill(mapX + 3, mapY + 4, mapX + mapWidth + 3, mapY + mapHeight + 4, 0x88000000);
		graphics.fill(mapX, mapY, mapX + mapWidth, mapY + mapHeight, 0xFF010204);
		graphics.outline(mapX, mapY, mapWidth, mapHeight, 0xAA65C7FF);
		long terrainStart = System.nanoTime();
		AtlasMapRenderer.RenderStats terrainStats = AtlasMapRenderer.render(
			graphics,
			this.selectedDimension,
			this.centerX,
			this.centerZ,
			mapX,
			mapY,
			mapWidth,
			mapHeight
		);
		long terrainEnd = System.nanoTime();
		if (!this.tilesReadyLogged) {
			this.tilesReadyLogged = true;
			System.out.println("TREE_ATLAS_TILES_READY visibleTiles=" + terrainStats.visibleTiles() + " cachedTiles=" + AtlasChunkData.tiles().size() + " elapsedMs=" + (System.currentTimeMillis() - this.openStartMillis));
		}

		long gridStart = System.nanoTime();
		this.drawGrid(graphics, mapX, mapY, mapWidth, mapHeight);
		long gridEnd = System.nanoTime();
		long waypointStart = System.nanoTime();
		int visibleWaypoints = this.drawWaypoints(graphics, mapX, mapY, mapWidth, mapHeight, mouseX, mouseY);
		long waypointEnd = System.nanoTime();
		long playersStart = System.nanoTime();
		PlayerDrawCounts playerCounts = this.drawPlayers(graphics, mapX, mapY, mapWidth, mapHeight, mouseX, mouseY);

		long playersEnd = System.nanoTime();
		graphics.text(this.font, this.selectedLabel(), mapX + 10, mapY + 9, 0xFFB8C7E6);
		long tooltipStart = System.nanoTime();
		if (this.hoverTooltip != null) {
			graphics.setTooltipForNextFrame(this.font, this.hoverTooltip.component(), mouseX, mouseY);
		}

		long frameEnd = System.nanoTime();
		// Tooltip time runs from tooltipStart to frameEnd. friendsNanos is a subset of the
		// player-head time, not extra to it.
		this.recordProfile(frameEnd - frameStart, terrainEnd - terrainStart, gridEnd - gridStart, waypointEnd - waypointStart, playersEnd - playersStart, playerCounts.friendsNanos(), frameEnd - tooltipStart, terrainStats, visibleWaypoints, playerCounts.players());
	}

	private void drawGrid(GuiGraphicsExtractor graphics, int mapX, int mapY, int mapWidth, int mapHeight) {
		int color = 0x221B304C;
		// Lines start at the map centre and step 32 pixels (128 blocks) outward each way. They are
		// fixed to the screen, not to world coordinates, so panning does not move them.
		int step = 32;
		for (int x = mapX + mapWidth / 2; x < mapX + mapWidth; x += step) {
			graphics.fill(x, mapY, x + 1, mapY + mapHeight, color);
		}
		for (int x = mapX + mapWidth / 2; x > mapX; x -= step) {
			graphics.fill(x, mapY, x + 1, mapY + mapHeight, color);
		}
		for (int y = mapY + mapHeight / 2; y < mapY + mapHeight; y += step) {
			graphics.fill(mapX, y, mapX + mapWidth, y + 1, color);
		}
		for (int y = mapY + mapHeight / 2; y > mapY; y -= step) {
			graphics.fill(mapX, y, mapX + mapWidth, y + 1, color);
		}
	}

	private int drawWaypoints(GuiGraphicsExtractor graphics, int mapX, int mapY, int mapWidth, int mapHeight, int mouseX, int mouseY) {
		int visible = 0;
		for (EmoteSelectPreferences.Waypoint waypoint : EmoteSelectPreferences.waypoints()) {
			// Only waypoints whose dimension string exactly equals the selected id, e.g.
			// "minecraft:overworld", are drawn.
			if (!this.selectedDimension.equals(waypoint.dimension())) {
				continue;
			}
			int markerX = this.worldToScreenX(waypoint.x(), mapX, mapWidth);
			int markerY = this.worldToScreenZ(waypoint.z(), mapY, mapHeight);
			// Markers whose centre falls outside the map are skipped. A centre exactly on the
			// right or bottom edge is still drawn.
			if (markerX < mapX || markerY < mapY || markerX > mapX + mapWidth || markerY > mapY + mapHeight) {
				continue;
			}
			visible++;
			// The hover box is 10x10 and spans from 5 pixels left of and above the centre to 4
			// pixels right of and below it.
			boolean hovered = inside(mouseX, mouseY, markerX - MARKER_SIZE / 2 - 2, markerY - MARKER_SIZE / 2 - 2, 10, 10);
			// With MARKER_SIZE 7, the integer half is 3, so the fill runs from centre-3 to
			// centre+4 exclusive: 7 pixels.
			graphics.fill(markerX - MARKER_SIZE / 2, markerY - MARKER_SIZE / 2, markerX + MARKER_SIZE / 2 + 1, markerY + MARKER_SIZE / 2 + 1, waypoint.color());
			graphics.outline(markerX - MARKER_SIZE / 2 - 1, markerY - MARKER_SIZE / 2 - 1, 8, 8, hovered ? 0xFFFFFFFF : 0xCC000000);
			if (hovered) {
				// Priority 1 is the lowest, so any hovered player head takes the tooltip over a
				// waypoint.
				this.offerTooltip(1, Component.literal(WaypointLabels.displayName(waypoint) + " | " + waypoint.x() + " " + waypoint.y() + " " + waypoint.z()));
			}
		}
		return visible;
	}

	private PlayerDrawCounts drawPlayers(GuiGraphicsExtractor graphics, int mapX, int mapY, int mapWidth, int mapHeight, int mouseX, int mouseY) {
		Minecraft client = Minecraft.getInstance();
		// Heads are drawn only while viewing the player's own dimension, since positions come from
		// the loaded level.
		if (client.player == null || client.level == null || !this.selectedDimension.equals(currentDimension(client))) {
			return new PlayerDrawCounts(0, 0L);
		}

		int players = this.drawPlayerHead(graphics, client.player, mapX, mapY, mapWidth, mapHeight, mouseX, mouseY, 2, Component.literal(client.player.getName().getString() + " | X: " + client.player.getBlockX() + " Z: " + client.player.getBlockZ()));
		// When VanillaLocatorBarState reports players unavailable, only the local head is drawn
		// and friend time is reported as 0.
		if (!VanillaLocatorBarState.playersAvailable()) {
			return new PlayerDrawCounts(players, 0L);
		}
		long friendStart = System.nanoTime();
		for (AbstractClientPlayer player : client.level.players()) {
			// Skips the local player (already drawn), anyone whose name is not a friend, and
			// players standing where no atlas tile exists in this dimension.
			if (player == client.player || !EmoteSelectPreferences.isFriend(player.getName().getString()) || !AtlasChunkData.hasTileAtBlock(this.selectedDimension, player.getX(), player.getZ())) {
				continue;
			}
			// Straight-line distance in blocks, rounded to whole metres for the tooltip.
			long distance = Math.round(client.player.distanceTo(player));
			// Priority 3 lets a friend's tooltip beat the local player's (2) and any waypoint's
			// (1).
			players += this.drawPlayerHead(graphics, player, mapX, mapY, mapWidth, mapHeight, mouseX, mouseY, 3, Component.literal(player.getName().getString() + " | " + distance + "m"));
		}
		return new PlayerDrawCounts(players, System.nanoTime() - friendStart);
	}

	private int drawPlayerHead(GuiGraphicsExtractor graphics, AbstractClientPlayer player, int mapX, int mapY, int mapWidth, int mapHeight, int mouseX, int mouseY, int priority, Component tooltip) {
		int x = this.worldToScreenX(player.getX(), mapX, mapWidth);
		int y = this.worldToScreenZ(player.getZ(), mapY, mapHeight);
		// Heads up to 8 pixels outside the map are kept and pinned to the edge below. Heads
		// farther out count as 0.
		if (x < mapX - PLAYER_HEAD_SIZE || y < mapY - PLAYER_HEAD_SIZE || x > mapX + mapWidth + PLAYER_HEAD_SIZE || y > mapY + mapHeight + PLAYER_HEAD_SIZE) {
			return 0;
		}

		// Clamp keeps the whole head inside the map. With mapX=10 and width 380, x ends up between
		// 17 and 383.
		x = Math.max(mapX + PLAYER_HEAD_SIZE - 1, Math.min(mapX + mapWidth - PLAYER_HEAD_SIZE + 1, x));
		y = Math.max(mapY + PLAYER_HEAD_SIZE - 1, Math.min(mapY + mapHeight - PLAYER_HEAD_SIZE + 1, y));
		Identifier skin = player.getSkin().body().texturePath();
		graphics.fill(x - 6, y - 6, x + 7, y + 7, 0xFF05070D);
		// Two blits from the standard 64x64 skin layout: the face at (8,8), then the hat layer at
		// (40,8) drawn over it.
		graphics.blit(RenderPipelines.GUI_TEXTURED, skin, x - PLAYER_HEAD_SIZE / 2, y - PLAYER_HEAD_SIZE / 2, 8.0F, 8.0F, PLAYER_HEAD_SIZE, PLAYER_HEAD_SIZE, 64, 64);
		graphics.blit(RenderPipelines.GUI_TEXTURED, skin, x - PLAYER_HEAD_SIZE / 2, y - PLAYER_HEAD_SIZE / 2, 40.0F, 8.0F, PLAYER_HEAD_SIZE, PLAYER_HEAD_SIZE, 64, 64);
		// The outline colour tells the local player (priority 2) apart from friends.
		graphics.outline(x - 6, y - 6, 13, 13, priority == 2 ? 0xFF65C7FF : 0xFFFFD166);
		// The 16x16 hover area is slightly larger than the 13-pixel frame.
		if (inside(mouseX, mouseY, x - 8, y - 8, 16, 16)) {
			this.offerTooltip(priority, tooltip);
		}
		return 1;
	}

	private void recordProfile(long totalNanos, long terrainNanos, long gridNanos, long waypointNanos, long playerNanos, long friendNanos, long tooltipNanos, AtlasMapRenderer.RenderStats terrainStats, int visibleWaypoints, int visiblePlayers) {
		this.profileFrames++;
		this.profileTotalNanos += totalNanos;
		this.profileTerrainNanos += terrainNanos;
		this.profileGridNanos += gridNanos;
		this.profileWaypointNanos += waypointNanos;
		this.profilePlayerNanos += playerNanos;
		this.profileFriendNanos += friendNanos;
		this.profileTooltipNanos += tooltipNanos;
		this.profileVisibleTiles += terrainStats.visibleTiles();
		this.profileRenderedTiles += terrainStats.renderedTiles();
		this.profileStoredTiles += terrainStats.totalStoredTiles();
		this.profileTileRebuilds += terrainStats.tileRebuildsThisFrame();
		this.profileTextureUploads += terrainStats.textureUploadsThisFrame();
		this.profileVisibleWaypoints += visibleWaypoints;
		this.profileVisiblePlayers += visiblePlayers;
		// Reports fire once exactly 100 frames have been summed, and the sums are then reset.
		if (this.profileFrames < 100) {
			return;
		}

		// Times are averaged through ms(); counts are divided by profileFrames with integer
		// division, so fractions are truncated.
		System.out.println("TREE_ATLAS_PROFILE frames=" + this.profileFrames
			+ " atlasRenderMs=" + ms(this.profileTotalNanos)
			+ " terrainMs=" + ms(this.profileTerrainNanos)
			+ " gridMs=" + ms(this.profileGridNanos)
			+ " waypointsMs=" + ms(this.profileWaypointNanos)
			+ " playerHeadsMs=" + ms(this.profilePlayerNanos)
			+ " friendHeadsMs=" + ms(this.profileFriendNanos)
			+ " tooltipsMs=" + ms(this.profileTooltipNanos)
			+ " visibleTiles=" + this.profileVisibleTiles / this.profileFrames
			+ " renderedTiles=" + this.profileRenderedTiles / this.profileFrames
			+ " totalStoredTiles=" + this.profileStoredTiles / this.profileFrames
			+ " tileRebuildsThisFrame=" + this.profileTileRebuilds / this.profileFrames
			+ " textureUploadsThisFrame=" + this.profileTextureUploads / this.profileFrames
			+ " visibleWaypoints=" + this.profileVisibleWaypoints / this.profileFrames
			+ " visiblePlayers=" + this.profileVisiblePlayers / this.profileFrames);
		this.resetProfile();
	}

	private static String ms(long nanos) {
		// The fixed divide by 100 matches the frame count, because recordProfile calls this only
		// when profileFrames reaches 100. For example, 250,000,000 ns gives "2.500" ms per frame.
		return String.format(Locale.ROOT, "%.3f", nanos / 1_000_000.0 / 100.0);
	}

	private void resetProfile() {
		this.profileFrames = 0;
		this.profileTotalNanos = 0L;
		this.profileTerrainNanos = 0L;
		this.profileGridNanos = 0L;
		this.profileWaypointNanos = 0L;
		this.profilePlayerNanos = 0L;
		this.profileFriendNanos = 0L;
		this.profileTooltipNanos = 0L;
		this.profileVisibleTiles = 0;
		this.profileRenderedTiles = 0;
		this.profileStoredTiles = 0;
		this.profileTileRebuilds = 0;
		this.profileTextureUploads = 0;
		this.profileVisibleWaypoints = 0;
		this.profileVisiblePlayers = 0;
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Only the left button is handled here; others go to the base screen.
		if (event.button() != 0) {
			return super.mouseClicked(event, doubleClick);
		}

		if (inside(event.x(), event.y(), 8, 6, BACK_SIZE, BACK_SIZE)) {
			this.onClose();
			return true;
		}
		// Must match the layout formula in drawDimensionTabs, or clicks would miss the drawn tabs.
		int startX = Math.max(150, this.width / 2 - (DIMENSIONS.size() * 98) / 2);
		for (int i = 0; i < DIMENSIONS.size(); i++) {
			int x = startX + i * 98;
			if (inside(event.x(), event.y(), x, 7, TAB_WIDTH, TAB_HEIGHT)) {
				this.selectedDimension = DIMENSIONS.get(i).id();
				// If the tab is not the player's dimension, the old centre coordinates are kept as
				// they are.
				this.centerOnPlayerIfSameDimension();
				return true;
			}
		}

		MapRect map = this.mapRect();
		// A press inside the map starts a drag. Later drag events measure from this point.
		if (inside(event.x(), event.y(), map.x(), map.y(), map.width(), map.height())) {
			this.draggingMap = true;
			this.lastDragMouseX = event.x();
			this.lastDragMouseY = event.y();
			return true;
		}
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		if (this.draggingMap) {
			double mouseDeltaX = event.x() - this.lastDragMouseX;
			double mouseDeltaY = event.y() - this.lastDragMouseY;
			// Each pixel of mouse movement becomes four blocks, matching worldToScreenX/Z.
			// Subtracting makes terrain follow the cursor: a 10-pixel drag right moves the centre
			// 40 blocks toward lower X.
			this.centerX -= mouseDeltaX * 4.0;
			this.centerZ -= mouseDeltaY * 4.0;
			this.lastDragMouseX = event.x();
			this.lastDragMouseY = event.y();
			return true;
		}
		return super.mouseDragged(event, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		// Any button release ends the drag.
		this.draggingMap = false;
		return super.mouseReleased(event);
	}

	@Override
	public void onClose() {
		Minecraft.getInstance().gui.setScreen(this.parent);
	}

	@Override
	public boolean isPauseScreen() {
		// The game keeps running while the atlas is open.
		return false;
	}

	// One screen pixel covers four blocks.
	private int worldToScreenX(double worldX, int mapX, int mapWidth) {
		// For example, with centerX=100, worldX=140, mapX=10 and width 400: 10 + 200 + round(40 /
		// 4) = 220.
		return mapX + mapWidth / 2 + (int) Math.round((worldX - this.centerX) / 4.0);
	}

	private int worldToScreenZ(double worldZ, int mapY, int mapHeight) {
		// Larger world Z is drawn lower on the screen.
		return mapY + mapHeight / 2 + (int) Math.round((worldZ - this.centerZ) / 4.0);
	}

	private void centerOnPlayerIfSameDimension() {
		Minecraft client = Minecraft.getInstance();
		if (client.player == null || client.level == null || !this.selectedDimension.equals(currentDimension(client))) {
			return;
		}
		this.centerX = client.player.getX();
		this.centerZ = client.player.getZ();
	}

	private MapRect mapRect() {
		// A 10-pixel margin below the top bar, at both sides and at the bottom.
		return new MapRect(10, TOP_BAR_HEIGHT + 10, this.width - 20, this.height - TOP_BAR_HEIGHT - 20);
	}

	private void offerTooltip(int priority, Component component) {
		// Strictly greater, so among equal priorities the first one offered in draw order keeps
		// the tooltip.
		if (this.hoverTooltip == null || priority > this.hoverTooltip.priority()) {
			this.hoverTooltip = new TooltipCandidate(priority, component);
		}
	}

	private String selectedLabel() {
		for (DimensionTab tab : DIMENSIONS) {
			if (tab.id().equals(this.selectedDimension)) {
				return tab.label();
			}
		}
		// An id with no tab is shown as the raw string.
		return this.selectedDimension;
	}

	private static String currentDimension(Minecraft client) {
		if (client.level == null) {
			return "minecraft:overworld";
		}
		// Produces ids in the same form as the DIMENSIONS entries, e.g. "minecraft:the_nether".
		return client.level.dimension().identifier().toString();
	}

	private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
		// Half-open test: the right and bottom edges lie outside the box.
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	private record DimensionTab(String id, String labelKey) {
		/**
		 * The label is looked up on each call rather than stored.
		 */
		private String label() {
			return ClientTranslations.get(this.labelKey);
		}
	}

	private record MapRect(int x, int y, int width, int height) {
	}

	private record TooltipCandidate(int priority, Component component) {
	}

	/**
	 * friendsNanos covers only the friend loop, not the local player's head.
	 */
	private record PlayerDrawCounts(int players, long friendsNanos) {
	}
}
