/*
 * Link reference that holds a console URL as a string.
 */
package dravovex.calledor.nav.codecommit

import dravovex.calledor.detect.LinkRef

data class CcNavigateTo(override val uri: String) : LinkRef
