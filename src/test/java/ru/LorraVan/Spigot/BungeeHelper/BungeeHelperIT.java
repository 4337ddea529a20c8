/*
 * Runs the proxy in-process: each test types lines as named players or the console, captures what
 * they print by swapping System.out, and compares that text with what the plug-in's commands
 * should send back. The proxy is built once for all tests, so players, granted permissions, the
 * Maintenance flag and the Messages map carry over from test to test. That is why each test uses
 * fresh nicknames and the maintenance test turns the flag off before it ends. Quinn is named in
 * several tests only where the command fails before looking him up, so the order the tests run in
 * doesn't matter for him.
 */
package ru.LorraVan.Spigot.BungeeHelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import net.md_5.bungee.BungeeCord;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Types lines as players into the stand-in proxy, which loads the built jar from target/ as its plug-in. */
class BungeeHelperIT {
    private static BungeeCord proxy;

    @BeforeAll
    static void start() {
        // target is the plug-ins folder, so the packaged jar must exist before this runs; lobby is
        // named first and is where each new player joins.
        proxy = new BungeeCord(new File("target"), "lobby", "survival");
    }

    /** What the typed lines printed, one told message a line. */
    private static String type(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream told = new ByteArrayOutputStream();
        // The finally block puts the real stream back even if a typed line throws, so output from
        // later tests is not swallowed.
        System.setOut(new PrintStream(told, true));
        try {
            for(String line : lines) {
                proxy.type(line);
            }
        } finally {
            System.setOut(out);
        }
        return told.toString();
    }

    @Test
    void find() {
        // Carol's /where brings her online first; without it, /find Carol would report her
        // offline.
        assertTrue(type("Carol /where", "Dave /find Carol").contains("[Dave] User Carol is now on the: lobby\n"));
    }

    @Test
    void glist() {
        // Every non-digit is stripped from Erin's line to read the count, which includes Erin
        // herself; Frank joins before his /glist runs, so if Erin sees 5, Frank must see 6.
        int online = Integer.parseInt(type("Erin /glist").replaceAll("\\D", ""));
        assertTrue(type("Frank /glist").contains("[Frank] Online from all servers: " + (online + 1) + "\n"));
    }

    @Test
    void gotoWithPermission() {
        String told = type("Gina +BungeeHelper.Goto", "Gina /goto survival", "Gina /where");
        assertTrue(told.contains("[Gina] You connected to server: survival\n"));
        assertTrue(told.contains("[Gina] You are now on the server: survival\n"));
    }

    @Test
    void maintenanceKicksOnTheNextConnect() {
        // Switching maintenance off first makes the test independent of earlier state; Ivan
        // getting in shows that off admits players.
        String told = type("Hank +BungeeHelper.Maintenance", "Hank /Maintenance off", "Ivan /where");
        assertTrue(told.contains("[Hank] Maintenance toggled!\n"));
        assertTrue(told.contains("[Ivan] You are now on the server: lobby\n"));
        // A second on, typed in capitals, must leave maintenance on, because Jack is expected to
        // be kicked as he joins; Kim joins after off and gets in.
        told = type("Hank /Maintenance on", "Hank /Maintenance ON", "Jack /where", "Hank /Maintenance off", "Kim /where");
        assertTrue(told.contains("[Jack] disconnected: Sorry, but we are under maintaince!\n"));
        // The kick happens on joining, so Jack is offline and his /where is never dispatched.
        assertFalse(told.contains("[Jack] You are now"));
        assertTrue(told.contains("[Kim] You are now on the server: lobby\n"));
    }

    @Test
    void msgAndAlias() {
        String told = type("Kate /where", "Liam /msg Kate hi there", "Kate /tell Liam yes");
        // Each message is echoed first to the sender and then to the receiver with the same "from
        // -> to" text, which ends with a space; /tell works as /msg.
        assertTrue(told.contains("[Liam] Liam -> Kate: hi there \n[Kate] Kate -> Liam: hi there \n"));
        assertTrue(told.contains("[Kate] Kate -> Liam: yes \n[Liam] Liam -> Kate: yes \n"));
    }

    @Test
    void replyAndR() {
        // Mia's /r answers Noah because his /msg recorded him as her partner; Noah's /reply then
        // answers Mia, whom her /r recorded.
        String told = type("Mia /where", "Noah /msg Mia hi", "Mia /r ok", "Noah /reply fine");
        assertTrue(told.contains("[Mia] Mia -> Noah: ok \n[Noah] Noah -> Mia: ok \n"));
        assertTrue(told.contains("[Noah] Noah -> Mia: fine \n[Mia] Mia -> Noah: fine \n"));
    }

    @Test
    void sendWithPermission() {
        String told = type("Olga +BungeeHelper.sendPlayer", "Pete /where", "Olga /send Pete survival", "Pete /where");
        // The double space matches the text the command prints.
        assertTrue(told.contains("[Olga] You summoned  Pete to server: survival\n"));
        assertTrue(told.contains("[Pete] Olga summoned you to server: survival\n[Pete] You are now on the server: survival\n"));
    }

    @Test
    void where() {
        assertEquals("[Quinn] You are now on the server: lobby\n", type("Quinn /where"));
    }

    @Test
    void consoleIsRefusedByEveryCommand() {
        String refusal = "[console] You can use this command only as player!\n";
        assertEquals(refusal.repeat(8), type("/find Quinn", "/glist", "/goto survival", "/Maintenance on",
                "/msg Quinn hi", "/reply hi", "/send Quinn survival", "/where"));
    }

    @Test
    void wrongArgumentCountPrintsUsage() {
        // Rosa is given all three permissions first so that the argument check is reached; "maybe"
        // has the right count but a wrong value, and still gets the usage line.
        String told = type("Rosa +BungeeHelper.Goto", "Rosa +BungeeHelper.Maintenance", "Rosa +BungeeHelper.sendPlayer",
                "Rosa /find", "Rosa /goto", "Rosa /Maintenance maybe", "Rosa /msg Quinn", "Rosa /r", "Rosa /send Quinn");
        assertEquals("[Rosa] Usage of this command: /find [NICK]\n[Rosa] Usage of this command: /goto server\n"
                + "[Rosa] Usage of this command: /Maintenance [ON/OFF]\n[Rosa] Usage of this command: /msg [NICK] [MESSAGE]\n"
                + "[Rosa] Usage of this command: /reply [MESSAGE]\n[Rosa] Usage of this command: /send [NICK] [SERVER]\n", told);
    }

    @Test
    void unknownNickOrServerIsReported() {
        String told = type("Uma +BungeeHelper.Goto", "Uma +BungeeHelper.sendPlayer", "Uma /find Nobody", "Uma /msg Nobody hi",
                "Uma /send Nobody lobby", "Uma /send Uma nowhere", "Uma /goto nowhere", "Uma /where");
        // Three offline lookups come first (find, msg, send Nobody), then two unknown servers; the
        // last line shows the failed /goto left Uma on lobby.
        assertEquals("[Uma] Player is offline!\n".repeat(3) + "[Uma] Server not found!\n".repeat(2)
                + "[Uma] You are now on the server: lobby\n", told);
    }

    @Test
    void permissionIsRefused() {
        assertEquals("[Sam] You don't have enough permissions!\n".repeat(3),
                type("Sam /goto survival", "Sam /Maintenance on", "Sam /send Quinn survival"));
    }

    @Test
    void replyWithNobodyToAnswerSendsNothing() {
        // Tina has no partner in Messages, so /r prints nothing at all.
        assertEquals("", type("Tina /r hello"));
    }
}
