package dravovex.calledor.detect

import dravovex.calledor.model.config.RepoType
import java.net.URI

/**
 * A link on a hosting site and the type of that site.
 */
data class RemoteUri(val uri: URI, val repoType: RepoType)
