/*
 * Checks how ExternalLinkResolver reads Git fetch URLs. A URI form keeps its host, an scp-style
 * user@host:path form is typed SSH with its path, and the remaining forms shown give null.
 */
package dravovex.calledor.detect

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ExternalLinkResolverTest {
  @Test
  fun `fetch URLs are read as URIs with a host or as scp-style addresses`() {
    val uri = ExternalLinkResolver.resolve("ssh://git@host.example.com:7999/proj/app.git")!!
    assertEquals(listOf(FetchUrlType.URI, "host.example.com"), listOf(uri.type, uri.host))
    val scp = ExternalLinkResolver.resolve("git@host.example.com:proj/app.git")!!
    assertEquals(listOf(FetchUrlType.SSH, "host.example.com", "proj/app.git"),
        listOf(scp.type, scp.host, scp.matchPath(Regex(".+"))?.value))
    assertNull(ExternalLinkResolver.resolve("file:///srv/git/app.git"))
    // The same scp-style form without the .git ending gives null.
    assertNull(ExternalLinkResolver.resolve("git@host.example.com:proj/app"))
    assertNull(ExternalLinkResolver.resolve("https:/no-host/app.git"))
  }
}
