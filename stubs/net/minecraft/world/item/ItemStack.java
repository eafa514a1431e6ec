// Stand-in for Minecraft's ItemStack (not its code): an item, a count and the stack's own components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components;
    private int count;

    public ItemStack(Item item, int count) {
        this(item, count, item == null ? Map.of() : item.components);
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new HashMap<>(components);
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.item == second.item && first.components.equals(second.components);
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /**
     * Gives null for EMPTY and the item itself for a stack shrunk to zero, unlike the game, which
     * returns Items.AIR for any empty stack.
     */
    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components);
    }

    public boolean is(Item other) {
        return item == other;
    }

    public boolean is(Predicate<Holder<Item>> predicate) {
        return predicate.test(item.builtInRegistryHolder());
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components().get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return components().containsKey(type);
    }

    /** An emptied stack shows no components, as in the game. */
    private Map<DataComponentType<?>, Object> components() {
        return isEmpty() ? Map.of() : components;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE);
    }

    public int getMaxDamage() {
        return isDamageableItem() ? get(DataComponents.MAX_DAMAGE) : 0;
    }

    public int getDamageValue() {
        return isDamageableItem() ? get(DataComponents.DAMAGE) : 0;
    }

    /**
     * Caps only at the maximum; the game also clamps below at zero.
     */
    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.min(damage, getMaxDamage()));
    }

    public boolean isBroken() {
        return isDamageableItem() && getDamageValue() >= getMaxDamage();
    }

    public boolean nextDamageWillBreak() {
        return isDamageableItem() && getDamageValue() + 1 >= getMaxDamage();
    }

    /**
     * Wears a damageable item; once its damage reaches the maximum it breaks and the stack empties.
     */
    public void hurtAndBreak(int amount) {
        if (isDamageableItem()) {
            setDamageValue(getDamageValue() + amount);
            if (isBroken()) {
                shrink(1);
            }
        }
    }

    @Override
    public String toString() {
        return isEmpty() ? "nothing" : count + " " + item;
    }
}
