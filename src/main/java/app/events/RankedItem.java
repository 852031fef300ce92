/*
 * Serializable item that has a name and an integer priority.
 */
package app.events;

import java.io.Serializable;

public interface RankedItem extends Serializable {
    String getName();
    
    int getPriority();
}
