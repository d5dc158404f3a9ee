package com.fenvedex.treefall;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_5819;

public class TreeFallMod implements ModInitializer {

    // ---------------------------------------------------------------------------------------------
    // CONFIG
    // ---------------------------------------------------------------------------------------------

    /** Max logs to destroy per activation (safety). */
    private static final int MAX_LOGS = 256;

    /** If true, sneaking at the time disables the mod. */
    private static final boolean SNEAK_TO_DISABLE = true;

    /** Max Manhattan distance from the originally broken log. */
    private static final int MAX_LOG_DISTANCE = 64;

    /** If true, clear leaves connected to the chopped logs (only leaves "left behind" with no wood). */
    private static final boolean CLEAR_LEAVES = true;

    /** Max leaves to clear per activation (safety). */
    private static final int MAX_LEAVES = 1500;

    /** Max Manhattan distance from the originally broken log to a leaf. */
    private static final int MAX_LEAF_DISTANCE = 80;

    /** If a leaf has any log within this radius (Chebyshev), treat it as "attached" and don't break it. */
    private static final int NEARBY_LOG_CHECK_RADIUS = 2;


    @Override
    public void onInitialize() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Felling runs only when the world is a class_3218; in any other world the handler
            // returns without touching blocks.
            if (!(world instanceof class_3218 serverWorld)) return;
            if (SNEAK_TO_DISABLE && player.method_5715()) return;
            // AFTER fires once the block at pos is already gone, so the log check must use the
            // event's state rather than reading pos again.
            if (!state.method_26164(class_3481.field_15475)) return;

            class_1799 tool = player.method_6047();

            // Require axe unless creative
            if (!player.method_68878() && !(tool.method_7909() instanceof class_1743)) return;

            // Damage is applied to this same tool stack once per extra log, on top of the player's
            // own break.
            fellConnectedLogsAndConnectedLeaves(serverWorld, player, pos, tool);
        });
    }

    private static void fellConnectedLogsAndConnectedLeaves(class_3218 world, class_1657 player, class_2338 brokenPos, class_1799 tool) {
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        HashSet<class_2338> visitedLogs = new HashSet<>();
        HashSet<class_2338> brokenLogs = new HashSet<>();

        // Seed from neighbors of original (6 directions)
        for (class_2350 dir : class_2350.values()) queue.add(brokenPos.method_10093(dir));

        while (!queue.isEmpty()) {
            class_2338 current = queue.removeFirst();

            // The distance test comes before the visited test, so out-of-range positions are never
            // recorded as visited.
            if (manhattanDistance(brokenPos, current) > MAX_LOG_DISTANCE) continue;
            if (!visitedLogs.add(current)) continue;
            // MAX_LOGS counts only successful breaks, so up to 256 logs fall besides the one the
            // player broke.
            if (brokenLogs.size() >= MAX_LOGS) break;

            class_2680 st = world.method_8320(current);
            if (!st.method_26164(class_3481.field_15475)) continue;

            // Server-side break with drops
            boolean broke = world.method_8651(current, true, player);
            // A failed break is not expanded, so logs reachable only through it stay standing.
            if (!broke) continue;

            // Track which logs actually got broken
            brokenLogs.add(current);

            // Damage tool per log broken
            if (!player.method_68878() && tool.method_7963()) {
                boolean brokeTool = damageToolCompat(tool, world.method_8409(), player);
                // Stops when the tool breaks. Logs already broken remain in brokenLogs and still
                // seed leaf clearing.
                if (brokeTool) break;
            }

            // Continue into connected logs
            for (class_2350 dir : class_2350.values()) queue.add(current.method_10093(dir));
        }

        // If we actually broke logs, try to clear the leaves around them
        if (CLEAR_LEAVES && !brokenLogs.isEmpty()) {
            clearConnectedLeaves(world, player, brokenPos, brokenLogs);
        }
    }

    private static void clearConnectedLeaves(class_3218 world, class_1657 player, class_2338 brokenPos, HashSet<class_2338> brokenLogs) {
        ArrayDeque<class_2338> leafQueue = new ArrayDeque<>();
        HashSet<class_2338> visitedLeaves = new HashSet<>();

        // Seed leaves directly adjacent to broken logs
        for (class_2338 logPos : brokenLogs) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 p = logPos.method_10093(dir);
                class_2680 st = world.method_8320(p);
                // Only leaves face-adjacent to a broken log start the spread.
                if (st.method_26164(class_3481.field_15503)) leafQueue.add(p);
            }
        }

        int leavesBroken = 0;

        while (!leafQueue.isEmpty()) {
            if (leavesBroken >= MAX_LEAVES) break;

            class_2338 leafPos = leafQueue.removeFirst();
            if (manhattanDistance(brokenPos, leafPos) > MAX_LEAF_DISTANCE) continue;
            // Still needed despite the contains check at expansion, because one leaf can be queued
            // twice before it is visited.
            if (!visitedLeaves.add(leafPos)) continue;

            class_2680 st = world.method_8320(leafPos);
            if (!st.method_26164(class_3481.field_15503)) continue;

            // If it's still connected to ANY wood nearby, do NOT break it (this leaf block/cluster isn't an "orphan")
            if (hasAnyLogsNearby(world, leafPos)) continue;

            // Break leaf (drop it)
            boolean broke = world.method_8651(leafPos, true, player);
            if (!broke) continue;

            leavesBroken++;

            // Expand to neighboring leaves (spread outward)
            for (class_2350 dir : class_2350.values()) {
                class_2338 next = leafPos.method_10093(dir);
                if (visitedLeaves.contains(next)) continue;
                if (world.method_8320(next).method_26164(class_3481.field_15503)) leafQueue.add(next);
            }
        }
    }

    /** Returns true if any log exists within NEARBY_LOG_CHECK_RADIUS (Chebyshev) of center. */
    private static boolean hasAnyLogsNearby(class_3218 world, class_2338 center) {
        int r = NEARBY_LOG_CHECK_RADIUS;

        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 p = center.method_10069(dx, dy, dz);
                    if (world.method_8320(p).method_26164(class_3481.field_15475)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Example: (0,64,0) to (3,60,-2) is 3+4+2 = 9.
     */
    private static int manhattanDistance(class_2338 a, class_2338 b) {
        int dx = Math.abs(a.method_10263() - b.method_10263());
        int dy = Math.abs(a.method_10264() - b.method_10264());
        int dz = Math.abs(a.method_10260() - b.method_10260());
        return dx + dy + dz;
    }

    /**
     * Tries two method signatures by reflection, each applying 1 damage. Any failure in the first
     * attempt, or a player that is not a class_3222, falls through to the second. If both fail it
     * returns false and felling continues without damage.
     */
    private static boolean damageToolCompat(class_1799 stack, class_5819 random, class_1657 player) {
        try {
            if (player instanceof class_3222 serverPlayer) {
                Method m = class_1799.class.getMethod("method_7970", int.class, class_5819.class, class_3222.class);
                m.invoke(stack, 1, random, serverPlayer);
                // The caller treats true as "tool broke" and stops felling.
                return stack.method_7960();
            }
        } catch (NoSuchMethodException ignored) {
        } catch (Exception ignored) {
            // fall through
        }

        try {
            Method m = class_1799.class.getMethod("method_7956", int.class, class_1309.class, Consumer.class);
            m.invoke(stack, 1, player, (Consumer<class_1309>) e -> {});
            return stack.method_7960();
        } catch (Exception ignored) {
            return false;
        }
    }
}
