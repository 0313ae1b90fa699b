// Stand-in for the game (Minecraft): an entity in a level, with its tick count and its
// attachments, each made from its type's default on first use.
package net.minecraft.world.entity;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Entity {
    public int tickCount;
    public Level level;
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, AttachmentType::create);
    }

    public void tick() {
        tickCount++;
    }

    /** The chosen attachments, each written through its serializer under its registry id. */
    public JsonObject saveAttachments(Predicate<AttachmentType<?>> which) {
        JsonObject json = new JsonObject();
        attachments.forEach((type, value) -> {
            if (!which.test(type)) return;
            JsonObject data = new JsonObject();
            ((ValueIOSerializable) value).serialize(new ValueOutput(data));
            json.add(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), data);
        });
        return json;
    }

    public void loadAttachments(JsonObject json) {
        json.entrySet().forEach(e -> {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.getOptional(Identifier.parse(e.getKey())).orElseThrow();
            ((ValueIOSerializable) getData(type)).deserialize(new ValueInput(e.getValue().getAsJsonObject()));
        });
    }
}
