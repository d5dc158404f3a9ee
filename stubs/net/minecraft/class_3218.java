// Stand-in for Minecraft's ServerWorld: blocks by position, and the drops of broken blocks by tag.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class class_3218 extends class_1937 {
	public final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
	public final Map<String, Integer> drops = new TreeMap<>();
	private final class_5819 random = new class_5819();

	/** getBlockState: air where empty. */
	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_2680.AIR);
	}

	/** breakBlock: false where nothing was there. */
	public boolean method_8651(class_2338 pos, boolean drop, class_1309 breakingEntity) {
		class_2680 state = blocks.remove(pos);
		if (state == null) return false;
		// Tallies drops by tag, unlike Minecraft, which spawns item entities.
		if (drop) drops.merge(state.tag(), 1, Integer::sum);
		return true;
	}

	/** getRandom. */
	public class_5819 method_8409() {
		return random;
	}
}
