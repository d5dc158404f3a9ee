// Stand-in for Minecraft's ItemStack: one item that wears a point a damage and is empty once worn out.
package net.minecraft;

public class class_1799 {
	private final class_1792 item;
	private final int maxDamage;
	public int damage;

	public class_1799(class_1792 item, int maxDamage) {
		this.item = item;
		this.maxDamage = maxDamage;
	}

	/** getItem */
	public class_1792 method_7909() {
		return item;
	}

	/** isDamageable */
	public boolean method_7963() {
		return maxDamage > 0;
	}

	/** isEmpty */
	public boolean method_7960() {
		// Empty once worn out, unlike Minecraft's ItemStack, which is empty by count.
		return method_7963() && damage >= maxDamage;
	}

	/** damage */
	public void method_7970(int amount, class_5819 random, class_3222 player) {
		damage += amount;
	}
}
