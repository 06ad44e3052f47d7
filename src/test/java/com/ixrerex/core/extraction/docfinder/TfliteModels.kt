/*
 * Builds TFLite flatbuffer models that have no operators and whose every output tensor is a
 * constant block of float weights, optionally followed by model metadata and a zip of text files.
 * build collects one weight buffer and tensor per output and links the outputs to their names
 * through the serving_default signature. It adds a metadata buffer only when files are given, then
 * serializes the model. zip is written against the serialized length, so its offsets count from
 * the start of the whole returned array.
 */
package com.ixrerex.core.extraction.docfinder

import com.google.flatbuffers.FlatBufferBuilder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import org.tensorflow.lite.schema.BufferT
import org.tensorflow.lite.schema.MetadataT
import org.tensorflow.lite.schema.Model
import org.tensorflow.lite.schema.ModelT
import org.tensorflow.lite.schema.SignatureDefT
import org.tensorflow.lite.schema.SubGraphT
import org.tensorflow.lite.schema.TensorMapT
import org.tensorflow.lite.schema.TensorT
import org.tensorflow.lite.support.metadata.schema.ModelMetadata
import org.tensorflow.lite.support.metadata.schema.ModelMetadataT
import org.tensorflow.lite.support.metadata.schema.SubGraphMetadataT
import org.tensorflow.lite.support.metadata.schema.TensorMetadataT

/**
 * TFLite model files for the stand-in engine: each output is named and holds, per value, the weights of the
 * input's mean (r, g, b, 1); with [files], the model carries metadata and those files zipped behind it.
 */
object TfliteModels {
    fun build(outputs: Map<String, List<FloatArray>>, files: Map<String, String> = emptyMap()): ByteArray {
        // Buffer 0 stays empty, as the TFLite schema reserves it; output i's data therefore goes
        // to buffer i + 1.
        val buffers = mutableListOf(BufferT())
        val tensors = outputs.entries.mapIndexed { i, (name, weights) ->
            val data = ByteBuffer.allocate(weights.size * 16).order(ByteOrder.LITTLE_ENDIAN)
            weights.forEach { w -> w.forEach(data::putFloat) }
            // The object API holds buffer bytes as ints, so each signed byte is masked into
            // 0..255: -1 becomes 255.
            buffers += BufferT().apply { setData(data.array().map { it.toInt() and 0xff }.toIntArray()) }
            // Shape [1, n] gives one value per row; the tensor name is only positional, and the
            // readable name lives in the signature.
            TensorT().apply { setName("StatefulPartitionedCall:$i"); setBuffer(i + 1L); setShape(intArrayOf(1, weights.size)) }
        }
        val model = ModelT().apply {
            setVersion(3)
            setSubgraphs(arrayOf(SubGraphT().apply { setTensors(tensors.toTypedArray()); setOutputs(IntArray(tensors.size) { it }) }))
            setSignatureDefs(arrayOf(SignatureDefT().apply {
                setSignatureKey("serving_default")
                // Signature entry i names tensor i in the map's iteration order, the same order
                // that built the tensors above.
                setOutputs(outputs.keys.mapIndexed { i, name -> TensorMapT().apply { setName(name); setTensorIndex(i.toLong()) } }.toTypedArray())
            }))
            if (files.isNotEmpty()) {
                val meta = FlatBufferBuilder().run {
                    // M001 is the metadata flatbuffer's file identifier; the output tensor
                    // metadata repeats the output names in the same order.
                    finish(ModelMetadata.pack(this, ModelMetadataT().apply { setName("classifier"); setSubgraphMetadata(arrayOf(SubGraphMetadataT().apply { setOutputTensorMetadata(outputs.keys.map { n -> TensorMetadataT().apply { setName(n) } }.toTypedArray()) })) }), "M001")
                    sizedByteArray().map { it.toInt() and 0xff }.toIntArray()
                }
                // Reads buffers.size before the append below, so the entry points at the metadata
                // buffer about to be added: with CLASSES' three outputs that is buffer 4.
                setMetadata(arrayOf(MetadataT().apply { setName("TFLITE_METADATA"); setBuffer(buffers.size.toLong()) }))
                buffers += BufferT().apply { setData(meta) }
            }
            setBuffers(buffers.toTypedArray())
        }
        val bytes = FlatBufferBuilder().run { Model.finishModelBuffer(this, Model.pack(this, model)); sizedByteArray() }
        return if (files.isEmpty()) bytes else bytes + zip(bytes.size, files)
    }

    /** A stored zip whose offsets count from the model's start, as the metadata reader wants. */
    private fun zip(start: Int, files: Map<String, String>): ByteArray {
        val out = ByteArrayOutputStream()
        val central = ByteArrayOutputStream()
        // Writes each value as n little-endian bytes: 10 with n = 2 becomes 0x0a, 0x00.
        fun le(o: ByteArrayOutputStream, vararg v: Pair<Long, Int>) = v.forEach { (x, n) -> repeat(n) { o.write((x shr (8 * it)).toInt() and 0xff) } }
        files.forEach { (name, text) ->
            val data = text.toByteArray()
            val crc = CRC32().apply { update(data) }.value
            val offset = start + out.size()
            val n = name.toByteArray()
            // Local file header: version 10, no flags, method 0 (stored), zero time and date, the
            // CRC, equal compressed and plain sizes since nothing is compressed, the name length
            // and no extra field, 30 bytes before the name.
            le(out, 0x04034b50L to 4, 10L to 2, 0L to 2, 0L to 2, 0L to 4, crc to 4, data.size.toLong() to 4, data.size.toLong() to 4,
                n.size.toLong() to 2, 0L to 2)
            out.write(n); out.write(data)
            // Central directory entry, 46 bytes plus the name, with the same fields and the local
            // header's offset; for country_labels.txt (18 bytes) with its 7 bytes of text, the
            // local entry took 30 + 18 + 7 = 55 bytes.
            le(central, 0x02014b50L to 4, 10L to 2, 10L to 2, 0L to 2, 0L to 2, 0L to 4, crc to 4, data.size.toLong() to 4,
                data.size.toLong() to 4, n.size.toLong() to 2, 0L to 2, 0L to 2, 0L to 2, 0L to 2, 0L to 4, offset.toLong() to 4)
            central.write(n)
        }
        // The directory follows the last local entry, so its offset is the model length plus all
        // local entries.
        val dirOffset = start + out.size()
        val dirSize = central.size()
        central.writeTo(out)
        // End record: disk numbers 0, the entry count twice, the directory's size and offset, and
        // a zero-length comment.
        le(out, 0x06054b50L to 4, 0L to 2, 0L to 2, files.size.toLong() to 2, files.size.toLong() to 2, dirSize.toLong() to 4,
            dirOffset.toLong() to 4, 0L to 2)
        return out.toByteArray()
    }
}
