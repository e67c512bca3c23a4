/*
 * Bitbucket link reference that pairs a target URI with its navigation kind.
 */
package dravovex.calledor.link

import dravovex.calledor.detect.LinkRef

typealias BitbucketNavigation = BbNavigateTo

data class BbNavigateTo(override val uri: String, val type: NavigationKind) : LinkRef
