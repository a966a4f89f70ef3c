// Stand-in for Jade's IWailaClientRegistration.
package snownee.jade.api;

public interface IWailaClientRegistration {
    /**
     * Jade requires a Block subclass; this stub accepts any class.
     */
    void registerBlockComponent(IBlockComponentProvider provider, Class<?> blockClass);
}
