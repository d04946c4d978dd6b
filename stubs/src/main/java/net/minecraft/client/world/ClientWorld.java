// Stand-in for net.minecraft.client.world.ClientWorld: only what the hnkinvention mod calls.
package net.minecraft.client.world;

import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;

public class ClientWorld extends World {
    public ClientWorld(RecipeManager clientRecipes, DimensionType type) {
        super(type, true, clientRecipes);
    }
}
