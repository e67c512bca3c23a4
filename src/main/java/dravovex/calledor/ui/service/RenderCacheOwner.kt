package dravovex.calledor.ui.service

import com.intellij.openapi.components.Service

/**
 * Owns the application's render caches.
 */
interface RenderCacheOwner

@Service(Service.Level.APP)
class RenderCacheOwnerImpl : RenderCacheOwner
