/*
 * Looks up BlameRenderService through ServiceLocator, with no project argument.
 */
package dravovex.calledor.blame.render

import dravovex.calledor.util.ServiceLocator

object RenderServiceAccessor {
  fun getRenderService(): BlameRenderService {
    return ServiceLocator.getService(BlameRenderService::class)
  }
}
