/*
 * Holds a remote URI, or null plus a reason; read requiredLink only when link is set, as it throws
 * otherwise.
 */
package dravovex.calledor.detect

data class ExternalLinkData(
  val link: RemoteUri?,
  val missingReason: MissingReason = MissingReason.UNKNOWN
) {
  constructor(missingReason: MissingReason) : this(null, missingReason)

  val requiredLink: RemoteUri
    get() = link!!
}
