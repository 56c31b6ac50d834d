/*
 * Checks how the program reports the version number published by an update server. The class setup
 * saves ATNA.ini, writes VersionLogiciel.xml into a temporary folder served by a python3
 * http.server child process on a free local port, points URL_Version at that server, then starts
 * the main window and keeps the startup message that mentions "la dernière version". All tests
 * share the window, the server process, its log and the served file, which servir rewrites before
 * each check. Teardown stops the server and writes the saved ini bytes back.
 */
package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * La version du serveur de mises à jour (ici python3 -m http.server sur un port libre, clé
 * URL_Version d'ATNA.ini) est annoncée au démarrage quand elle est plus récente, et par Option > Mis à jour
 */
public class MiseAJourTest {

    private static final Path INI = Paths.get("ATNA.ini");
    /**
     * Bytes of ATNA.ini before the URL_Version edit. arreter restores them, because the edited
     * address points at a server that exists only during this class.
     */
    private static byte[] original;
    private static Path dossier;
    /**
     * Log of the server process. requetes counts the requests in it, so a test can tell that a
     * check ran even when no message appears.
     */
    private static File journal;
    private static Process serveur;
    private static FramePrincipal fenetre;
    /**
     * Captured during setup and checked later in versionDuServeurAnnoncee. Closing the message at
     * startup also keeps it from being found by later message lookups.
     */
    private static String annonceDemarrage;

    @BeforeClass
    public static void demarrer() throws Exception {
        original = Files.readAllBytes(INI);
        dossier = Files.createTempDirectory("serveur");
        servir("0.7.0");
        int port;
        // Port 0 makes the system choose a free port. The socket is closed at once so the python
        // server can bind that number.
        try (ServerSocket libre = new ServerSocket(0)) {
            port = libre.getLocalPort();
        }
        journal = new File(dossier.toFile(), "journal.txt");
        // http.server writes its request log to stderr, so stderr is merged into the journal file,
        // where each request shows up as a "GET /" line.
        serveur = new ProcessBuilder("python3", "-m", "http.server", Integer.toString(port), "--bind", "127.0.0.1",
                "--directory", dossier.toString()).redirectErrorStream(true).redirectOutput(journal).start();
        final int p = port;
        // The child process starts asynchronously. The probe keeps trying a TCP connection, with
        // 10000 passed as the limit, so the window never fetches before the port is listening.
        Essai.attendre(() -> {
            try (Socket s = new Socket("127.0.0.1", p)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        }, 10000);
        // The whole file is loaded, edited and stored so that other keys survive. store rewrites
        // it in plain Properties form, which is why teardown restores the raw bytes.
        Properties ini = new Properties();
        try (FileInputStream lu = new FileInputStream("ATNA.ini")) {
            ini.load(lu);
        }
        ini.setProperty("URL_Version", "http://127.0.0.1:" + port + "/VersionLogiciel.xml");
        try (FileOutputStream ecrit = new FileOutputStream("ATNA.ini")) {
            ini.store(ecrit, null);
        }
        fenetre = Essai.demarrer("", "");
        annonceDemarrage = Essai.fermerMessage("la derni\u00e8re version");
    }

    @AfterClass
    public static void arreter() throws Exception {
        serveur.destroy();
        Files.write(INI, original);
    }

    @Test
    public void versionDuServeurAnnoncee() throws Exception {
        assertTrue(annonceDemarrage, annonceDemarrage.contains("disponible est: 0.7.0"));
        assertTrue(annonceDemarrage, annonceDemarrage.contains("actuelle est: 0.6.0.2"));
        // The other test may already have changed or deleted the file, and JUnit 4 does not
        // promise any order between test methods.
        servir("0.7.0");
        Essai.cliquer(fenetre, "Mis \u00e0 jour");
        assertTrue(Essai.fermerMessage("la derni\u00e8re version").contains("disponible est: 0.7.0"));
    }

    /**
     * au démarrage, seule une version plus récente sur les trois premiers champs est annoncée (même sans
     * chiffre 0); sans fichier sur le serveur, Mis à jour le dit
     */
    @Test
    public void seuleUneVersionPlusRecenteEstAnnoncee() throws Exception {
        // The startup check is private, so it is reached through reflection and can be rerun
        // without a restart.
        Method recherche = FramePrincipal.class.getDeclaredMethod("rechercheAutoNelleVersion");
        recherche.setAccessible(true);
        for (String version : new String[] {"0.6.0", "0.5.15"}) {
            servir(version);
            // The count is taken before the call, so the wait ends only on a request made by this
            // call.
            int requetes = requetes();
            recherche.invoke(fenetre);
            Essai.attendre(() -> requetes() > requetes, 10000);
        }
        servir("1.1.1");
        recherche.invoke(fenetre);
        assertTrue(Essai.fermerMessage("la derni\u00e8re version").contains("disponible est: 1.1.1"));
        // If 0.6.0 or 0.5.15 had opened a message, one would still be open after 1.1.1's message
        // was closed.
        assertFalse(messageAffiche("la derni\u00e8re version"));

        // With the file gone, the server answers with an error status, and the menu action is
        // expected to report a download or processing error.
        Files.delete(dossier.resolve("VersionLogiciel.xml"));
        Essai.cliquer(fenetre, "Mis \u00e0 jour");
        assertEquals("Erreur lors du t\u00e9l\u00e9chargement\n ou lors du traitement du fichier", Essai.fermerMessage("Erreur"));
    }

    private static void servir(String version) throws Exception {
        // Minimal document: one logiciel element whose version attribute carries the served
        // version.
        Files.write(dossier.resolve("VersionLogiciel.xml"), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<versions><logiciel version=\"" + version + "\">ATNA</logiciel></versions>\n").getBytes("UTF-8"));
    }

    /** requêtes reçues par le serveur (une ligne "GET" chacune dans son journal) */
    private static int requetes() {
        try {
            // Each request served adds a line containing "GET /". A log that is missing or
            // unreadable counts as 0.
            return (int) Files.readAllLines(journal.toPath()).stream().filter(l -> l.contains("GET /")).count();
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean messageAffiche(String debut) throws Exception {
        // A one-element array lets the lambda set the result. The lookup runs on the event thread
        // through Essai.surEDT.
        final boolean[] affiche = new boolean[1];
        Essai.surEDT(() -> affiche[0] = Essai.message(debut) != null);
        return affiche[0];
    }
}
