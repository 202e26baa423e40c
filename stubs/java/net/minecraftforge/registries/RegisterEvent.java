// Stand-in for the host (Minecraft/Forge).
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Offers no register helper, only the registry.
 */
public class RegisterEvent extends Event {
    private final Object registry;

    public RegisterEvent(Object registry) {
        this.registry = registry;
    }

    public Object getRegistry() {
        return registry;
    }
}
