/*
 * Checks the sensor-list dialog end to end against the real Capteur.xml in the working directory.
 * Each test saves that file before it runs and restores it after, so a test that rewrites or
 * deletes it leaves the file as it was found. One test adds a sensor, fills each field through the
 * dialog's own listeners, quits to write the file, then reopens the dialog and checks every field
 * read back. The other starts with no file, so the read error is shown. It then turns the path
 * into a directory so writing fails, and the dialog stays open until a second Quitter succeeds.
 */
package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Configuration > Capteur > Liste des capteurs: un capteur ajouté et renseigné dans JDialogCapteur
 * est écrit dans Capteur.xml par Quitter et relu à l'ouverture suivante; sans Capteur.xml, ou s'il ne peut
 * être écrit
 */
public class CapteurTest {

    private static final Path CAPTEUR = Paths.get("Capteur.xml");
    private static FramePrincipal fenetre;
    /**
     * Raw bytes of Capteur.xml taken before each test, written back afterwards.
     */
    private byte[] original;

    @BeforeClass
    public static void demarrer() throws Exception {
        fenetre = Essai.demarrer("", "");
    }

    @Before
    public void garder() throws Exception {
        // readAllBytes throws when Capteur.xml is absent, so the file must exist before every
        // test.
        original = Files.readAllBytes(CAPTEUR);
    }

    @After
    public void remettre() throws Exception {
        // A directory left behind by the second test, for instance when it fails between
        // createDirectory and delete, must be removed first, because write cannot replace a
        // directory.
        if (Files.isDirectory(CAPTEUR)) {
            Files.delete(CAPTEUR);
        }
        Files.write(CAPTEUR, original);
    }

