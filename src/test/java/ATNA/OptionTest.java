/*
 * Exercises the Option menu's look-and-feel dialog, the About dialog, and the startup path when
 * ATNA.ini is missing. One main window is started for the whole class. Each test starts from the
 * ini bytes saved in garder and gets them back in remettre, because every test rewrites or deletes
 * the file. demarrage repeats what startup does with the file, reading the configuration and then
 * installing the look and feel, and returns the look UIManager ends up with, so a test can check
 * what the next launch would apply. lire parses either the current file or saved bytes.
 */
package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Option > LAF (JDialogOption, ATNA.ini, ClassConfiguration), Option > A propos, et le fichier de
 * configuration absent
 */
public class OptionTest {

    private static final Path INI = Paths.get("ATNA.ini");
    private static FramePrincipal fenetre;
    private byte[] original;

    @BeforeClass
    public static void demarrer() throws Exception {
        fenetre = Essai.demarrer("", "");
    }

    @Before
    public void garder() throws Exception {
        original = Files.readAllBytes(INI);
    }

    @After
    public void remettre() throws Exception {
        Files.write(INI, original);
    }

    /** le choix validé est écrit dans ATNA.ini et appliqué au démarrage suivant; de même pour chaque look listé */
    @Test
    public void lookChoisiEnregistreEtApplique() throws Exception {
        Essai.cliquer(fenetre, "LAF");
        JDialogOption dialogue = (JDialogOption) Essai.attendreFenetre(JDialogOption.class);
        // Private dialog fields are reached by name through Essai.champ. The Extra radio button
        // picks the family, then the Nimrod entry is chosen in that family's list.
        Essai.surEDT(() -> {
            ((JRadioButton) Essai.champ(dialogue, "jRBExtra")).doClick();
            ((JComboBox) Essai.champ(dialogue, "jCBExtra")).setSelectedItem("Nimrod");
        });
        // Valider opens a message that must be closed by fermerMessage from the test thread.
        // Queuing the click with invokeLater keeps the test thread free to close it instead of
        // waiting on the event thread.
        javax.swing.SwingUtilities.invokeLater(Essai.bouton(dialogue.getContentPane(), "Valider")::doClick);
        Essai.fermerMessage("Les modifications seront prise");
        Properties ini = lire();
        assertEquals("Extra", ini.getProperty("BASE"));
        // Nimrod is index 2 of the Extra list (0 Kunststoff, 1 Liquid, 2 NimROD, 3 Lipstik),
        // matching the order in attendus below.
        assertEquals("2", ini.getProperty("NRO_BASE"));
        // Saving the choice must leave unrelated keys such as URL_Version as they were.
        assertEquals(lire(original).getProperty("URL_Version"), ini.getProperty("URL_Version"));
        assertEquals("NimROD", demarrage().getName());

        //chaque nom des listes du dialogue, par famille: le look installé (pour Plastic 3D, son thème)
        String[][] attendus = {
            {"Classique", "com.sun.java.swing.plaf.gtk.GTKLookAndFeel", "javax.swing.plaf.metal.MetalLookAndFeel",
                "com.sun.java.swing.plaf.motif.MotifLookAndFeel", "com.sun.java.swing.plaf.windows.WindowsLookAndFeel",
                UIManager.getCrossPlatformLookAndFeelClassName()},
            {"Plastic", "Brown Sugar", "Dark Star", "Desert Bluer", "Experience Blue", "Sky Green", "Sky Krupp"},
            {"Extra", "com.incors.plaf.kunststoff.KunststoffLookAndFeel", "com.birosoft.liquid.LiquidLookAndFeel",
                "com.nilo.plaf.nimrod.NimRODLookAndFeel", "com.lipstikLF.LipstikLookAndFeel"}};
        // A new dialog that is never shown, so its private LAF method can be invoked for each list
        // item without going through Valider and its message.
        JDialogOption options = new JDialogOption(fenetre, true);
        Method choix = JDialogOption.class.getDeclaredMethod("LAF");
        choix.setAccessible(true);
        for (String[] famille : attendus) {
            ((JRadioButton) Essai.champ(options, "jRB" + famille[0])).setSelected(true);
            JComboBox liste = (JComboBox) Essai.champ(options, "jCB" + famille[0]);
            assertEquals(famille[0], famille.length - 1, liste.getItemCount());
            for (int i = 0; i < liste.getItemCount(); i++) {
                liste.setSelectedIndex(i);
                choix.invoke(options);
                // The dialog's FichierConfiguration, as LAF() left it, is stored as ATNA.ini so
                // demarrage reads exactly this choice.
                try (OutputStream ecrit = Files.newOutputStream(INI)) {
                    ((Properties) Essai.champ(options, "FichierConfiguration")).store(ecrit, null);
                }
                // Only Classique entries depend on the JDK. pris tries to install the class: for
                // example, WindowsLookAndFeel fails on Linux.
                boolean present = !famille[0].equals("Classique") || pris(famille[i + 1]);
                // A cross-platform reset is needed for two reasons: pris may have left a look
                // installed, and the else branch expects this look when the chosen one cannot be
                // installed.
                UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
                String obtenu = demarrage().getClass().getName();
                // Every Plastic entry installs Plastic3DLookAndFeel and differs only by theme, so
                // the theme name is what gets compared.
                if (famille[0].equals("Plastic")) {
                    assertEquals(Plastic3DLookAndFeel.class.getName(), obtenu);
                    obtenu = Plastic3DLookAndFeel.getPlasticTheme().getName();
                }
                if (present) {
                    assertEquals(liste.getItemAt(i).toString(), famille[i + 1], obtenu);
                } else {
                    //look absent de ce JDK (Windows sous Linux): celui par défaut reste
                    assertEquals(liste.getItemAt(i).toString(), UIManager.getCrossPlatformLookAndFeelClassName(), obtenu);
                }
            }
        }
        options.dispose();
    }

