/*
 * Answers the last private-message partner with /reply MESSAGE or /r MESSAGE. The partner comes
 * from the Main.Messages map filled by CommandPrivateMessage; the map is only read here, so
 * replying does not change who either side answers next.
 */
package ru.LorraVan.Spigot.BungeeHelper.Commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ru.LorraVan.Spigot.BungeeHelper.Main;

public class CommandReply extends Command {
    public CommandReply(){
        super("reply", null, "r");
    }

    @Override
    public void execute(CommandSender commandSender, String[] strings) {
        if(!(commandSender instanceof ProxiedPlayer)) {
            commandSender.sendMessage("§4You can use this command only as player!");
            return;
        } else {
            ProxiedPlayer from = (ProxiedPlayer) commandSender;
            if(strings.length < 1) {
                from.sendMessage("§4Usage of this command: /reply [MESSAGE]");
                return;
            } else {

                String message = "";

                // Unlike /msg there is no nick argument, so every word from index zero is joined,
                // each followed by a space; /r ok then gives ok then plus a space.
                for(int i = 0; i < strings.length; i++) {
                    message = message + strings[i] + " ";
                }

                ProxiedPlayer to = Main.Messages.get(from);

                // No previous conversation partner: nothing is sent
                try {
                    from.sendMessage("§e" + from.getName() + " §f-> §e" + to.getName() + "§7: §e" + message);
                    to.sendMessage("§e" + to.getName() + " §f-> §e" + from.getName() + "§7: §e" + message);

                } catch(NullPointerException ex) {
                    return;
                }
            }
        }
    }
}
