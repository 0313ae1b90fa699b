// Stand-in for the game (Minecraft): a player, on the server or as its client's copy.
package net.minecraft.world.entity.player;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final String name;
    public Inventory inventory = new Inventory();
    public boolean creative;
    public boolean spectator;
    public boolean sneaking;
    private final FoodData foodData = new FoodData();

    public Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean isCreative() {
        return creative;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public boolean isSecondaryUseActive() {
        return sneaking;
    }

    /** Creative players may always eat, others when hungry. */
    public boolean canEat(boolean canAlwaysEat) {
        return creative || canAlwaysEat || foodData.needsFood();
    }

    public boolean addItem(ItemStack stack) {
        // Each stack is one item and goes into the first empty slot; the game first merges into
        // matching stacks.
        return inventory.add(stack);
    }

    public ItemStack getMainHandItem() {
        return inventory.items.get(inventory.selected);
    }

    public ItemStack getOffhandItem() {
        return inventory.offhand;
    }

    /**
     * Stacks are saved as bare item ids with no count, in JSON rather than the game's saved data
     * format.
     */
    public JsonObject save() {
        JsonObject json = new JsonObject();
        JsonArray items = new JsonArray();
        inventory.items.forEach(stack -> items.add(stack.toString()));
        json.add("inventory", items);
        json.addProperty("offhand", inventory.offhand.toString());
        json.add("attachments", saveAttachments(type -> true));
        return json;
    }

    public void load(JsonObject json) {
        JsonArray items = json.getAsJsonArray("inventory");
        for (int i = 0; i < items.size(); i++) inventory.items.set(i, Main.stack(items.get(i).getAsString()));
        inventory.offhand = Main.stack(json.get("offhand").getAsString());
        loadAttachments(json.getAsJsonObject("attachments"));
    }
}
