// Stand-in for the BungeeCord proxy, the program that loads this plug-in, which no registry serves. It loads
// the jars in its plug-ins folder with the API's own PluginManager, as the proxy does, and lets typed lines
// act as players; there is no network and no backend server behind it.
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeCord extends ProxyServer {
    private final Logger logger = Logger.getLogger("BungeeCord");
    private final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
    private final Map<String, ServerInfo> servers = new LinkedHashMap<>();
    private final CommandSender console = stand(CommandSender.class, new Part("console"));
    private final ProxyConfig config = stand(ProxyConfig.class, new Part("config"));
    private final File pluginsFolder;
    private final PluginManager pluginManager;

    /** Starts with the named backend servers, players joining on the first, and loads every plug-in jar. */
    public BungeeCord(File pluginsFolder, String... serverNames) {
        this.pluginsFolder = pluginsFolder;
        for(String name : serverNames) {
            servers.put(name, stand(ServerInfo.class, new Part(name)));
        }
        ProxyServer.setInstance(this);
        pluginManager = new PluginManager(this);
        pluginManager.detectPlugins(pluginsFolder);
        pluginManager.loadPlugins();
        pluginManager.enablePlugins();
    }

    public static void main(String[] args) throws IOException {
        BungeeCord proxy = new BungeeCord(new File("plugins"), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line = in.readLine(); line != null; line = in.readLine()) {
            proxy.type(line);
        }
    }

    /**
     * Acts on one typed line: "NAME /command args" and "NAME +permission" for a player, who joins first when he
     * isn't online, or "/command args" for the console.
     */
    public void type(String line) {
        if(line.startsWith("/")) {
            pluginManager.dispatchCommand(console, line.substring(1));
            return;
        }
        String[] typed = line.split(" ", 2);
        ProxiedPlayer player = players.get(typed[0]);
        if(player == null) {
            player = stand(ProxiedPlayer.class, new Part(typed[0]));
            players.put(typed[0], player);
            // A new player is put straight on the first named server with no login events, while
            // the real proxy runs its login sequence before connecting.
            player.connect(servers.values().iterator().next());
        }
        if(typed[1].startsWith("+")) {
            player.setPermission(typed[1].substring(1), true);
        } else if(players.containsKey(typed[0])) {
            // A player kicked on joining is offline and types nothing.
            pluginManager.dispatchCommand(player, typed[1].substring(1));
        }
    }

    private static <T> T stand(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
    }

    /**
     * A player, the console, a server or the config: answers the members that the plug-in and the API call on
     * them and refuses the rest. A player's Server is a view of the same part, naming his current server.
     */
    private class Part implements InvocationHandler {
        private final String name;
        private final Map<String, Boolean> permissions = new HashMap<>();
        private ServerInfo server;

        Part(String name) {
            this.name = name;
        }

        @Override
        public Object invoke(Object self, Method method, Object[] args) throws Exception {
            String call = method.getName() + Arrays.stream(method.getParameterTypes()).map(Class::getSimpleName).toList();
            switch(call) {
                case "equals[Object]":
                    return self == args[0];
                case "hashCode[]":
                case "toString[]":
                    return method.invoke(this);
                case "getName[]":
                    return name;
                case "sendMessage[String]":
                    System.out.println("[" + name + "] " + ChatColor.stripColor((String) args[0]));
                    return null;
                case "hasPermission[String]":
                    return permissions.getOrDefault(args[0], false);
                case "setPermission[String, boolean]":
                    permissions.put((String) args[0], (Boolean) args[1]);
                    return null;
                case "connect[ServerInfo]":
                    server = (ServerInfo) args[0];
                    // The real proxy connects asynchronously and fires ServerConnectEvent first;
                    // here the server is set and ServerConnectedEvent fires at once, so listeners
                    // run inside this call.
                    pluginManager.callEvent(new ServerConnectedEvent((ProxiedPlayer) self, stand(Server.class, this)));
                    return null;
                case "getServer[]":
                    return stand(Server.class, this);
                case "getInfo[]":
                    return server;
                case "disconnect[BaseComponent]":
                    System.out.println("[" + name + "] disconnected: " + ChatColor.stripColor(((BaseComponent) args[0]).toPlainText()));
                    // Disconnect here only prints the reason and drops the player from the map,
                    // while the real proxy closes his connection.
                    players.remove(name);
                    return null;
                case "isLogCommands[]":
                    return false;
                default:
                    throw new UnsupportedOperationException(call);
            }
        }
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public int getOnlineCount() {
        return players.size();
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        return servers.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public File getPluginsFolder() {
        return pluginsFolder;
    }

    @Override
    public Collection<String> getDisabledCommands() {
        // Always empty here, while the real proxy returns the disabled commands from its
        // configuration.
        return Collections.emptyList();
    }

    @Override
    public ProxyConfig getConfig() {
        return config;
    }

    /** No translation table stands behind it: the message's key is its text. */
    @Override
    public String getTranslation(String name, Object... args) {
        return name;
    }

    // The rest of the proxy is not stood in for.
    public String getName() { throw new UnsupportedOperationException(); }
    public String getVersion() { throw new UnsupportedOperationException(); }
    public Collection<ProxiedPlayer> getPlayers() { throw new UnsupportedOperationException(); }
    public ProxiedPlayer getPlayer(UUID uuid) { throw new UnsupportedOperationException(); }
    public Map<String, ServerInfo> getServers() { throw new UnsupportedOperationException(); }
    public ConfigurationAdapter getConfigurationAdapter() { throw new UnsupportedOperationException(); }
    public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw new UnsupportedOperationException(); }
    public ReconnectHandler getReconnectHandler() { throw new UnsupportedOperationException(); }
    public void setReconnectHandler(ReconnectHandler handler) { throw new UnsupportedOperationException(); }
    public void stop() { throw new UnsupportedOperationException(); }
    public void stop(String reason) { throw new UnsupportedOperationException(); }
    public void registerChannel(String channel) { throw new UnsupportedOperationException(); }
    public void unregisterChannel(String channel) { throw new UnsupportedOperationException(); }
    public Collection<String> getChannels() { throw new UnsupportedOperationException(); }
    public String getGameVersion() { throw new UnsupportedOperationException(); }
    public int getProtocolVersion() { throw new UnsupportedOperationException(); }
    public ServerInfo constructServerInfo(String name, java.net.InetSocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
    public ServerInfo constructServerInfo(String name, java.net.SocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
    /**
     * This throws, while the real proxy returns its console sender; the console in this class is
     * used only by type.
     */
    public CommandSender getConsole() { throw new UnsupportedOperationException(); }
    public TaskScheduler getScheduler() { throw new UnsupportedOperationException(); }
    public void broadcast(String message) { throw new UnsupportedOperationException(); }
    public void broadcast(BaseComponent... message) { throw new UnsupportedOperationException(); }
    public void broadcast(BaseComponent message) { throw new UnsupportedOperationException(); }
    public Collection<ProxiedPlayer> matchPlayer(String match) { throw new UnsupportedOperationException(); }
    public Title createTitle() { throw new UnsupportedOperationException(); }
    public Unsafe unsafe() { throw new UnsupportedOperationException(); }
}
