package x2

/** The link that opened MainActivity ("na" when none). */
class DeepLink(@JvmField val uri: String)
