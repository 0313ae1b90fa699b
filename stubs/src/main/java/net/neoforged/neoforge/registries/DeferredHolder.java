// Stand-in for the loader (NeoForge): a value registered later, when its registry's RegisterEvent is posted.
package net.neoforged.neoforge.registries;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    private final Function<Identifier, ? extends T> factory;
    private T value;

    DeferredHolder(Identifier id, Function<Identifier, ? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public T get() {
        return value;
    }

    void bind(Registry<R> registry) {
        value = registry.register(id, factory.apply(id));
    }
}
