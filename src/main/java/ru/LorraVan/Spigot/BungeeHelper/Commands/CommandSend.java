/*
 * Moves another online player to a chosen backend server with /send NICK SERVER, registered as
 * sender with send as its alias. The sender must be a player holding BungeeHelper.sendPlayer, and
 * both the nick and the server name must resolve; the summoner and the target each get a notice
 * before the target is connected.
 */
package ru.LorraVan.Spigot.BungeeHelper.Commands;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CommandSend extends Command {
    public CommandSend() {
        // The null permission leaves access control to the hasPermission check in execute.
        super("sender", null, "send");
    }

    @Override
    public void execute(CommandSender commandSender, String[] strings) {
        if(!(commandSender instanceof ProxiedPlayer)) {
            commandSender.sendMessage("§4You can use this command only as player!");
            return;
        } else {
            ProxiedPlayer player = (ProxiedPlayer) commandSender;
            if(!player.hasPermission("BungeeHelper.sendPlayer")) {
                player.sendMessage("§4You don't have enough permissions!");
                return;
            } else {
                if(strings.length != 2) {
                    player.sendMessage("§4Usage of this command: /send [NICK] [SERVER]");
                    return;
                } else {
                    ProxiedPlayer target = BungeeCord.getInstance().getPlayer(strings[0]);
                    // Both lookups run before either is checked; the player check comes first, so
                    // when both names are unknown only Player is offline! is shown.
                    ServerInfo server = BungeeCord.getInstance().getServerInfo(strings[1]);
                    if(target == null) {
                        player.sendMessage("§4Player is offline!");
                        return;
                    } else if(server == null) {
                        player.sendMessage("§4Server not found!");
                        return;
                    }

                    player.sendMessage("§aYou summoned §f " + target.getName() + " §ato server: §f" + server.getName());
                    target.sendMessage("§f" + player.getName() + " §asummoned you to server: §f" + server.getName());

                    target.connect(server);
                }
            }
        }
    }
}
