/*
 * Offers a CalleDorConfigurable settings page to the platform only while IssueSettings reports it
 * enabled. A fresh configurable is built on each createConfigurable call.
 */
package dravovex.calledor.repositories.ui;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableProvider;

import org.jetbrains.annotations.NotNull;

import dravovex.calledor.config.IssueSettings;

public final class
CalleDorConfigurableProvider extends ConfigurableProvider {
  @Override
  public @NotNull Configurable createConfigurable() {
    return new CalleDorConfigurable();
  }

  @Override
  public boolean canCreateConfigurable() {
    return IssueSettings.getInstance().isEnabled();
  }
}
