/*
 * Delivers a private line from the player running /msg NICK MESSAGE to another online player, then
 * records each as the other's partner in the shared Main.Messages map that CommandReply reads.
 * Each side sees the line with their own name first.
 */
package ru.LorraVan.Spigot.BungeeHelper.Commands;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ru.LorraVan.Spigot.BungeeHelper.Main;

public class CommandPrivateMessage extends Command {
    public CommandPrivateMessage() {
        // The second argument is the permission, and null lets any player run it; the remaining
        // names are aliases.
        super("msg", null,"msg","tell","w","emsg","etell","message","m");
    }

    @Override
    public void execute(CommandSender commandSender, String[] strings) {
        if (!(commandSender instanceof ProxiedPlayer)) {
            commandSender.sendMessage("§4You can use this command only as player!");
            return;
        } else {
            ProxiedPlayer from = (ProxiedPlayer) commandSender;
            if (strings.length <= 1) {
                from.sendMessage("§4Usage of this command: /msg [NICK] [MESSAGE]");
                return;
            } else {
                String message = "";

                // Words after the nick are joined with a trailing space each: /msg Bob hi there
                // sends hi there plus a space.
                for (int i = 1; i < strings.length; i++) {
                    message = message + strings[i] + " ";
                }

                ProxiedPlayer to = BungeeCord.getInstance().getPlayer(strings[0]);
                if (to == null) {
                    from.sendMessage("§4Player is offline!");
                    return;
                }

                from.sendMessage("§e" + from.getName() + " §f-> §e" + to.getName() + "§7: §e" + message);
                to.sendMessage("§e" + to.getName() + " §f-> §e" + from.getName() + "§7: §e" + message);

                // Remember both partners so /reply knows whom to answer
                Main.Messages.put(to, from);
                Main.Messages.put(from, to);
            }
        }
    }
}
