// Stand-in for net.minecraft.item.crafting.Ingredient: only what the hnkinvention mod calls.
package net.minecraft.item.crafting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** A set of accepted items; a stack matches when its item is one of them (count and tag ignored). */
public class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] matchingStacks;

    private Ingredient(ItemStack[] matchingStacks) {
        this.matchingStacks = matchingStacks;
    }

    /** deserialize: {"item": id} or an array of such objects. */
    public static Ingredient func_199802_a(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonSyntaxException("no ingredient given");
        }
        if (json.isJsonObject()) {
            return new Ingredient(new ItemStack[] {stackFromJson(json.getAsJsonObject())});
        }
        if (!json.isJsonArray()) {
            throw new JsonSyntaxException("an ingredient must be an object or a list of objects");
        }
        JsonArray array = json.getAsJsonArray();
        if (array.size() == 0) {
            throw new JsonSyntaxException("an ingredient list needs at least one entry");
        }
        ItemStack[] stacks = new ItemStack[array.size()];
        for (int i = 0; i < array.size(); i++) {
            if (!array.get(i).isJsonObject()) {
                throw new JsonSyntaxException("an ingredient list entry is not an object (found " + array.get(i) + ")");
            }
            stacks[i] = stackFromJson(array.get(i).getAsJsonObject());
        }
        return new Ingredient(stacks);
    }

    private static ItemStack stackFromJson(JsonObject json) {
        // Only the "item" key is read here, so an entry that names an item "tag" fails; the game
        // also accepts tag entries and matches every item in that tag.
        String id = JSONUtils.getString(json, "item");
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new JsonSyntaxException("no item is registered as '" + id + "'");
        }
        return new ItemStack(item);
    }

    /** read: as func_199564_a writes it. */
    public static Ingredient func_199566_b(PacketBuffer buffer) {
        ItemStack[] stacks = new ItemStack[buffer.readVarInt()];
        for (int i = 0; i < stacks.length; i++) {
            stacks[i] = buffer.func_150791_c();
        }
        return new Ingredient(stacks);
    }

    /** write: the number of stacks, then each stack. */
    public void func_199564_a(PacketBuffer buffer) {
        buffer.writeVarInt(matchingStacks.length);
        for (ItemStack stack : matchingStacks) {
            buffer.func_150788_a(stack);
        }
    }

    /** getMatchingStacks */
    public ItemStack[] func_193365_a() {
        return matchingStacks;
    }

    /** An ingredient with no items matches only an empty stack. */
    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (matchingStacks.length == 0) {
            return stack.func_190926_b();
        }
        for (ItemStack match : matchingStacks) {
            if (match.func_77973_b() == stack.func_77973_b()) {
                return true;
            }
        }
        return false;
    }
}
