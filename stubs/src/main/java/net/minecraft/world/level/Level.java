// Stand-in for the game (Minecraft): a level on the server or the client, with its blocks.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public Difficulty difficulty = Difficulty.NORMAL;
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.get(pos);
    }
}
