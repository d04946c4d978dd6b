// Stand-in for net.minecraft.client.gui.ScreenManager: only what the hnkinvention mod calls.
package net.minecraft.client.gui;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.util.text.ITextComponent;

public class ScreenManager {
    private static final Map<ContainerType<?>, IScreenFactory<?, ?>> FACTORIES = new HashMap<>();

    public static <M extends Container, U extends Screen & IHasContainer<M>> void func_216911_a(
            ContainerType<? extends M> type, IScreenFactory<M, U> factory) {
        if (FACTORIES.putIfAbsent(type, factory) != null) {
            throw new IllegalStateException("Duplicate registration for " + type.getRegistryName());
        }
    }

    @Nullable
    public static IScreenFactory<?, ?> getFactory(ContainerType<?> type) {
        return FACTORIES.get(type);
    }

    /**
     * U's bound names IHasContainer<?> rather than IHasContainer<T>: with <T>, javac 9+ cannot infer the mod's
     * implicitly typed lambdas passed to func_216911_a; func_216911_a itself still requires IHasContainer<M>.
     */
    public interface IScreenFactory<T extends Container, U extends Screen & IHasContainer<?>> {
        U create(T container, PlayerInventory inventory, ITextComponent title);
    }
}
