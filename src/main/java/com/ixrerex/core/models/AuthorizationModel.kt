package com.ixrerex.core.models

/** The session's authorization: the token the start call was given. */
class AuthorizationModel(val token: String)
