package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.usb.UsbInterface;

import org.junit.Test;

/**
 * Fichier > Quitter, le bouton Quitter de la barre d'outils et la fermeture de la fenêtre
 * terminent le programme après avoir libéré le boîtier USB. Ces sorties appellent System.exit:
 * chacune est jouée dans une JVM fille (main ci-dessous), pas dans celle des essais.
 */
public class QuitterTest {

    @Test
    public void chaqueSortieTermineEtLibereLeGTI2() throws Exception {
        String classes = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        for (String sortie : new String[] {"menu", "barre", "fenetre"}) {
            File journal = File.createTempFile("quitter", ".txt");
            journal.deleteOnExit();
            Process programme = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes,
                    QuitterTest.class.getName(), sortie).redirectErrorStream(true).redirectOutput(journal).start();
            assertTrue(sortie + ": le programme ne s'est pas terminé", programme.waitFor(90, TimeUnit.SECONDS));
            String texte = new String(Files.readAllBytes(journal.toPath()), "UTF-8");
            assertEquals(sortie + "\n" + texte, 0, programme.exitValue());
            assertTrue(sortie + "\n" + texte, texte.contains("GTI2 reclame au depart: true"));
            assertTrue(sortie + "\n" + texte, texte.contains("GTI2 reclame a la sortie: false"));
        }
    }

    /** JVM fille: démarre avec un GTI 2 simulé, puis quitte par la sortie donnée */
    public static void main(String[] args) throws Exception {
        FramePrincipal fenetre = Essai.demarrer("", "GTI2");
        Essai.attendreFichier(0);
        Field champ = ClassOrphyGTI2.class.getDeclaredField("interfaceEnCours");
        champ.setAccessible(true);
        UsbInterface usb = (UsbInterface) champ.get(fenetre.ListeInterface.getlisteGTI2().get(0));
        System.out.println("GTI2 reclame au depart: " + usb.isClaimed());
        Runtime.getRuntime().addShutdownHook(new Thread(() ->
                System.out.println("GTI2 reclame a la sortie: " + usb.isClaimed())));
        Field quitter = FramePrincipal.class.getDeclaredField("jQuitter");
        quitter.setAccessible(true);
        switch (args[0]) {
            case "menu":
                Essai.cliquer(fenetre, "Quitter");
                break;
            case "barre":
                Essai.surEDT(((JButton) quitter.get(fenetre))::doClick);
                break;
            default:
                Essai.surEDT(() -> fenetre.dispatchEvent(new WindowEvent(fenetre, WindowEvent.WINDOW_CLOSING)));
        }
        Thread.sleep(60000);
        System.exit(2);
    }
}
