package dravovex.calledor.detect

/**
 * A hosting-site URL that a handler recognised, kept as text until it is resolved.
 */
interface LinkRef {
  val uri: String
}
