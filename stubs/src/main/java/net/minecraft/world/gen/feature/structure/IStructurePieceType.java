// Stand-in for net.minecraft.world.gen.feature.structure.IStructurePieceType: only what the hnkinvention mod calls.
package net.minecraft.world.gen.feature.structure;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.gen.feature.template.TemplateManager;

@FunctionalInterface
public interface IStructurePieceType {
    StructurePiece load(TemplateManager templates, CompoundNBT nbt);
}
