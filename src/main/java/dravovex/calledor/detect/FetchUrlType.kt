/*
 * Names the form of ExternalLink a fetch URL was parsed into.
 */
package dravovex.calledor.detect

enum class FetchUrlType {
  URI,
  SSH
}
