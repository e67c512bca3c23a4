package dravovex.calledor.blame.render

import com.intellij.openapi.components.Service

/**
 * The application's blame rendering service.
 */
@Service(Service.Level.APP)
class BlameRenderService
