// Stand-in (not a real Minecraft/Forge/JEI class): the recipe layout JEI passes to a category, readable back.
package mezz.jei;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.gui.ingredient.IGuiIngredient;
import mezz.jei.api.gui.ingredient.IGuiItemStackGroup;
import mezz.jei.api.ingredients.IIngredients;
import net.minecraft.item.ItemStack;

final class RecipeLayout implements IRecipeLayout {
    private final ItemStackGroup itemStacks = new ItemStackGroup();

    @Override
    public IGuiItemStackGroup getItemStacks() {
        return itemStacks;
    }

    private static final class Slot implements IGuiIngredient<ItemStack> {
        private final boolean input;
        private final int x, y;
        private List<ItemStack> stacks = Collections.emptyList();

        Slot(boolean input, int x, int y) {
            this.input = input;
            this.x = x;
            this.y = y;
        }

        @Override
        public List<ItemStack> getAllIngredients() {
            return stacks;
        }

        @Override
        public boolean isInput() {
            return input;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }
    }

    private static final class ItemStackGroup implements IGuiItemStackGroup {
        private final Map<Integer, Slot> slots = new LinkedHashMap<>();

        @Override
        public void init(int slotIndex, boolean input, int x, int y) {
            slots.put(slotIndex, new Slot(input, x, y));
        }

        @Override
        public void set(IIngredients ingredients) {
            List<List<ItemStack>> inputs = ingredients.getInputs(VanillaTypes.ITEM);
            List<List<ItemStack>> outputs = ingredients.getOutputs(VanillaTypes.ITEM);
            int nextInput = 0;
            int nextOutput = 0;
            for (Slot slot : slots.values()) {
                List<List<ItemStack>> from = slot.input ? inputs : outputs;
                int index = slot.input ? nextInput++ : nextOutput++;
                if (index < from.size()) {
                    slot.stacks = Collections.unmodifiableList(new ArrayList<>(from.get(index)));
                }
            }
        }

        @Override
        public Map<Integer, IGuiIngredient<ItemStack>> getGuiIngredients() {
            return Collections.unmodifiableMap(new LinkedHashMap<Integer, IGuiIngredient<ItemStack>>(slots));
        }
    }
}
