/*
 * Project-scoped registry whose behaviour all comes from CacheRegistryBase; BlameRenderCache
 * registers its keyed caches here.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.project.Project
import dravovex.calledor.util.CacheRegistryBase

class BlameCacheRegistry(project: Project) : CacheRegistryBase(project)
