/*
 * Supplies the value read from the shared RemoteConfig instance each time a component value is
 * requested.
 */
package app.measure;

import measurement.RemoteConfig;

public final class ConfigProvider implements Component {
   public static final ConfigProvider instance = new ConfigProvider();

   @Override
   public final Object getValue() {
      RegistryState state = Registry.state;
      var value = RemoteConfig.instance.get().readValue();
      return value;
   }
}
