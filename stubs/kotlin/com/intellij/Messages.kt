// Stand-in for the IntelliJ Platform message bus (not the real platform): topics, publishers and
// connections, delivered synchronously to every subscriber of the bus and of its children (the open
// projects' buses under the application's). The listeners that plugin.xml declares for a topic
// (applicationListeners on the application's bus, projectListeners on a project's) are created on
// its first use.
package com.intellij.util.messages

import com.intellij.host.PluginXml
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import java.lang.reflect.Proxy

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
  override fun toString(): String = displayName

  companion object {
    @JvmStatic
    fun <L : Any> create(displayName: String, listenerClass: Class<L>): Topic<L> = Topic(displayName, listenerClass)
  }
}

class MessageBus(parent: MessageBus? = null, private val project: Project? = null) {
  private val listeners = mutableMapOf<Topic<*>, MutableList<Any>>()
  private val children = mutableListOf<MessageBus>()

  init {
    parent?.let { synchronized(it) { it.children.add(this) } }
  }

  @Synchronized
  private fun subscribers(topic: Topic<*>): MutableList<Any> =
    listeners.getOrPut(topic) { PluginXml.createListeners(topic.listenerClass, project).toMutableList() }

  @Synchronized
  private fun handlers(topic: Topic<*>): List<Any> = subscribers(topic).toList() + children.flatMap { it.handlers(topic) }

  @Suppress("UNCHECKED_CAST")
  fun <L : Any> syncPublisher(topic: Topic<L>): L {
    return Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { _, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance null
      handlers(topic).forEach { method.invoke(it, *(args ?: emptyArray())) }
      null
    } as L
  }

  fun connect(): MessageBusConnection = MessageBusConnection()

  inner class MessageBusConnection : Disposable {
    private val subscribed = mutableListOf<Pair<Topic<*>, Any>>()

    fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
      synchronized(this@MessageBus) { subscribers(topic).add(handler) }
      subscribed.add(topic to handler)
    }

    override fun dispose() {
      synchronized(this@MessageBus) { subscribed.forEach { (topic, handler) -> subscribers(topic).remove(handler) } }
    }
  }
}
