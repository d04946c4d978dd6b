// Stand-in for net.minecraft.network.PacketBuffer: only what the hnkinvention mod calls.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.ByteNBT;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.IntArrayNBT;
import net.minecraft.nbt.IntNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.LongNBT;
import net.minecraft.nbt.NumberNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.registries.ForgeRegistries;

/** A growable in-memory byte buffer: writes append, reads go in order from the start. */
public class PacketBuffer {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public PacketBuffer writeByte(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") exceeds writerIndex(" + writerIndex + ")");
        }
        return bytes[readerIndex++];
    }

    public PacketBuffer writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public PacketBuffer writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            writeByte(value >>> shift);
        }
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (readByte() & 0xFF);
        }
        return value;
    }

    public PacketBuffer writeLong(long value) {
        writeInt((int) (value >>> 32));
        return writeInt((int) value);
    }

    public long readLong() {
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    public PacketBuffer writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new RuntimeException("VarInt too big");
    }

    /**
     * No length limit is checked here; the game refuses strings over 32767 bytes when writing and
     * reading.
     */
    public PacketBuffer writeString(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf8.length);
        for (byte b : utf8) {
            writeByte(b);
        }
        return this;
    }

    public String readString() {
        byte[] utf8 = new byte[readVarInt()];
        for (int i = 0; i < utf8.length; i++) {
            utf8[i] = readByte();
        }
        return new String(utf8, StandardCharsets.UTF_8);
    }

    /** writeBlockPos */
    public PacketBuffer func_179255_a(BlockPos pos) {
        // Writes three separate ints, where the game packs the position into one long.
        return writeInt(pos.func_177958_n()).writeInt(pos.func_177956_o()).writeInt(pos.func_177952_p());
    }

    public PacketBuffer writeResourceLocation(ResourceLocation id) {
        return writeString(id.toString());
    }

    public ResourceLocation readResourceLocation() {
        return new ResourceLocation(readString());
    }

    public PacketBuffer writeCompoundTag(CompoundNBT nbt) {
        if (nbt == null) {
            return writeByte(0);
        }
        writeTag(nbt);
        return this;
    }

    public CompoundNBT readCompoundTag() {
        byte type = readByte();
        return type == 0 ? null : (CompoundNBT) readTag(type);
    }

    /** writeItemStack: item registry name, count, damage and tag. */
    public PacketBuffer func_150788_a(ItemStack stack) {
        if (stack.func_190926_b()) {
            return writeBoolean(false);
        }
        writeBoolean(true);
        // Writes the registry name, a varint count, a separate damage value and always the tag;
        // the game writes the numeric item id and a count byte, keeps damage inside the tag, and
        // sends the tag only for damageable items or items that sync it.
        writeResourceLocation(stack.func_77973_b().getRegistryName());
        writeVarInt(stack.func_190916_E());
        writeVarInt(stack.getDamage());
        return writeCompoundTag(stack.func_77978_p());
    }

    /** readItemStack */
    public ItemStack func_150791_c() {
        if (!readBoolean()) {
            return ItemStack.field_190927_a;
        }
        Item item = ForgeRegistries.ITEMS.getValue(readResourceLocation());
        int count = readVarInt();
        int damage = readVarInt();
        CompoundNBT tag = readCompoundTag();
        if (item == null) {
            return ItemStack.field_190927_a;
        }
        ItemStack stack = new ItemStack(item, count);
        stack.func_196085_b(damage);
        stack.setTag(tag);
        return stack;
    }

    /**
     * Encodes tags in this stub's own layout (type byte, any number as 8 bytes, varint counts, a
     * key before each compound entry), so the bytes differ from the standard NBT binary format the
     * game writes; only readTag here can read them back.
     */
    private void writeTag(INBT tag) {
        writeByte(tag.getId());
        if (tag instanceof NumberNBT) {
            writeLong(((NumberNBT) tag).getLong());
        } else if (tag instanceof StringNBT) {
            writeString(((StringNBT) tag).getString());
        } else if (tag instanceof IntArrayNBT) {
            int[] values = ((IntArrayNBT) tag).getIntArray();
            writeVarInt(values.length);
            for (int value : values) {
                writeInt(value);
            }
        } else if (tag instanceof ListNBT) {
            writeVarInt(((ListNBT) tag).size());
            for (INBT element : (ListNBT) tag) {
                writeTag(element);
            }
        } else {
            CompoundNBT compound = (CompoundNBT) tag;
            writeVarInt(compound.keySet().size());
            for (String key : compound.keySet()) {
                writeString(key);
                writeTag(compound.get(key));
            }
        }
    }

    private INBT readTag(byte type) {
        switch (type) {
            case 1:
                return ByteNBT.valueOf((byte) readLong());
            case 3:
                return IntNBT.valueOf((int) readLong());
            case 4:
                return LongNBT.valueOf(readLong());
            case 8:
                return StringNBT.valueOf(readString());
            case 11:
                int[] values = new int[readVarInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = readInt();
                }
                return new IntArrayNBT(values);
            case 9:
                ListNBT list = new ListNBT();
                for (int i = readVarInt(); i > 0; i--) {
                    list.add(readTag(readByte()));
                }
                return list;
            case 10:
                CompoundNBT compound = new CompoundNBT();
                for (int i = readVarInt(); i > 0; i--) {
                    String key = readString();
                    compound.func_218657_a(key, readTag(readByte()));
                }
                return compound;
            default:
                throw new IllegalStateException("Unknown NBT tag type " + type);
        }
    }
}
