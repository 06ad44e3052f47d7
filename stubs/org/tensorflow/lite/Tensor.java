// Stands in for TensorFlow Lite's Tensor (org.tensorflow:tensorflow-lite): the name, which is all the code reads.
package org.tensorflow.lite;

public final class Tensor {
    private final String name;

    Tensor(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
