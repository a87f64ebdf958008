// Stand-in for Minecraft's per-level data storage (the host is not available here).
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Each SavedData is one file "<name>.dat" in the folder, holding its tag in Java serialization
 * (the stand-in's own format, not Minecraft's).
 */
public class DimensionDataStorage {
    private final Path folder;
    private final HolderLookup.Provider registries;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path folder, HolderLookup.Provider registries) {
        this.folder = folder;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        // A file that cannot be read throws here, whereas Minecraft logs the error and starts new
        // data from the constructor.
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = folder.resolve(n + ".dat");
            if (!Files.exists(file)) return factory.constructor().get();
            try (InputStream in = Files.newInputStream(file); ObjectInputStream objects = new ObjectInputStream(in)) {
                return factory.deserializer().apply((CompoundTag) objects.readObject(), registries);
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Gespeicherte Daten nicht lesbar: " + file, e);
            }
        });
    }

    /** Writes every dirty SavedData. */
    public void save() {
        // One failed write throws and stops the loop, leaving later entries dirty, whereas
        // Minecraft logs a failed save and goes on.
        try {
            Files.createDirectories(folder);
            for (Map.Entry<String, SavedData> e : cache.entrySet()) {
                if (!e.getValue().isDirty()) continue;
                try (OutputStream out = Files.newOutputStream(folder.resolve(e.getKey() + ".dat"));
                     ObjectOutputStream objects = new ObjectOutputStream(out)) {
                    objects.writeObject(e.getValue().save(new CompoundTag(), registries));
                }
                e.getValue().setDirty(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
