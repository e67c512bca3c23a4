/*
 * Message-bus topic carrying console link events to ConsoleLinkListener subscribers.
 */
package dravovex.calledor.console

import com.intellij.util.messages.Topic

val CONSOLE_LINK_TOPIC: Topic<ConsoleLinkListener> = Topic.create("Gt console link", ConsoleLinkListener::class.java)
