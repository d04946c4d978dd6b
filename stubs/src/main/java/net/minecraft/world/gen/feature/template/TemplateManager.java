// Stand-in for net.minecraft.world.gen.feature.template.TemplateManager: only what the hnkinvention mod calls.
package net.minecraft.world.gen.feature.template;

public class TemplateManager {
}
