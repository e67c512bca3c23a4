/*
 * A singleton whose getService looks up the RenderCacheOwnerImpl service in ServiceRegistry by
 * Kotlin class on each call and returns it as a RenderCacheOwner.
 */
package dravovex.calledor.ui.service;

import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;

public final class ServiceLocator {
  static final ServiceLocator INSTANCE = new ServiceLocator();

  private ServiceLocator() {
  }

  @NotNull
  public final RenderCacheOwner getService() {
    return dravovex.calledor.core.ServiceRegistry.INSTANCE.getService(Reflection.getOrCreateKotlinClass(RenderCacheOwnerImpl.class));
  }
}
