package ru.LorraVan.Spigot.BungeeHelper;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;

import ru.LorraVan.Spigot.BungeeHelper.Commands.*;

public class Main extends Plugin {
    // Set by /Maintenance; while it is on, EventListener kicks every player who connects to a server.
    public static boolean Maintenance = false;
    // Each player's last private message partner, filled by /msg and read by /reply.
    public static Map<ProxiedPlayer, ProxiedPlayer> Messages = new HashMap<>();

    @Override
    public void onEnable() {
        PluginManager pluginManager = getProxy().getPluginManager();
        pluginManager.registerCommand(this, new CommandFind());
        pluginManager.registerCommand(this, new CommandGlist());
        pluginManager.registerCommand(this, new CommandGoto());
        pluginManager.registerCommand(this, new CommandMaintenance());
        pluginManager.registerCommand(this, new CommandPrivateMessage());
        pluginManager.registerCommand(this, new CommandReply());
        pluginManager.registerCommand(this, new CommandSend());
        pluginManager.registerCommand(this, new CommandWhere());
        pluginManager.registerListener(this, new EventListener());
    }
}
