package dravovex.calledor.config

import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.LicensingFacade

/**
 * The licence and feature gate of the plug-in.
 *
 * Pro (licensed only): [isProLicense], [isLinkEnabled] and [execute], which runs its block only
 * when licensed. Teaser, shown while unlicensed: [isRepoEnabled]. Not about the licence:
 * [isEnabled], the plug-in is on; [runLaterOnPooledThread].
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

    fun getInstance(): IssueSettings = instance
  }
}
