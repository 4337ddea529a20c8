/*
 * Moves the player who runs /goto SERVER onto the named backend server. The checks run in order: a
 * player sender, the BungeeHelper.Goto permission, exactly one argument, then a server with that
 * name known to the proxy; the first failing check ends the command with a red message.
 */
package ru.LorraVan.Spigot.BungeeHelper.Commands;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CommandGoto extends Command {
    public CommandGoto() {
        super("goto");
    }

    @Override
    public void execute(CommandSender commandSender, String[] strings) {
        if(!(commandSender instanceof ProxiedPlayer)) {
            commandSender.sendMessage("§4You can use this command only as player!");
            return;

        } else {
            ProxiedPlayer player = (ProxiedPlayer) commandSender;

            if(!player.hasPermission("BungeeHelper.Goto")) {
                player.sendMessage("§4You don't have enough permissions!");
                return;

            } else {
                if(strings.length != 1) {
                    player.sendMessage("§4Usage of this command: /goto server");
                } else if(BungeeCord.getInstance().getServerInfo(strings[0]) == null) {
                    player.sendMessage("§4Server not found!");
                } else {
                    player.connect(BungeeCord.getInstance().getServerInfo(strings[0]));
                    // The confirmation echoes the name as typed and is sent as soon as the connect
                    // request is made.
                    player.sendMessage("§aYou connected to server: §f" + strings[0]);
                }
            }
        }
    }
}
