package com.oop.orangeengine.nbt.injector;

import com.oop.orangeengine.nbt.NBTCompound;

/**
 * Represents a wrapper that wraps an object with a {@link NBTCompound}
 */
public interface INBTWrapper {

    /**
     * Returns the {@link NBTCompound} of this wrapper object
     *
     * @return compound
     */
    NBTCompound getNbtData();

}
