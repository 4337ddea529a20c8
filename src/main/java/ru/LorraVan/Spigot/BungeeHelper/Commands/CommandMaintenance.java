/*
 * Lets a player holding BungeeHelper.Maintenance switch the shared static Main.Maintenance flag
 * with /Maintenance on or off. EventListener reads that flag on each backend connection, so while
 * it is on, players who connect to a server get disconnected.
 */
package ru.LorraVan.Spigot.BungeeHelper.Commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ru.LorraVan.Spigot.BungeeHelper.Main;

public class CommandMaintenance extends Command {
    public CommandMaintenance(){
        super("Maintenance");
    }

    @Override
    public void execute(CommandSender commandSender, String[] strings) {
        if(!(commandSender instanceof ProxiedPlayer)){
            commandSender.sendMessage("§4You can use this command only as player!");
            return;
        }
        else {
            ProxiedPlayer player = (ProxiedPlayer) commandSender;

            if(!player.hasPermission("BungeeHelper.Maintenance")) {
                player.sendMessage("§4You don't have enough permissions!");
                return;
            } else {
                // Only one argument, on or off in any letter case, passes; OFF sets the flag to
                // false, while onn or two words print the usage.
                if(strings.length != 1 || !(strings[0].equalsIgnoreCase("on") || strings[0].equalsIgnoreCase("off"))){
                    player.sendMessage("§4Usage of this command: /Maintenance [ON/OFF]");
                    return;
                } else {
                    Main.Maintenance = strings[0].equalsIgnoreCase("on");
                    player.sendMessage("§4Maintenance toggled!");
                }
            }

        }
    }
}
