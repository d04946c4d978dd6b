/*
 * Generates a stack of one to four floors sharing one random footprint, each with a gappy outer
 * shell, lantern layers near its top and a sparse plane of brokennetherserver blocks inside.
 * func_225577_a_ picks width and depth once, then calls createARoom repeatedly, passing each
 * floor's returned top y plus one as the next base. Three static selectors choose blocks: their
 * func_75062_a sets field_151562_a per position using the shared Random.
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

public class NetherServerCenterPiece extends ScatteredStructurePiece {
    private static final BlockSelector BUILD_WALL_SELECTOR = new WallSelector();

    private static final BlockSelector BUILD_LANTERN_SELECTOR = new LanternSelector();

    private static final BlockSelector SERVER_SELECTOR = new ServerSelector();


    public NetherServerCenterPiece(Random random, int x, int z) {


        super(CommonEventHandler.netherServerCenterStructurePieceType,random, x,32,z,12,40,15);

    }

    public NetherServerCenterPiece(TemplateManager templateManager, CompoundNBT nbt) {
        super(CommonEventHandler.netherServerCenterStructurePieceType ,nbt);
    }

    @Override
    public boolean func_225577_a_(IWorld worldIn, ChunkGenerator<?> chunkGeneratorIn, Random randomIn, MutableBoundingBox mutableBoundingBoxIn, ChunkPos chunkPosIn) {
        // Both sizes are 6 to 10 and are reused by every floor, so the floors line up.
        int roomWidth = randomIn.nextInt(5)+6;
        int roomDepth = randomIn.nextInt(5)+6;

        int baseY = 0;


        // nextInt(2) + 1 gives 1 or 2, and 30% and 5% chances each add one, so the count is 1 to
        // 4; draws 1, 0.2, 0.5 give 2 + 1 + 0 = 3.
        int floorCount = randomIn.nextInt(2) + 1 + ((randomIn.nextDouble() < 0.30) ? 1 : 0) + ((randomIn.nextDouble() < 0.05) ? 1 : 0) ;


        for(int i = 0; i < floorCount; i++){
            // The + 1 starts the next floor one block above the previous top; a floor spanning 0
            // to 8 makes the next begin at 9.
            baseY = this.createARoom(worldIn,chunkGeneratorIn,randomIn,mutableBoundingBoxIn,chunkPosIn,roomWidth,roomDepth,baseY) + 1;
        }

        return true;
    }


    // Builds one floor starting at baseY and returns its top y.
    public int createARoom(IWorld worldIn, ChunkGenerator<?> chunkGeneratorIn, Random randomIn, MutableBoundingBox mutableBoundingBoxIn, ChunkPos chunkPosIn,int roomWidth, int roomDepth,int baseY){

        // topY is baseY plus 6 to 10, so topY - 4 is at least baseY + 2 and lies within the
        // interior box cleared below.
        int topY = randomIn.nextInt(5)+6 + baseY;

        func_74882_a(worldIn, mutableBoundingBoxIn, 0, baseY, 0, roomWidth, topY, roomDepth, false, randomIn, BUILD_WALL_SELECTOR);
        // Both lantern layers fill their full layer, but the later interior clear removes the
        // middle, leaving lanterns only in the two-block border.
        func_74882_a(worldIn, mutableBoundingBoxIn, 0, topY-2, 0, roomWidth, topY-2, roomDepth, false, randomIn, BUILD_LANTERN_SELECTOR);
        func_74882_a(worldIn, mutableBoundingBoxIn, 0, topY-4, 0, roomWidth, topY-4, roomDepth, false, randomIn, BUILD_LANTERN_SELECTOR);
        this.func_74878_a(worldIn, mutableBoundingBoxIn, 2, baseY + 2, 2, roomWidth - 2, topY - 2, roomDepth - 2);
        // Written after the clear so its picks stand: a one-block-thick plane at x 2 across the
        // interior, mostly field_150350_a.
        func_74882_a(worldIn, mutableBoundingBoxIn, 2, baseY+2, 2, 2, topY - 2, roomDepth - 2, false, randomIn, SERVER_SELECTOR);



        return topY;

    }



    static class WallSelector extends StructurePiece.BlockSelector {
        private WallSelector() {
        }

        public void func_75062_a(Random rand, int x, int y, int z, boolean wall) {
            // 65% field_196653_dH, otherwise field_150350_a, which leaves gaps in the shell.
            if(rand.nextDouble() < 0.65){
                this.field_151562_a = Blocks.field_196653_dH.func_176223_P();
            }else{
                this.field_151562_a = Blocks.field_150350_a.func_176223_P();
            }

        }
    }

    static class LanternSelector extends StructurePiece.BlockSelector {
        private LanternSelector() {
        }

        public void func_75062_a(Random rand, int x, int y, int z, boolean wall) {
            if(rand.nextDouble() < 0.10){
                this.field_151562_a = Blocks.field_150350_a.func_176223_P();
            }else if(rand.nextDouble() < 0.20){
                this.field_151562_a = BlockRegistry.netherlantern.get().func_176223_P();
            }else{
                this.field_151562_a = BlockRegistry.brokennetherlantern.get().func_176223_P();

            }

        }
    }

    static class ServerSelector extends StructurePiece.BlockSelector {
        private ServerSelector() {
        }

        public void func_75062_a(Random rand, int x, int y, int z, boolean wall) {
            // brokennetherserver at 15% per position, field_150350_a otherwise.
            if(rand.nextDouble() < 0.85){
                this.field_151562_a = Blocks.field_150350_a.func_176223_P();
            }else{
                this.field_151562_a = BlockRegistry.brokennetherserver.get().func_176223_P();
            }

        }
    }
}
