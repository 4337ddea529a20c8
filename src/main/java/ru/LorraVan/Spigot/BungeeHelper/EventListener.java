/*
 * Whenever a player finishes connecting to a backend server while the Main.Maintenance flag set by
 * CommandMaintenance is on, kicks that player from the proxy with a maintenance notice.
 */
package ru.LorraVan.Spigot.BungeeHelper;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class EventListener implements Listener {

    @EventHandler
    public void onServerConnect(ServerConnectedEvent event){
        if(Main.Maintenance) {
            event.getPlayer().disconnect(new TextComponent("§cSorry, but we are under maintaince!"));
        } else {
            return;
        }
    }
}
