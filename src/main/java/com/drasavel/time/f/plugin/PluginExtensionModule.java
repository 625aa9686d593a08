/*
 * Chat extension module that narrows the plugin panel to a single button. For every conversation
 * type it takes the default plugin list, empties it and adds the one PicturePlugin created in the
 * constructor, so each call returns that same instance.
 */
package com.drasavel.time.f.plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class PluginExtensionModule extends DefaultExtensionModule {

    private PicturePlugin imagePlugin;

    public PluginExtensionModule() {
        super();
        imagePlugin = new PicturePlugin();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        pluginModules.clear();
        pluginModules.add(imagePlugin);
        return pluginModules;
    }
}
