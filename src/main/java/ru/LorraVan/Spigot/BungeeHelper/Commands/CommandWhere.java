/*
 * Tells the player running /where the name of the backend server their proxy connection is
 * currently attached to, as found through the connection's server info; console senders get a
 * refusal and arguments are ignored.
 */
package ru.LorraVan.Spigot.BungeeHelper.Commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CommandWhere extends Command {
    public CommandWhere() {
        super("where");
    }

    @Override
    public void execute(CommandSender commandSender, String[] strings) {
        if(!(commandSender instanceof ProxiedPlayer)) {
            commandSender.sendMessage("§4You can use this command only as player!");
            return;
        } else {
            ProxiedPlayer player = (ProxiedPlayer) commandSender;

            player.sendMessage("§aYou are now on the server: §f" + player.getServer().getInfo().getName());
        }
    }
}
