package com.ixrerex.core.extraction.result

/** What was extracted for a part (`clazz`) and a classifier (`type`). */
class ExtractionResult<T>(val clazz: String?, val type: String?, val data: T?)
