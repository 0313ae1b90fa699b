// Stand-in for the game (Minecraft): health, max health from the attribute, effects. On its tick
// the entity takes in its changed attributes: health above a lowered max health is cut to it.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Max health is the only attribute kept, so getAttribute gives null for any other, unlike the
 * game's players.
 */
public class LivingEntity extends Entity {
    public final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Set<Holder<Attribute>> changed = new LinkedHashSet<>();
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private float health;

    public LivingEntity(Level level) {
        super(level);
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(Attributes.MAX_HEALTH, changed::add));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0f, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public void heal(float amount) {
        if (health > 0f) setHealth(health + amount);
    }

    protected void onAttributeUpdated(Holder<Attribute> attribute) {
        if (attribute.equals(Attributes.MAX_HEALTH) && health > getMaxHealth()) setHealth(getMaxHealth());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    @Override
    public void tick() {
        super.tick();
        for (Holder<Attribute> attribute : List.copyOf(changed)) onAttributeUpdated(attribute);
        changed.clear();
    }
}
