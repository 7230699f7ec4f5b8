// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {
    URL getSkin();

    void setSkin(URL skin);
}
