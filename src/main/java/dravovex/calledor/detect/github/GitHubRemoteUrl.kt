/*
 * Wraps a raw GitHub URL string as a resolver link reference.
 */
package dravovex.calledor.detect.github

import dravovex.calledor.detect.LinkRef

internal class GitHubRemoteUrl(override val uri: String) : LinkRef
