package com.ixrerex.core.extraction.docfinder.classifier

/**
 * The result of running Classifier in multi output mode.
 * Encompasses one [DocumentClassifierResult.Entry] for each of the Classifier heads.
 */
internal data class DocumentClassifierResult(
      val entries: List<Entry>,
) {
      /**
       * Every head is always present. A key missing from entries falls back to defaultEntryForKey.
       */
      val side: Entry = entries.find { it.key == "classifier" } ?: "classifier".defaultEntryForKey()
      val country: Entry = entries.find { it.key == "country" } ?: "country".defaultEntryForKey()
      val type: Entry = entries.find { it.key == "idtype" } ?: "idtype".defaultEntryForKey()

      /**
       * Individual result for a single [DocumentClassifier] head together with the [threshold]
       * in effect for it.
       */
      data class Entry(
            val key: String,
            val label: String,
            val confidence: Float,
            val threshold: Float,
      ) {
            // The comparison is strict, so a confidence equal to the threshold is not above it.
            val aboveThreshold = confidence > threshold
      }
}
