package com.midera.HAModel;

/**
 * Base model
 */
public class HAModel {

    /**
     * Empty base type for all models passed to holders and adapters.
     */
    public HAModel() {
    }

}
