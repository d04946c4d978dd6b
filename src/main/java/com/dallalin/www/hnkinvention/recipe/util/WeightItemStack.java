/*
 * Pairs an item stack with an integer weight and moves lists of these pairs between recipe JSON
 * and network buffers. Serializer.deserialize builds the list from the "result" array of a recipe
 * object. writeArray and readArray carry the list as an int count followed by each stack and its
 * weight. A reader must therefore consume fields in exactly the order the writer emitted them.
 */
package com.dallalin.www.hnkinvention.recipe.util;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraftforge.common.crafting.CraftingHelper;

public class WeightItemStack {
    private final ItemStack itemStack;
    private final int weight;

    public WeightItemStack(ItemStack itemStack, int weight) {
        this.itemStack = itemStack;
        this.weight = weight;
    }

    public ItemStack getItemStack() {
        // Hands out a copy, so a caller that changes the returned stack leaves the stored one
        // untouched.
        return this.itemStack.func_77946_l();
    }

    public int getWeight() {
        return this.weight;
    }

    public static class Serializer {
        private static Gson gson = new Gson();

        public static List<WeightItemStack> deserialize(JsonObject jsonObject) {
            List<WeightItemStack> list = Lists.newArrayList();
            // The recipe must hold a "result" array of objects, each with an "itemstack" object
            // and an int "weight"; the JSONUtils getters throw when one of these is missing.
            // Passing true to CraftingHelper.getItemStack lets the stack read NBT from its JSON.
            JsonArray jsonArray = JSONUtils.func_151214_t(jsonObject, "result");

            for(int i = 0; i < jsonArray.size(); ++i) {
                JsonObject json = jsonArray.get(i).getAsJsonObject();
                WeightItemStack weightItemStack = new WeightItemStack(CraftingHelper.getItemStack(JSONUtils.func_152754_s(json, "itemstack"), true), JSONUtils.func_151203_m(json, "weight"));
                list.add(weightItemStack);
            }

            return list;
        }

        public static WeightItemStack read(PacketBuffer buffer) {
            ItemStack itemstack = buffer.func_150791_c();
            int weight = buffer.readInt();
            return new WeightItemStack(itemstack, weight);
        }

        public static List<WeightItemStack> readArray(PacketBuffer buffer) {
            List<WeightItemStack> list = Lists.newArrayList();
            // A count of zero or below never enters the loop and yields an empty list.
            int size = buffer.readInt();

            for(int i = 0; i < size; ++i) {
                list.add(read(buffer));
            }

            return list;
        }

        public static void write(PacketBuffer buffer, WeightItemStack result) {
            // Writes the stored stack directly rather than through the copying getter, in the same
            // stack-then-weight order that read expects.
            buffer.func_150788_a(result.itemStack);
            buffer.writeInt(result.weight);
        }

        public static void writeArray(PacketBuffer buffer, List<WeightItemStack> result) {
            buffer.writeInt(result.size());
            result.forEach(weightItemStack -> {
                write(buffer, weightItemStack);
            });
        }
    }
}
