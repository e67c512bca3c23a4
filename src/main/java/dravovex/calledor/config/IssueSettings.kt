package dravovex.calledor.config

import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.LicensingFacade

/**
 * The licence and feature gate of the plug-in.
 *
 * Pro (licensed only): [isProLicense], [isPro], [isLinkEnabled], [isLinkingEnabled], [isIssueLinkColored],
 * [isPrIntegrationEnabled],
 * and [execute], [runAction] and [runForResult], which run their block only when licensed (else
 * nothing, or null). Teasers, shown while unlicensed: [isRepoEnabled], [isMarketing]. Not about
 * the licence: [isEnabled], the plug-in is on; [isDecorationEnabled]; [runLaterOnPooledThread].
 */
class IssueSettings private constructor() {
  /** Asks the IDE's licensing facade on every call, so a licence bought meanwhile counts. */
  val isProLicense: Boolean
    get() = LicensingFacade.getInstance()?.getConfirmationStamp(PRODUCT_CODE) != null

  val isEnabled: Boolean
    get() = true

  val isLinkEnabled: Boolean
    get() = isProLicense

  val isRepoEnabled: Boolean
    get() = !isProLicense

  /** Pro features are shown as offers. */
  fun isMarketing(): Boolean = !isProLicense

  fun isPro(): Boolean = isProLicense

  /** The project-view decoration is available, licensed or not. */
  fun isDecorationEnabled(): Boolean = isEnabled

  /** Pull requests are detected and offered. */
  val isPrIntegrationEnabled: Boolean
    get() = isProLicense

  /** Issue keys in blame show as coloured links. */
  val isIssueLinkColored: Boolean
    get() = isProLicense

  fun isLinkingEnabled(): Boolean = isProLicense

  fun runAction(block: () -> Unit) = execute(block)

  fun <T> runForResult(block: () -> T): T? = if (isProLicense) block() else null

  fun execute(block: () -> Unit) {
    if (isProLicense) {
      block()
    }
  }

  fun runLaterOnPooledThread(block: () -> Unit) {
    ApplicationManager.getApplication().executeOnPooledThread(block)
  }

  companion object {
    private const val PRODUCT_CODE = "PCALLEDOR"
    private val instance = IssueSettings()

    @JvmStatic
    fun getInstance(): IssueSettings = instance
  }
}
