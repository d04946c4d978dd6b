// Stand-in for net.minecraftforge.eventbus.api.IEventBus: only what the hnkinvention mod calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Stand-in form: the listener gets every posted event of that type (or a subtype). */
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** A Class: its static @SubscribeEvent methods; an object: its instance @SubscribeEvent methods. */
    void register(Object target);

    /** Returns whether the event was cancelled (never, here). */
    boolean post(Event event);
}
