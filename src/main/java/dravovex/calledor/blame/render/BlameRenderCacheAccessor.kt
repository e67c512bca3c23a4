/*
 * Static lookups of the project's BlameRenderCache through ServiceLocator: getService returns a
 * non-null instance, while findService may return null.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.project.Project
import dravovex.calledor.util.ServiceLocator

object BlameRenderCacheAccessor {
  fun getService(project: Project): BlameRenderCache {
    return ServiceLocator.getService(project, BlameRenderCache::class)
  }

  fun findService(project: Project): BlameRenderCache? {
    return ServiceLocator.findService(project, BlameRenderCache::class)
  }
}
