/*
 * Message bus topic whose subscribers implement BranchChangeListener.
 */
package dravovex.calledor.detect

import com.intellij.util.messages.Topic

val REF_LINK_TOPIC: Topic<BranchChangeListener> = Topic.create("Gt ref link", BranchChangeListener::class.java)
