// Stand-in for net.minecraft.client.resources.I18n: only what the hnkinvention mod calls.
package net.minecraft.client.resources;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.loading.ModResources;

public class I18n {
    private static Map<String, String> table;

    /** Every assets/<namespace>/lang/en_us.json on the classpath, read once. */
    private static synchronized Map<String, String> table() {
        if (table == null) {
            Map<String, String> read = new HashMap<>();
            for (Map.Entry<ResourceLocation, JsonElement> file : ModResources.listJson("assets", "lang").entrySet()) {
                if (file.getKey().getPath().equals("en_us")) {
                    for (Map.Entry<String, JsonElement> entry : file.getValue().getAsJsonObject().entrySet()) {
                        read.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
            table = read;
        }
        return table;
    }

    public static String func_135052_a(String key, Object... args) {
        String text = table().get(key);
        if (text == null) {
            return key;
        }
        // The arguments are ignored; the game puts them into the text's %s and %d places.
        return text;
    }
}
