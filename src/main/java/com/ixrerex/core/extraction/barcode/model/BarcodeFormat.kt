package com.ixrerex.core.extraction.barcode.model

/** The barcode formats the scanner is set up for. */
enum class BarcodeFormat { QR_CODE, PDF_417 }
