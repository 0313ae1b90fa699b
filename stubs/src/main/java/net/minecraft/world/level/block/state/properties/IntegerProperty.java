// Stand-in for the game (Minecraft): a block state property with whole-number values.
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(String name) {
}
