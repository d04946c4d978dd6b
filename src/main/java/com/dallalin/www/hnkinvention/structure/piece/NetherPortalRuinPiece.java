/*
 * Generates a ruin of four identical rings of brokenportalframe blocks set side by side along x,
 * plus one brokencontrolpanel block and a flat strip of Blocks.field_150343_Z along the ring's
 * floor. func_225577_a_ drives the build: it calls createPortal for x 0 to 3, then places the
 * panel, then the strip. Because the strip comes last, it replaces frame blocks wherever the two
 * overlap. All coordinates are offsets inside the piece, and every placement is passed the
 * bounding box the generator supplies.
 */
package com.dallalin.www.hnkinvention.structure.piece;

import com.dallalin.www.hnkinvention.utility.BlockRegistry;
import com.dallalin.www.hnkinvention.utility.CommonEventHandler;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.structure.ScatteredStructurePiece;
import net.minecraft.world.gen.feature.template.TemplateManager;

public class NetherPortalRuinPiece extends ScatteredStructurePiece {


    /**
     * Used on first placement; the super call puts the origin at x, 50, z with size 32 on each
     * axis, enough for the ring's offsets 0 to 29 and the strip's x range 0 to 20.
     */
    public NetherPortalRuinPiece(Random random, int x, int z) {

        super(CommonEventHandler.netherPortalRuinStructurePieceType,random, x,50,z,32,32,32);

    }

    /**
     * Restores the piece from saved NBT under the same piece type as the other constructor.
     */
    public NetherPortalRuinPiece(TemplateManager templateManager, CompoundNBT nbt) {
        super(CommonEventHandler.netherPortalRuinStructurePieceType ,nbt);
    }

    /**
     * Returns true every time; the order of the rings, then the panel, then the strip decides
     * which blocks survive where they overlap.
     */
    @Override
    public boolean func_225577_a_(IWorld worldIn, ChunkGenerator<?> chunkGeneratorIn, Random randomIn, MutableBoundingBox mutableBoundingBoxIn, ChunkPos chunkPosIn) {
        // Rings at x 0, 1, 2 and 3 touch, giving a frame four blocks thick along x.
        this.createPortal(worldIn,chunkGeneratorIn,randomIn,mutableBoundingBoxIn,chunkPosIn,0);
        this.createPortal(worldIn,chunkGeneratorIn,randomIn,mutableBoundingBoxIn,chunkPosIn,1);
        this.createPortal(worldIn,chunkGeneratorIn,randomIn,mutableBoundingBoxIn,chunkPosIn,2);
        this.createPortal(worldIn,chunkGeneratorIn,randomIn,mutableBoundingBoxIn,chunkPosIn,3);


        // The panel goes at x 1 or 2 (1 + nextInt(2)), y 1 and z 12 to 18 (12 + nextInt(7)). At y
        // 1 the ring holds only z 9, 10, 19 and 20, so the panel always lands inside the opening;
        // draws 1 and 6 give (2, 1, 18).
        BlockState state = BlockRegistry.brokencontrolpanel.get().func_176223_P();
        func_175811_a(worldIn, state,1 + randomIn.nextInt(2), 1, 12 + randomIn.nextInt(7), mutableBoundingBoxIn);
        // The strip spans x 0 to 20, y 0, z 13 to 16. Running after the rings, it replaces their
        // bottom blocks at z 13 to 16 for x 0 to 3, leaving frame at z 11, 12, 17 and 18 on that
        // row, and reaches 17 blocks past the rings.
        this.func_175804_a(worldIn, mutableBoundingBoxIn, 0, 0, 13, 20, 0, 16, Blocks.field_150343_Z.func_176223_P(), Blocks.field_150343_Z.func_176223_P(), false);
        return true;
    }

    // Places one ring of broken portal frame blocks in the y/z plane at x = xVox.
    public void createPortal(IWorld worldIn, ChunkGenerator<?> chunkGeneratorIn, Random randomIn, MutableBoundingBox mutableBoundingBoxIn, ChunkPos chunkPosIn,int xVox){

        // Each call gives x = xVox, then y, then z. The ring is a rough circle 30 blocks across,
        // and every block at (y, z) has partners at (y, 29 - z) and (29 - y, z).
        BlockState state = BlockRegistry.brokenportalframe.get().func_176223_P();
        func_175811_a(worldIn,state,xVox,0,11, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,0,12, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,0,13, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,0,14, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,0,15, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,0,16, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,0,17, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,0,18, mutableBoundingBoxIn);
        // From here rows come in pairs z and 29 - z that step outward as y rises: two-wide steps
        // at y 1, 2, 27 and 28, one block per side elsewhere.
        func_175811_a(worldIn,state,xVox,1,9, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,1,10, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,1,19, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,1,20, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,2,7, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,2,8, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,2,21, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,2,22, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,3,6, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,3,23, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,4,5, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,4,24, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,5,4, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,5,25, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,6,3, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,6,26, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,7,2, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,7,27, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,8,2, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,8,27, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,9,1, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,9,28, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,10,1, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,10,28, mutableBoundingBoxIn);
        // Rows 11 to 18 sit at z 0 and 29, the straight sides matching the eight-block bottom and
        // top runs.
        func_175811_a(worldIn,state,xVox,11,0, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,11,29, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,12,0, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,12,29, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,13,0, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,13,29, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,14,0, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,14,29, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,15,0, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,15,29, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,16,0, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,16,29, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,17,0, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,17,29, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,18,0, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,18,29, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,19,1, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,19,28, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,20,1, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,20,28, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,21,2, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,21,27, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,22,2, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,22,27, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,23,3, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,23,26, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,24,4, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,24,25, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,25,5, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,25,24, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,26,6, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,26,23, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,27,7, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,27,22, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,27,8, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,27,21, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,28,9, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,28,20, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,28,10, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,28,19, mutableBoundingBoxIn);
        // The top run is written from z 18 down to 11; order within a ring has no effect since
        // every block gets the same state.
        func_175811_a(worldIn,state,xVox,29,18, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,29,17, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,29,16, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,29,15, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,29,14, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,29,13, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,29,12, mutableBoundingBoxIn);
        func_175811_a(worldIn,state,xVox,29,11, mutableBoundingBoxIn);

    }
}
