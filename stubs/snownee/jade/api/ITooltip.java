// Stand-in for Jade's ITooltip: collects tooltip lines.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {
    void add(Component line);
}
