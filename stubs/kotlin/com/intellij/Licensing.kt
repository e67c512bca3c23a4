// Stand-in for the IntelliJ Platform licensing facade (not the real platform, no licence server):
// it always answers "not licensed".
package com.intellij.ui

class LicensingFacade private constructor() {
  /** The stamp that confirms a licence for the product code; there is none. */
  fun getConfirmationStamp(productCode: String): String? = null

  companion object {
    private val instance = LicensingFacade()

    @JvmStatic
    fun getInstance(): LicensingFacade? = instance
  }
}
