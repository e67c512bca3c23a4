// Stand-in for the IntelliJ Platform DVCS UI (not the real platform): a plain group of actions.
package com.intellij.dvcs.ui

import com.intellij.openapi.actionSystem.DefaultActionGroup

class LightActionGroup : DefaultActionGroup(null, false)
