/*
 * Data generation entry point whose callback is empty, so it adds no providers or generated data.
 */
package com.fenvedex.treefall;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/** Example data generator. */
public class TreeFallDataGenerator implements DataGeneratorEntrypoint {

	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
	}
}
