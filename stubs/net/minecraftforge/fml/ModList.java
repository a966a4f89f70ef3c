// Stand-in for Forge's ModList: maps each loaded mod's id to the folder that holds its files.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.forgespi.language.IModFileInfo;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, Path> folders = new HashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * Not in Forge, whose ModList is filled by mod loading.
     */
    public void addMod(String modId, Path folder) {
        folders.put(modId, folder);
    }

    public IModFileInfo getModFileById(String modId) {
        Path folder = folders.get(modId);
        return folder == null ? null : () -> path -> folder.resolve(String.join("/", path));
    }
}
