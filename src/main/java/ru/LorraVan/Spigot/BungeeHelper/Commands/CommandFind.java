/*
 * Answers a player's /find NICK with the backend server that the named online player is currently
 * on. Console senders are refused, and a wrong argument count or an unknown name each ends with a
 * red error message.
 */
package ru.LorraVan.Spigot.BungeeHelper.Commands;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CommandFind extends Command {
    public CommandFind() {
        super("find");
    }

    @Override
    public void execute(CommandSender commandSender, String[] strings) {
        if(!(commandSender instanceof ProxiedPlayer)) {
            commandSender.sendMessage("§4You can use this command only as player!");
            return;
        } else {
            ProxiedPlayer player = (ProxiedPlayer) commandSender;

            if(strings.length != 1) {
                player.sendMessage("§4Usage of this command: /find [NICK]");
                return;
            } else if(BungeeCord.getInstance().getPlayer(strings[0]) == null) {
                player.sendMessage("§4Player is offline!");
                return;
            } else {
                player.sendMessage("§aUser §f" + BungeeCord.getInstance().getPlayer(strings[0]).getName() + "§a is now on the: §f" + BungeeCord.getInstance().getPlayer(strings[0]).getServer().getInfo().getName());
                return;
            }
        }
    }
}
