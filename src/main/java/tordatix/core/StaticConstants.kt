package tordatix.core

/**
 * Intent extra keys; sender and receiver must use these exact strings.
 */
const val EXTRA_PRIVACY_STRING = "extra_privacy_string"
const val EXTRA_COPYRIGHTS = "extra_copyrights"
