// Stand-in for the game (Minecraft): a block with the values of its properties.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public record BlockState(Block block, Map<IntegerProperty, Integer> values) {

    public Block getBlock() {
        return block;
    }

    public Integer getValue(IntegerProperty property) {
        return values.get(property);
    }
}
