/*
 * Generates a tall hollow tower: a 20 by 20 shell of randomly mixed blocks from y 0 to 128, with
 * pillars at the four corners, a solid roof at y 129 and one archive server block above the roof
 * near the centre. The build method makes its fill calls in a fixed order, and each later call
 * overwrites blocks placed by earlier ones. Two shared selectors pick a block for each position by
 * storing it in an inherited field just before it is placed.
 */
package com.dallalin.www.hnkinvention.structure.piece;

import com.dallalin.www.hnkinvention.utility.BlockRegistry;
import com.dallalin.www.hnkinvention.utility.CommonEventHandler;

import java.util.Random;

import net.minecraft.block.Blocks;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.structure.ScatteredStructurePiece;
import net.minecraft.world.gen.feature.structure.StructurePiece;
import net.minecraft.world.gen.feature.template.TemplateManager;

public class NetherServerPipePiece extends ScatteredStructurePiece {
    /**
     * Both selectors are single static instances shared by every piece; each choice overwrites the
     * inherited field, which the fill reads right after the choice is made.
     */
    private static final NetherServerPipePiece.WallSelector BUILD_WALL_SELECTOR = new NetherServerPipePiece.WallSelector();
    private static final NetherServerPipePiece.GlassSelector BUILD_GLASS_SELECTOR = new NetherServerPipePiece.GlassSelector();

    public NetherServerPipePiece(Random random, int x, int z) {
        // The box is 20 wide, 132 tall and 20 deep from y 0, which holds walls up to 128, the roof
        // at 129 and the server block at 130.
        super(CommonEventHandler.netherServerPipeStructurePieceType, random, x, 0, z, 20, 132, 20);
    }

    // Recreates the piece from its saved NBT data.
    public NetherServerPipePiece(TemplateManager templateManager, CompoundNBT nbt){
        super(CommonEventHandler.netherServerPipeStructurePieceType, nbt);
    }

    // Actually builds structure
    @Override
    public boolean func_225577_a_(IWorld worldIn, ChunkGenerator<?> chunkGeneratorIn, Random randomIn, MutableBoundingBox mutableBoundingBoxIn, ChunkPos chunkPosIn) {

        // Mostly glass shell with the interior hollowed out
        func_74882_a(worldIn,mutableBoundingBoxIn, 0, 0, 0, 19, 128, 19,false, randomIn, BUILD_GLASS_SELECTOR);
        // Clearing runs after the shell so that only the outer ring of each layer keeps blocks,
        // with 1 to 18 emptied inside; swapping these two steps would leave the tower solid.
        func_74878_a(worldIn,mutableBoundingBoxIn, 1, 0, 1, 18, 128, 18);

        // Corner pillars
        func_74882_a(worldIn,mutableBoundingBoxIn, 0, 0, 0, 0, 128, 0,false, randomIn, BUILD_WALL_SELECTOR);
        func_74882_a(worldIn,mutableBoundingBoxIn, 0, 0, 19, 0, 128, 19,false, randomIn, BUILD_WALL_SELECTOR);
        func_74882_a(worldIn,mutableBoundingBoxIn, 19, 0, 0, 19, 128, 0,false, randomIn, BUILD_WALL_SELECTOR);
        func_74882_a(worldIn,mutableBoundingBoxIn, 19, 0, 19, 19, 128, 19,false, randomIn, BUILD_WALL_SELECTOR);

        // Obsidian roof
        func_175804_a(worldIn, mutableBoundingBoxIn, 0, 129, 0, 19, 129, 19, Blocks.field_150343_Z.func_176223_P(), Blocks.field_150343_Z.func_176223_P(), false);


        // Placed at 9, 130, 9, one block above the roof near the middle of the 0 to 19 span.
        this.func_175811_a(worldIn, BlockRegistry.brokencivilizationarchiveserver.get().func_176223_P(), 9, 130, 9, mutableBoundingBoxIn);

        return true;
    }


    static class WallSelector extends StructurePiece.BlockSelector {
        private WallSelector() {
        }

        public void func_75062_a(Random rand, int x, int y, int z, boolean wall) {
            // About 98 percent of pillar positions get the broken portal frame; the rest get the
            // other block, which leaves gaps in the pillars.
            if (rand.nextDouble() < 0.98D) {
                this.field_151562_a = BlockRegistry.brokenportalframe.get().func_176223_P();
            } else {
                this.field_151562_a = Blocks.field_150350_a.func_176223_P();
            }

        }
    }

    static class GlassSelector extends StructurePiece.BlockSelector {
        private GlassSelector() {
        }

        public void func_75062_a(Random rand, int x, int y, int z, boolean wall) {
            if (rand.nextDouble() < 0.02D) {
                this.field_151562_a = Blocks.field_150350_a.func_176223_P();
            } else if (rand.nextDouble() < 0.2D) {
                this.field_151562_a = Blocks.field_196816_gr.func_176223_P();
            } else {
                this.field_151562_a = Blocks.field_150359_w.func_176223_P();
            }

        }
    }
}
