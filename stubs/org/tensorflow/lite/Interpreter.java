// Stands in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite), whose natives are Android-only.
// A plain engine: it reads the model's flatbuffer (the schema of tensorflow-lite-metadata) and computes each output
// tensor as a linear layer over the mean red, green and blue of the float input: output[j] = w[j]·(r, g, b, 1),
// with w the output tensor's buffer (4 floats per value, little-endian).
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Map;

import org.tensorflow.lite.schema.Model;
import org.tensorflow.lite.schema.SignatureDef;
import org.tensorflow.lite.schema.SubGraph;

public final class Interpreter {
    public static class Options {
        /**
         * The thread count is ignored here, while TensorFlow Lite's Options uses it for the number
         * of inference threads.
         */
        public Options setNumThreads(int numThreads) {
            return this;
        }
    }

    private final Model model;
    private final SubGraph graph;

    public Interpreter(ByteBuffer modelBuffer, Options options) {
        model = Model.getRootAsModel(modelBuffer.duplicate().order(ByteOrder.LITTLE_ENDIAN));
        graph = model.subgraphs(0);
    }

    /**
     * Takes only a ByteBuffer input and a float[][] output and fills just its first row, whereas
     * TensorFlow Lite accepts other arrays and buffers and writes the whole output tensor.
     */
    public void run(Object input, Object output) {
        compute((ByteBuffer) input, 0, ((float[][]) output)[0]);
    }

    /**
     * Reads only the first input here, whatever other inputs are given.
     */
    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        for (Map.Entry<Integer, Object> e : outputs.entrySet()) {
            compute((ByteBuffer) inputs[0], e.getKey(), ((float[][]) e.getValue())[0]);
        }
    }

    private void compute(ByteBuffer input, int output, float[] values) {
        FloatBuffer in = input.duplicate().order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] mean = new float[4];
        int pixels = in.remaining() / 3;
        for (int i = 0; i < pixels * 3; i++) mean[i % 3] += in.get(i) / pixels;
        mean[3] = 1;
        int tensor = graph.outputs(output);
        FloatBuffer w = model.buffers((int) graph.tensors(tensor).buffer()).dataAsByteBuffer().order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer();
        if (w.remaining() != values.length * 4) {
            throw new IllegalArgumentException("Output " + output + " holds " + w.remaining() / 4 + " values, not " + values.length);
        }
        for (int j = 0; j < values.length; j++) {
            float sum = 0;
            for (int k = 0; k < 4; k++) sum += w.get(j * 4 + k) * mean[k];
            values[j] = sum;
        }
    }

    private SignatureDef signature(String key) {
        for (int i = 0; i < model.signatureDefsLength(); i++) {
            if (key.equals(model.signatureDefs(i).signatureKey())) return model.signatureDefs(i);
        }
        throw new IllegalArgumentException("No signature " + key);
    }

    public String[] getSignatureOutputs(String signatureKey) {
        SignatureDef signature = signature(signatureKey);
        String[] names = new String[signature.outputsLength()];
        for (int i = 0; i < names.length; i++) names[i] = signature.outputs(i).name();
        return names;
    }

    public Tensor getOutputTensorFromSignature(String outputName, String signatureKey) {
        SignatureDef signature = signature(signatureKey);
        for (int i = 0; i < signature.outputsLength(); i++) {
            if (signature.outputs(i).name().equals(outputName)) {
                return new Tensor(graph.tensors((int) signature.outputs(i).tensorIndex()).name());
            }
        }
        throw new IllegalArgumentException("No output " + outputName);
    }

    public int getOutputTensorCount() {
        return graph.outputsLength();
    }

    public Tensor getOutputTensor(int index) {
        return new Tensor(graph.tensors(graph.outputs(index)).name());
    }
}
