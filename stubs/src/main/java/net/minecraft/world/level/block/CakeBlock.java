// Stand-in for the game (Minecraft).
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;

public class CakeBlock extends Block {

    public CakeBlock() {
        super(Items.CAKE);
    }
}
