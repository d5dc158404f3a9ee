// Stand-in for Minecraft's server and Fabric Loader: loads the mod, lets one player break one block, prints the world.
// Usage: MinecraftServer WORLD_FILE X Y Z ITEM DURABILITY [sneak] [creative]; ITEM is axe or any other word.
package net.minecraft.server;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer {
	public static void main(String[] args) throws Exception {
		class_3218 world = method_3735(Files.readAllLines(Path.of(args[0])));
		List<String> flags = List.of(args);
		class_1799 tool = new class_1799(args[4].equals("axe") ? new class_1743() : new class_1792(), Integer.parseInt(args[5]));
		loadMods();
		breakBlock(world, new class_3222(tool, flags.contains("sneak"), flags.contains("creative")),
				new class_2338(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3])));
		world.blocks.forEach((pos, state) -> System.out.println(pos.x() + " " + pos.y() + " " + pos.z() + " " + state.tag()));
		System.out.println("drops: " + world.drops);
		System.out.println("tool worn " + tool.damage + " of " + args[5] + (tool.method_7960() ? ", broken" : ""));
	}

	/** loadWorld, ExampleMixin's target: one block a line, "x y z tag". */
	public static class_3218 method_3735(List<String> lines) {
		class_3218 world = new class_3218();
		for (String line : lines) {
			String[] f = line.trim().split("\\s+");
			if (f.length == 4) world.blocks.put(new class_2338(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2])), new class_2680(f[3]));
		}
		return world;
	}

	/** Loads the mod as Fabric Loader does: onInitialize on each "main" entrypoint of fabric.mod.json. */
	public static void loadMods() throws Exception {
		try (Reader reader = new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			// Reads only "main" entries written as class names; Fabric Loader also accepts object
			// entries and member references.
			for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
				((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
			}
		}
	}

	/** A player breaks a block: with drops, then the AFTER listeners, only where a block was broken. */
	public static void breakBlock(class_3218 world, class_3222 player, class_2338 pos) {
		class_2680 state = world.method_8320(pos);
		// Unlike Minecraft, this break wears no tool and drops even in creative.
		if (!world.method_8651(pos, true, player)) return;
		for (PlayerBlockBreakEvents.After listener : PlayerBlockBreakEvents.AFTER.listeners) {
			listener.afterBlockBreak(world, player, pos, state, null);
		}
	}
}
