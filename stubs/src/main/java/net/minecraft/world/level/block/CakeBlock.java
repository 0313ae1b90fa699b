// Stand-in for the game (Minecraft).
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Holds no bite or eating logic, unlike the game's cake.
 */
public class CakeBlock extends Block {
    public static final IntegerProperty BITES = new IntegerProperty("bites");

    public CakeBlock() {
        super(Items.CAKE);
    }
}
