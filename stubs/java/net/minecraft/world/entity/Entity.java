// Stand-in for Minecraft's Entity, with Fabric API's attachments on it.
package net.minecraft.world.entity;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType type;
    private final Level level;
    private final UUID uuid;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    /**
     * Takes the UUID as an argument; the game's constructor takes type and level and draws a
     * random one.
     */
    public Entity(EntityType type, Level level, UUID uuid) {
        this.type = type;
        this.level = level;
        this.uuid = uuid;
    }

    public EntityType getType() {
        return type;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrCreate(AttachmentType<A> type) {
        return (A) attachments.computeIfAbsent(type, t -> t.initializer().get());
    }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        // A null value is kept in the map, where Fabric's setAttached removes the attachment.
        return (A) attachments.put(type, value);
    }

    /** The persistent attachments, each written with its codec. */
    @SuppressWarnings("unchecked")
    public JsonObject saveAttachments() {
        // Writes JSON, where the game saves attachments into the entity's NBT.
        JsonObject json = new JsonObject();
        attachments.forEach((type, value) -> {
            if (type.persistenceCodec() != null) {
                json.add(type.identifier().toString(), ((AttachmentType<Object>) type).persistenceCodec().encode(value));
            }
        });
        return json;
    }

    public void loadAttachments(JsonObject json) {
        json.entrySet().forEach(e -> {
            String[] id = e.getKey().split(":", 2);
            AttachmentType<?> type = AttachmentRegistry.TYPES.get(Identifier.fromNamespaceAndPath(id[0], id[1]));
            if (type != null) attachments.put(type, type.persistenceCodec().decode(e.getValue()));
        });
    }

    public void copyAttachmentsOnDeath(Entity target) {
        attachments.forEach((type, value) -> {
            if (type.copyOnDeath()) target.attachments.put(type, value);
        });
    }
}
