package com.alvozo.models

/**
 * Result of an e-mail update: the address the server now holds for the customer.
 */
data class UpdateEmailResponse(
    val email: String? = null
)
