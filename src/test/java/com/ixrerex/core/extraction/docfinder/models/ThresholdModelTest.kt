/*
 * Checks how ThresholdModel parses its current and legacy config forms, and how resolve combines
 * per-key defaults with filter overrides that match case-insensitively and through * wildcards.
 * Each test loads one model several times in a row, so the tests also check that a later load
 * replaces what an earlier one set, and that a broken or incomplete config leaves the model empty.
 */
package com.ixrerex.core.extraction.docfinder.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThresholdModelTest {

    private val current = """
        {
          "defaults": {
            "country": { "global": 0.5, "us": 0.7 },
            "idtype": { "global": 0.6 },
            "classifier": { "global": 0.8, "CL1": 0.85 }
          },
          "overrides": [
            { "filter": "us;*;cl1", "idtype": 0.9 },
            { "filter": "DE;PASSPORT;*", "country": 0.1, "classifier": 0.2 }
          ]
        }
    """

    @Test
    fun parsesTheCurrentFormAndResolvesOverrides() {
        val model = ThresholdModel()
        model.fromString(current)
        assertFalse(model.isEmpty)

        // "us;*;cl1" matches through its wildcard; the heads it leaves out keep their defaults.
        assertEquals(ResolvedThresholds(0.7f, 0.9f, 0.85f), model.resolve("us", "id_card", "Cl1"))
        // "DE;PASSPORT;*" doesn't match another id type, so only the defaults apply.
        assertEquals(ResolvedThresholds(0.5f, 0.6f, 0.8f), model.resolve("de", "id_card", "cl1x"))
        // "DE;PASSPORT;*" matches de, passport and any class, giving country 0.1 and classifier
        // 0.2 from the override, while idtype keeps its global 0.6.
        assertEquals(ResolvedThresholds(0.1f, 0.6f, 0.2f), model.resolve("de", "passport", "x"))
    }

    @Test
    fun parsesTheLegacySdkForm() {
        val model = ThresholdModel()
        model.fromString(current)
        // fromModel takes the legacy sdk form and replaces the current config loaded just before.
        model.fromModel("""{ "sdk": { "country_op_threshold": 0.3, "idtype_op_threshold": 0.4, "classifier_op_threshold": 0.6 } }""")
        assertFalse(model.isEmpty)
        // The legacy form has no class keys and no overrides: the earlier ones are gone.
        assertEquals(ResolvedThresholds(0.3f, 0.4f, 0.6f), model.resolve("us", "id_card", "cl1"))

        // With the idtype and classifier thresholds missing, the model ends up empty.
        model.fromModel("""{ "sdk": { "country_op_threshold": 0.3 } }""")
        assertTrue(model.isEmpty)
    }

    @Test
    fun aBrokenConfigLeavesTheModelEmpty() {
        val model = ThresholdModel()
        model.fromString(current)
        // "overrides" is required.
        model.fromString("""{ "defaults": { "country": { "global": 0.5 }, "idtype": { "global": 0.5 }, "classifier": { "global": 0.5 } } }""")
        assertTrue(model.isEmpty)
        // An empty model resolves every key to zero.
        assertEquals(ResolvedThresholds(0f, 0f, 0f), model.resolve("us", "id_card", "cl1"))
    }
}
