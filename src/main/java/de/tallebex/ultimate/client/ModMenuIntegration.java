package de.tallebex.ultimate.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Öffnet den Skillbaum direkt aus Mod Menu ("Configure"-Button) — Alternative zur K-Taste. */
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The parent screen is ignored, so closing the tree does not return to Mod Menu.
        return parent -> new SkillTreeScreen();
    }
}
