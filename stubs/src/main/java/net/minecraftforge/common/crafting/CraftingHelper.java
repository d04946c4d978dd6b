// Stand-in for net.minecraftforge.common.crafting.CraftingHelper: only what the hnkinvention mod calls.
package net.minecraftforge.common.crafting;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class CraftingHelper {
    /** {"item": id, "count": n (default 1), "nbt": {...}}; the nbt object is read only when readNBT. */
    public static ItemStack getItemStack(JsonObject json, boolean readNBT) {
        String itemName = JSONUtils.getString(json, "item");
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemName));
        if (item == null) {
            throw new JsonSyntaxException("Unknown item '" + itemName + "'");
        }
        ItemStack stack = new ItemStack(item, JSONUtils.getInt(json, "count", 1));
        if (readNBT && json.has("nbt")) {
            // An SNBT string, which the game accepts for nbt, fails here because an object is
            // required.
            stack.setTag(toNBT(JSONUtils.func_152754_s(json, "nbt")));
        }
        return stack;
    }

    /** Integers, strings, booleans (as bytes) and nested objects. */
    private static CompoundNBT toNBT(JsonObject json) {
        CompoundNBT nbt = new CompoundNBT();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement value = e.getValue();
            if (value.isJsonObject()) {
                nbt.func_218657_a(e.getKey(), toNBT(value.getAsJsonObject()));
            } else if (value.isJsonPrimitive() && ((JsonPrimitive) value).isBoolean()) {
                nbt.putBoolean(e.getKey(), value.getAsBoolean());
            } else if (value.isJsonPrimitive() && ((JsonPrimitive) value).isNumber()) {
                // Every number becomes an int here (1.5 gives 1), unlike the game's SNBT parsing,
                // which keeps decimals.
                nbt.func_74768_a(e.getKey(), value.getAsInt());
            } else if (value.isJsonPrimitive()) {
                nbt.putString(e.getKey(), value.getAsString());
            } else {
                throw new JsonSyntaxException("Unsupported nbt value for " + e.getKey() + ": " + value);
            }
        }
        return nbt;
    }
}