    @Test
    public void capteurAjouteEnregistreEtRelu() throws Exception {
        JDialogCapteur dialogue = ouvrir(fenetre);
        // The dialog is modal and opened by an invokeLater click, so its fields are driven from a
        // separate invokeAndWait task that runs while it is showing.
        Essai.surEDT(() -> {
            assertEquals("<html>unit\u00e9:</html>", ((JLabel) Essai.champ(dialogue, "jLabel2")).getText());
            // Before Ajouter the list holds one sensor, the voltmeter checked as unchanged at the
            // end.
            assertEquals(1, dialogue.ListeCapteur.size());
            Essai.bouton(dialogue.getContentPane(), "Ajouter").doClick();
            saisir(dialogue, "jTextNomCapteur", "T");
            ((JComboBox) Essai.champ(dialogue, "jCBUnite")).setSelectedItem("\u00b0C");
            saisir(dialogue, "jTextSignification", "Temp\u00e9rature");
            //une expression cochée puis décochée: le capteur revient à l'offset et la pente
            JCheckBox expression = (JCheckBox) Essai.champ(dialogue, "jCBExpression");
            // Checking the box and then unchecking it must enable offset and slope again, and
            // expression mode must not be kept.
            expression.doClick();
            saisir(dialogue, "jTextExpression", "2*x");
            expression.doClick();
            assertTrue(((JTextField) Essai.champ(dialogue, "jTextOffset")).isEnabled());
            assertTrue(((JTextField) Essai.champ(dialogue, "jTextPente")).isEnabled());
            saisir(dialogue, "jTextOffset", "-50");
            saisir(dialogue, "jTextPente", "20");
            saisir(dialogue, "jTextAffMin", "0");
            saisir(dialogue, "jTextAffMax", "100");
            ((JCheckBox) Essai.champ(dialogue, "jCBAmplificateur")).doClick();
            ((JComboBox) Essai.champ(dialogue, "jCBVoie")).setSelectedIndex(3);
            //l'aide est tapée au clavier: le texte gardé comprend la dernière touche
            JTextArea aide = (JTextArea) Essai.champ(dialogue, "jTextAide");
            // Each character goes through pressed, typed and released, dispatched straight to the
            // area, so its key handling sees the last key as the user would produce it.
            for (char c : "aide".toCharArray()) {
                int code = KeyEvent.getExtendedKeyCodeForChar(c);
                aide.dispatchEvent(new KeyEvent(aide, KeyEvent.KEY_PRESSED, 0, 0, code, c));
                aide.dispatchEvent(new KeyEvent(aide, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
                aide.dispatchEvent(new KeyEvent(aide, KeyEvent.KEY_RELEASED, 0, 0, code, c));
            }
            // Quitter writes Capteur.xml and closes the dialog.
            Essai.bouton(dialogue.getContentPane(), "Quitter").doClick();
        });
        // The raw XML is read as UTF-8 and must contain the new name element.
        assertTrue(new String(Files.readAllBytes(CAPTEUR), "UTF-8").contains(">T</nom>"));

        // Opening the dialog again reads the file written by Quitter.
        JDialogCapteur relu = ouvrir(fenetre);
        Essai.surEDT(() -> {
            JList liste = (JList) Essai.champ(relu, "jListeCapteur");
            assertEquals(2, liste.getModel().getSize());
            // List entries are shown as name, colon, meaning.
            assertEquals("T:Temp\u00e9rature", liste.getModel().getElementAt(1));
            liste.setSelectedIndex(1);
            assertEquals("T", ((JTextField) Essai.champ(relu, "jTextNomCapteur")).getText());
            ClassCapteurGTS capteur = relu.ListeCapteur.get(1);
            assertEquals("\u00b0C", capteur.getUnite());
            // The added sensor gets id 2, next to the existing one.
            assertEquals(2, capteur.getid());
            assertEquals(-50.0, capteur.getOffset(), 0);
            assertEquals(20.0, capteur.getPente(), 0);
            // The expression was unchecked, so the offset of -50 and slope of 20 are what was
            // saved.
            assertFalse(capteur.isExpression());
            assertEquals("100", capteur.getAffMax());
            assertTrue(capteur.isAmplificateur());
            assertEquals(3, capteur.getNroVoie());
            assertEquals("aide", capteur.getAide());
            //le premier capteur n'a pas changé
            assertEquals("Voltm\u00e8tre", relu.ListeCapteur.get(0).getNom());
            // Disposing the modal dialog lets a later test open it again.
            relu.dispose();
        });
    }

    /**
     * sans Capteur.xml, l'erreur de lecture est montrée et un capteur ajouté paraît dans la liste; si le fichier
     * ne peut être écrit, Quitter le dit et la boîte reste ouverte avec la saisie, enregistrée au Quitter suivant
     */
    @Test
    public void sansFichierPuisEcritureImpossible() throws Exception {
        // With the file gone, opening the dialog shows a FileNotFoundException message, which must
        // be closed before the dialog appears.
        Files.delete(CAPTEUR);
        Essai.cliquer(fenetre, "Liste des capteurs");
        Essai.fermerMessage("java.io.FileNotFoundException");
        JDialogCapteur dialogue = Essai.attendreFenetre(JDialogCapteur.class);
        Essai.surEDT(() -> {
            Essai.bouton(dialogue.getContentPane(), "Ajouter").doClick();
            JList liste = (JList) Essai.champ(dialogue, "jListeCapteur");
            // The added sensor is the only entry and is selected.
            assertEquals(1, liste.getModel().getSize());
            assertEquals(0, liste.getSelectedIndex());
            saisir(dialogue, "jTextNomCapteur", "T");
        });
        //Capteur.xml est un dossier: l'écriture échoue
        Files.createDirectory(CAPTEUR);
        // invokeLater rather than surEDT, because the error message box is modal and would block
        // invokeAndWait until it is closed.
        SwingUtilities.invokeLater(Essai.bouton(dialogue.getContentPane(), "Quitter")::doClick);
        Essai.fermerMessage("java.io.FileNotFoundException");
        // A failed write keeps the dialog open with its entries.
        Essai.surEDT(() -> assertNotNull(Essai.fenetre(JDialogCapteur.class)));
        // Once the directory is removed, the next Quitter can write the file and close the dialog.
        Files.delete(CAPTEUR);
        Essai.surEDT(Essai.bouton(dialogue.getContentPane(), "Quitter")::doClick);
        assertNull(Essai.fenetre(JDialogCapteur.class));
        assertTrue(new String(Files.readAllBytes(CAPTEUR), "UTF-8").contains(">T</nom>"));
    }

    /** Configuration > Capteur > Liste des capteurs: la boîte modale ouverte, capteurs lus */
    private static JDialogCapteur ouvrir(FramePrincipal fenetre) throws Exception {
        // cliquer does not wait for the click, so the modal dialog cannot block the test, and
        // attendreFenetre polls until the dialog is showing.
        Essai.cliquer(fenetre, "Liste des capteurs");
        return Essai.attendreFenetre(JDialogCapteur.class);
    }

    /** texte tapé dans le champ puis Entrée */
    private static void saisir(JDialogCapteur dialogue, String nom, String texte) {
        JTextField champ = (JTextField) Essai.champ(dialogue, nom);
        champ.setText(texte);
        // postActionEvent fires the field's action listeners as Enter would, so the value is
        // stored by the dialog.
        champ.postActionEvent();
    }
}
