/*
 * Binds a file to a resolver so that the lookup runs only when invoked; it runs again on every
 * invocation, with no caching.
 */
package dravovex.calledor.detect

import com.intellij.openapi.vfs.VirtualFile

internal class ResolveFileLazy(
    private val resolver: (VirtualFile) -> ExternalLinkData?,
    private val file: VirtualFile
): () -> ExternalLinkData? {

  fun resolve(): ExternalLinkData? = resolver(file)

  override fun invoke(): ExternalLinkData? {
    return resolve()
  }
}
