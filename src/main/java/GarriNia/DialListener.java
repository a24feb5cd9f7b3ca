/*
 * Listener interface through which a dial reports its value changes.
 */
package GarriNia;

import java.util.EventListener;

public interface DialListener extends EventListener {
    /**
     * Called on drag and wheel updates, with the value clamped to the dial's limits.
     */
    public void dialChanged(DialEvent event);
}
