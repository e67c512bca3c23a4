/*
 * Link data paired with an optional branch name.
 */
package dravovex.calledor.detect

data class RefCreatePr(
  val linkData: ExternalLinkData,
  val branchName: String? = null
)
