// Stand-in for Minecraft's BlockTags.
package net.minecraft;

public final class class_3481 {
	/** LOGS */
	public static final String field_15475 = "log";
	/** LEAVES */
	public static final String field_15503 = "leaves";
}
