package com.fenvedex.treefall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TreeFallModTest {

    /** A tree of four logs and three leaves, and a second tree's log two blocks from the leaf at 2 3 0. */
    private static final String FOREST = """
            0 0 0 log
            0 1 0 log
            0 2 0 log
            0 3 0 log
            0 4 0 leaves
            1 3 0 leaves
            2 3 0 leaves
            4 3 0 log
            """;

    @BeforeAll
    static void loadMod() throws Exception {
        // Runs once, so the mod registers its listeners on the static AFTER list a single time for
        // all tests.
        MinecraftServer.loadMods();
    }

    private static class_3218 chop(int y, class_1799 tool, boolean sneaking, boolean creative) {
        // Each call builds a fresh world, so no test sees another test's broken blocks or drops.
        class_3218 world = MinecraftServer.method_3735(FOREST.lines().toList());
        MinecraftServer.breakBlock(world, new class_3222(tool, sneaking, creative), new class_2338(0, y, 0));
        return world;
    }

    private static class_1799 axe(int durability) {
        // The durability becomes the stack's maximum damage; the stack reports empty once its wear
        // reaches that.
        return new class_1799(new class_1743(), durability);
    }

    @Test
    void choppingTheBottomLogFellsTheTreeAndClearsItsOrphanedLeaves() {
        class_1799 axe = axe(100);
        class_3218 world = chop(0, axe, false, false);
        assertEquals(Map.of("log", 4, "leaves", 2), world.drops);
        // The leaves at 0 4 0 and 1 3 0 drop, but the leaf at 2 3 0 stays with the second tree's
        // log.
        assertEquals(Set.of(new class_2338(2, 3, 0), new class_2338(4, 3, 0)), world.blocks.keySet());
        assertEquals(3, axe.damage);

        class_3218 tall = MinecraftServer.method_3735(IntStream.range(0, 60).mapToObj(y -> "0 " + y + " 0 log").toList());
        MinecraftServer.breakBlock(tall, new class_3222(axe(1000), false, false), new class_2338(0, 0, 0));
        // All sixty stacked logs fall, so felling has no cap below sixty.
        assertEquals(Map.of("log", 60), tall.drops);
    }

    @Test
    void sneakingANonAxeOrANonLogFellsNothingMore() {
        assertEquals(Map.of("log", 1), chop(0, axe(100), true, false).drops);
        assertEquals(Map.of("log", 1), chop(0, new class_1799(new class_1792(), 100), false, false).drops);
        // Breaking leaves fells nothing else.
        assertEquals(Map.of("leaves", 1), chop(4, axe(100), false, false).drops);
    }

    @Test
    void creativeFellsWithAnyItemAndWearsNothing() {
        class_1799 stick = new class_1799(new class_1792(), 100);
        assertEquals(Map.of("log", 4, "leaves", 2), chop(0, stick, false, true).drops);
        // In creative the stick is never worn.
        assertEquals(0, stick.damage);
    }

    @Test
    void fellingStopsOnceTheAxeBreaks() {
        class_1799 axe = axe(2);
        // With a maximum damage of 2, the chopped log and two more logs fall, and then the stack
        // is empty (2 >= 2).
        assertEquals(Map.of("log", 3), chop(0, axe, false, false).drops);
        assertTrue(axe.method_7960());
    }
}
