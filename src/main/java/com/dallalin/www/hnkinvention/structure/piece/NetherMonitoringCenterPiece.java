/*
 * Builds a ruined square tower from randomly chosen blocks inside a 7 by 72 by 7 box whose lowest
 * layer is at y 3. Generation first fills a 7 by 71 by 7 block with the wall selector, then cuts a
 * three-column notch from each corner. It then overlays a lantern column at the middle of each
 * face and sets one broken server block on top. The two selectors are shared static instances, and
 * the fill reads each one's chosen state right after calling it.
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

public class NetherMonitoringCenterPiece extends ScatteredStructurePiece {
    private static final WallSelector BUILD_WALL_SELECTOR = new WallSelector();
    private static final LanternSelector BUILD_LANTERN_SELECTOR = new LanternSelector();


    public NetherMonitoringCenterPiece(Random random, int x, int z) {
        // The arguments after the type are x, y 3, z, and a size 7 wide, 72 tall and 7 deep; the
        // fills below use local coordinates 0 to 6 across and 0 to 70 up, leaving y 71 for the
        // server block.
        super(CommonEventHandler.netherMonitoringCenterStructurePieceType, random, x, 3, z, 7, 72, 7);
    }

    public NetherMonitoringCenterPiece(TemplateManager templateManager, CompoundNBT nbt) {
        // The piece type decides which constructor rebuilds the piece from saved NBT.
        super(CommonEventHandler.netherMonitoringCenterStructurePieceType, nbt);
    }

    @Override
    public boolean func_225577_a_(IWorld worldIn, ChunkGenerator<?> chunkGeneratorIn, Random randomIn, MutableBoundingBox mutableBoundingBoxIn, ChunkPos chunkPosIn) {

        //Generate rough walls
        this.func_74882_a(worldIn, mutableBoundingBoxIn, 0, 0, 0, 6, 70, 6, false, randomIn, BUILD_WALL_SELECTOR);

        //Clear the corners
        this.func_74878_a(worldIn, mutableBoundingBoxIn, 0, 0, 0, 1, 70, 0);
        // The corner clears run in pairs, and each pair removes an L-shaped notch of three columns
        // at one corner, such as (0,0), (1,0) and (0,1).
        this.func_74878_a(worldIn, mutableBoundingBoxIn, 0, 0, 1, 0, 70, 1);
        // The other three notches mirror the first across x 3 and z 3; this pair, for example,
        // clears (0,5), (0,6) and (1,6).
        this.func_74878_a(worldIn, mutableBoundingBoxIn, 0, 0, 5, 0, 70, 6);
        this.func_74878_a(worldIn, mutableBoundingBoxIn, 1, 0, 6, 1, 70, 6);
        this.func_74878_a(worldIn, mutableBoundingBoxIn, 5, 0, 0, 6, 70, 0);
        this.func_74878_a(worldIn, mutableBoundingBoxIn, 6, 0, 1, 6, 70, 1);
        this.func_74878_a(worldIn, mutableBoundingBoxIn, 5, 0, 6, 6, 70, 6);
        this.func_74878_a(worldIn, mutableBoundingBoxIn, 6, 0, 5, 6, 70, 5);

        //Generate lantern
        this.func_74882_a(worldIn, mutableBoundingBoxIn, 0, 0, 3, 0, 70, 3, false, randomIn, BUILD_LANTERN_SELECTOR);
        // Each lantern column replaces the wall column at the center of one face and overwrites
        // whatever the wall fill placed there.
        this.func_74882_a(worldIn, mutableBoundingBoxIn, 3, 0, 0, 3, 70, 0, false, randomIn, BUILD_LANTERN_SELECTOR);
        this.func_74882_a(worldIn, mutableBoundingBoxIn, 3, 0, 6, 3, 70, 6, false, randomIn, BUILD_LANTERN_SELECTOR);
        this.func_74882_a(worldIn, mutableBoundingBoxIn, 6, 0, 3, 6, 70, 3, false, randomIn, BUILD_LANTERN_SELECTOR);

        //Place the broken server on top
        this.func_175811_a(worldIn, BlockRegistry.brokennetheraiserver.get().func_176223_P(), 3, 71, 3, mutableBoundingBoxIn);

        return true;
    }

    static class WallSelector extends StructurePiece.BlockSelector {
        private WallSelector(){}

        public void func_75062_a(Random rand, int x, int y, int z, boolean wall) {
            if (rand.nextDouble() < 0.65D) {
                // Every position of the filled box, interior included, gets this block with
                // probability 0.65 and air otherwise, so the walls come out full of holes.
                this.field_151562_a = Blocks.field_196653_dH.func_176223_P();
            } else {
                this.field_151562_a = Blocks.field_150350_a.func_176223_P();
            }
        }
    }

    static class LanternSelector extends StructurePiece.BlockSelector {
        private LanternSelector(){}

        public void func_75062_a(Random rand, int x, int y, int z, boolean wall) {
            // Two independent draws give air 10% of the time, a working lantern 0.9 × 0.2 = 18%,
            // and a broken lantern the remaining 72%.
            if (rand.nextDouble() < 0.1D) {
                this.field_151562_a = Blocks.field_150350_a.func_176223_P(); //air
            } else if (rand.nextDouble() < 0.2D){
                this.field_151562_a = BlockRegistry.netherlantern.get().func_176223_P(); //working lantern
            } else {
                this.field_151562_a = BlockRegistry.brokennetherlantern.get().func_176223_P(); //broken lantern
            }
        }
    }
}
