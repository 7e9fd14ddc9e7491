// Stand-in for Fabric Loader's launcher: reads the mod's fabric.mod.json, boots SpongePowered Mixin
// with its mixin configs, then runs the game stand-in's main through a transforming class loader.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
	public static void main(String[] args) throws Exception {
		JsonObject mod;
		try (InputStreamReader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			mod = new Gson().fromJson(reader, JsonObject.class);
		}
		Map<String, List<String>> entrypoints = new HashMap<>();
		// Each entrypoint entry must be a plain class name string in this stub; Fabric also
		// accepts objects with an adapter and a value, which getAsString rejects.
		mod.getAsJsonObject("entrypoints").entrySet().forEach(entry -> {
			List<String> classes = new ArrayList<>();
			entry.getValue().getAsJsonArray().forEach(name -> classes.add(name.getAsString()));
			entrypoints.put(entry.getKey(), classes);
		});
		List<String> options = Arrays.asList(args);
		int gameDir = options.indexOf("--gameDir");
		FabricLoader.getInstance().configure(Path.of(gameDir < 0 ? "." : options.get(gameDir + 1)).toAbsolutePath(), entrypoints);

		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		// Mixin configs must be plain strings in this stub, where fabric.mod.json also allows
		// objects with config and environment fields.
		mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		System.out.println("[loader] Loading " + mod.get("id").getAsString() + " " + mod.get("version").getAsString() + " with mixins " + mod.getAsJsonArray("mixins"));

		ClassLoader game = new TransformingClassLoader(Launcher.class.getClassLoader(), StandinMixinService.transformer());
		Thread.currentThread().setContextClassLoader(game);
		Class.forName("net.minecraft.client.main.Main", true, game).getMethod("main", String[].class).invoke(null, (Object) args);
	}
}
