// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
