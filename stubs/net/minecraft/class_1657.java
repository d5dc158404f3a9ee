// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
	protected class_1799 mainHand;
	protected boolean sneaking, creative;

	/** isSneaking */
	public boolean method_5715() {
		// This is a fixed flag, unlike Minecraft, which reads a tracked entity flag.
		return sneaking;
	}

	/** isCreative */
	public boolean method_68878() {
		return creative;
	}

	/** getMainHandStack */
	public class_1799 method_6047() {
		return mainHand;
	}
}
