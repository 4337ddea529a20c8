/*
 * Replies to /glist with the number of players connected to the whole proxy, counted across all
 * backend servers rather than only on the sender's server; only players may run it.
 */
package ru.LorraVan.Spigot.BungeeHelper.Commands;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CommandGlist extends Command {
    public CommandGlist() {
        super("glist");
    }

    @Override
    public void execute(CommandSender commandSender, String[] strings) {
        if(!(commandSender instanceof ProxiedPlayer)) {
            commandSender.sendMessage("§4You can use this command only as player!");
            return;
        } else {
            ProxiedPlayer player = (ProxiedPlayer) commandSender;

            // Any arguments are ignored.
            player.sendMessage("§aOnline from all servers: §f" + BungeeCord.getInstance().getOnlineCount());

        }
    }
}
