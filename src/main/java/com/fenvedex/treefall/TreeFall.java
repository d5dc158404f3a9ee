/*
 * Fabric mod entry point that, on initialization, only writes one info-level message through a
 * logger named by the mod id.
 */
package com.fenvedex.treefall;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TreeFall implements ModInitializer {
	public static final String MOD_ID = "treefall";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
