package com.ixrerex.commons.log

enum class LogLevel { OFF }
