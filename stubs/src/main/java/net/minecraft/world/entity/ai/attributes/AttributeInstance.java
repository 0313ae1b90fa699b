// Stand-in for the game (Minecraft): an entity's attribute, its default plus the sum of its
// modifiers. A change marks it for the entity's update on its next tick.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Consumer<Holder<Attribute>> onChange;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Holder<Attribute> attribute, Consumer<Holder<Attribute>> onChange) {
        this.attribute = attribute;
        this.onChange = onChange;
    }

    public double getValue() {
        double value = attribute.value().defaultValue();
        for (AttributeModifier modifier : modifiers.values()) value += modifier.amount();
        return value;
    }

    public void removeModifier(Identifier id) {
        if (modifiers.remove(id) != null) onChange.accept(attribute);
    }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
        onChange.accept(attribute);
    }
}
