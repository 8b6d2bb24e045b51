/*
 * Runs the plug-in through the org.bukkit Server class, which loads it from plugin.yml and then
 * takes console lines and ticks. Standard output is captured before the server starts, so the
 * enable message is caught too. printed() returns the lines written since its last call and clears
 * them. Each test joins players, grants op, sends /event and advances ticks, then compares the
 * exact lines, each prefixed by the receiving player's name.
 */
package de.tellalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.tellalor.main.de.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Runs the plug-in as the stand-in server loads it from plugin.yml, one console line at a time. */
class TellaLorTest {

    /**
     * Prefix of every event message, used to build the expected lines.
     */
    private static final String EVENT = "§3§lEvent §8➤ §7 ";
    private final PrintStream original = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // UTF-8 keeps § and ➤ intact in the buffer. This must come before Server.start, or the
        // enable message checked in enablesAndDisables would be missed.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = Server.start();
    }

    @AfterEach
    void restore() { System.setOut(original); }

    /** The lines printed since the last call. */
    private List<String> printed() {
        // Splitting with limit -1 keeps the empty piece after the last newline, which subList then
        // drops. "a\nb\n" gives [a, b, ""] and so [a, b], and an empty buffer gives [""] and so an
        // empty list.
        List<String> lines = Arrays.asList(new String(out.toByteArray(), StandardCharsets.UTF_8).split("\n", -1));
        out.reset();
        return lines.subList(0, lines.size() - 1);
    }

    private void console(String... lines) throws Exception {
        for (String line : lines) server.console(line);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    @Test
    void enablesAndDisables() throws Exception {
        assertEquals(Arrays.asList(Main.pr + "§7Die §6TellaLor §7wurde §aAktiviert§7!"), printed());
        assertFalse(server.console("stop"));
        assertEquals(Arrays.asList(Main.pr + "§7Die §6TellaLor §7wurde §cDeaktiviert§7!"), printed());
    }

    @Test
    void joinSendsBannerToJoinerAndLineToAll() throws Exception {
        console("join Alice");
        printed();
        console("join Bob");
        // The banner goes to Bob alone before the join line is broadcast, in join order, to
        // everyone online including Bob.
        assertEquals(Arrays.asList(
                "[Bob] §8=====================================================",
                "[Bob]                §aWillkommen, §cBob",
                "[Bob] §8=====================================================",
                "[Alice] §8[§a+§8] §aBob",
                "[Bob] §8[§a+§8] §aBob"), printed());
    }

    @Test
    void quitTellsThoseStillOnline() throws Exception {
        console("join Alice", "join Bob");
        printed();
        console("quit Bob");
        // Bob is removed before the broadcast, so only Alice sees it.
        assertEquals(Arrays.asList("[Alice] §8[§c-§8] §cBob"), printed());
    }

    @ParameterizedTest
    @CsvSource({"Rang, §c§lRang, §cRang Verlosung, §c", "coins, §e§lCoins, §eCoins Verlosung, §e",
            "UPGRADE, §4§lRang Upgrade, §4Rang Upgrade Verlosung, §4"})
    void drawCountsDownAndNamesOneOnlinePlayer(String arg, String name, String title, String colour) throws Exception {
        // op makes every one of Alice's permission checks pass; Bob has none.
        console("join Alice", "join Bob", "op Alice");
        printed();
        console("Alice /event " + arg);
        String announcement = EVENT + "§5§l Alice §7§lhat die " + name + " §7§lVerlosung Gestartet!";
        assertEquals(Arrays.asList("[Alice] " + announcement, "[Bob] " + announcement), printed());

        // 200 ticks are ten seconds at twenty ticks a second.
        tick(200);
        List<String> countdown = printed();
        for (String seconds : new String[] {"10", "5", "3", "2", "1"}) {
            assertTrue(countdown.contains("[Bob] title: " + title + " / §7in §2" + seconds), seconds);
        }
        // Ten lines: one title per listed second for each of the two players.
        assertEquals(10, countdown.size());

        tick(1);
        List<String> draw = printed();
        // Either player can win, so the winner is read from the second line and checked against
        // both names.
        String winner = draw.get(1).substring("[Alice] ".length());
        assertTrue(winner.equals("§8» " + colour + "§l Alice") || winner.equals("§8» " + colour + "§l Bob"), winner);
        assertEquals(Arrays.asList("[Alice] " + EVENT + "§7Dieser Spieler hat Gewonnen§8:", "[Alice] " + winner,
                "[Bob] " + EVENT + "§7Dieser Spieler hat Gewonnen§8:", "[Bob] " + winner), draw);

        tick(100);
        assertEquals(Arrays.asList(), printed());
    }

    @Test
    void dropSendsNoticeToSender() throws Exception {
        console("join Alice", "join Bob", "op Alice");
        printed();
        console("Alice /event Drop");
        assertEquals(Arrays.asList("[Alice] " + EVENT + "§7Dies wird in der Nächsten Version Kommen!"), printed());
    }

    @Test
    void checksRefuseConsoleUnpermittedAndBadArguments() throws Exception {
        console("join Alice", "join Bob", "op Alice");
        printed();
        console("/event Rang");
        // A command that returns false is answered by the server with /event after the plug-in's
        // own message.
        assertEquals(Arrays.asList("§cDieser Befehl darf NUR von Spieler ausgeführt werden.", "/event"), printed());
        console("Bob /event Rang");
        assertEquals(Arrays.asList("[Bob] " + Main.kr, "[Bob] /event"), printed());
        // A missing argument prints the usage with no trailing /event, so the command returned
        // true.
        console("Alice /event");
        assertEquals(Arrays.asList("[Alice] " + EVENT + "§7Benutze §8➤ §b/event §8<§cRang§7, §4Upgrade§7, §eCoins§7, §2Drop§8>"),
                printed());
        console("Alice /event foo");
        // An unknown argument prints nothing, not even after 300 ticks.
        tick(300);
        assertEquals(Arrays.asList(), printed());
    }
}
