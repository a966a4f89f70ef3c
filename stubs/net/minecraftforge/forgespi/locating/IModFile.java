// Stand-in for Forge's IModFile: finds a resource inside a mod's files.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path findResource(String... path);
}
