// Stand-in for Minecraft's BlockState: a block known by its tag.
package net.minecraft;

public record class_2680(String tag) {
	public static final class_2680 AIR = new class_2680("air");

	/** isIn */
	public boolean method_26164(String tag) {
		// One tag per block, unlike Minecraft, where a block may be in many tags.
		return this.tag.equals(tag);
	}
}
