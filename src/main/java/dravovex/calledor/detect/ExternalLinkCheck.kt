/*
 * Holds a detected repo type, or null plus a missing reason that defaults to UNKNOWN.
 */
package dravovex.calledor.detect

import dravovex.calledor.model.config.RepoType

data class ExternalLinkCheck(
  val repoType: RepoType?,
  val missingReason: MissingReason = MissingReason.UNKNOWN
) {
  constructor(missingReason: MissingReason) : this(null, missingReason)
}
