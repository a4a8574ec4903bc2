/*
 * Receives a model to display whenever the model it shows changes.
 */
package com.midera.HAModel;

public interface HAViewModel {
    public void notifyModelChanged(HAModel model);
}
