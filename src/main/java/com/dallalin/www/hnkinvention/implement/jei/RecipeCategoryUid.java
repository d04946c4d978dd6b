/*
 * Holds the ten category ids, all in the "hnkinvention" namespace, that the plugin passes as keys
 * when it registers recipes, catalysts, click areas and transfer handlers. Changing a path here
 * changes the key for every one of those registrations at once.
 */
package com.dallalin.www.hnkinvention.implement.jei;

import net.minecraft.util.ResourceLocation;

public class RecipeCategoryUid {
    /**
     * Paths use lowercase letters and underscores only, because ResourceLocation rejects uppercase
     * characters in a path.
     */
    public static final ResourceLocation GRINDER = new ResourceLocation("hnkinvention", "grinder");
    public static final ResourceLocation PRESS = new ResourceLocation("hnkinvention", "press");
    public static final ResourceLocation DAWN_FARM = new ResourceLocation("hnkinvention", "dawn_farm");
    public static final ResourceLocation DAWN_PASTURE = new ResourceLocation("hnkinvention", "dawn_pasture");
    public static final ResourceLocation DAWN_FOREST = new ResourceLocation("hnkinvention", "dawn_forest");
    public static final ResourceLocation GAIA_FARM = new ResourceLocation("hnkinvention", "gaia_farm");
    public static final ResourceLocation GAIA_FURNACE = new ResourceLocation("hnkinvention", "gaia_furnace");
    public static final ResourceLocation END_FARM = new ResourceLocation("hnkinvention", "end_farm");
    public static final ResourceLocation END_STRUCTURE = new ResourceLocation("hnkinvention", "end_structure");
    public static final ResourceLocation CRYSTAL_FACTORY = new ResourceLocation("hnkinvention", "crystal_factory");
}