    /** A propos montre la version et se ferme par Quitter */
    @Test
    public void aProposMontreEtFerme() throws Exception {
        Essai.cliquer(fenetre, "A propos");
        Dialog_APropos apropos = (Dialog_APropos) Essai.attendreFenetre(Dialog_APropos.class);
        // Swing text is read on the event thread.
        Essai.surEDT(() -> assertTrue(((JTextPane) Essai.champ(apropos, "jTexte")).getText().contains(FramePrincipal.NroVersion)));
        Essai.surEDT(Essai.bouton(apropos.getContentPane(), "Quitter")::doClick);
        // A disposed window stops being displayable, so this waits for Quitter to dispose the
        // dialog.
        Essai.attendre(() -> !apropos.isDisplayable(), 5000);
    }

    /** ATNA.ini absent: une erreur le dit, le fichier est recréé avec les valeurs par défaut (Lipstik) */
    @Test
    public void fichierAbsentRecreeParDefaut() throws Exception {
        Files.delete(INI);
        // Configuration runs on its own thread because it shows an error message. The test thread
        // closes that message, then joins.
        Thread lecture = new Thread(() -> new ClassConfiguration().Configuration());
        lecture.start();
        Essai.fermerMessage("Fichier de configuration:  ATNA.ini");
        // The thread being finished after the 5000 ms join shows that Configuration returned once
        // the message was closed.
        lecture.join(5000);
        assertFalse(lecture.isAlive());
        Properties ini = lire();
        assertEquals("Extra", ini.getProperty("BASE"));
        // The recreated defaults are the Extra family at index 3, which is Lipstik in the Extra
        // list above.
        assertEquals("3", ini.getProperty("NRO_BASE"));
        assertEquals("Lipstik", demarrage().getName());
    }

    /** ce que fait le démarrage (FramePrincipal) avec ATNA.ini: lecture puis look and feel */
    private static LookAndFeel demarrage() {
        ClassConfiguration configuration = new ClassConfiguration();
        configuration.Configuration();
        configuration.Initialisation_LAF();
        // Returns whatever look Initialisation_LAF left installed.
        return UIManager.getLookAndFeel();
    }

    /** look and feel que ce JDK sait installer ici */
    private static boolean pris(String classe) {
        try {
            // On success this look stays installed. The caller resets it on the next line.
            UIManager.setLookAndFeel(classe);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Properties lire() throws Exception {
        return lire(Files.readAllBytes(INI));
    }

    private static Properties lire(byte[] contenu) throws Exception {
        Properties ini = new Properties();
        // Properties.load from a byte stream reads ISO-8859-1.
        ini.load(new java.io.ByteArrayInputStream(contenu));
        return ini;
    }
}
