package ATNA;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * J13: Configuration > Capteur > Liste des capteurs: un capteur ajouté et renseigné dans JDialogCapteur
 * est écrit dans Capteur.xml par Quitter et relu à l'ouverture suivante
 */
public class CapteurTest {

    private static final Path CAPTEUR = Paths.get("Capteur.xml");
    private byte[] original;

    @Before
    public void garder() throws Exception {
        original = Files.readAllBytes(CAPTEUR);
    }

    @After
    public void remettre() throws Exception {
        Files.write(CAPTEUR, original);
    }

    @Test
    public void capteurAjouteEnregistreEtRelu() throws Exception {
        FramePrincipal fenetre = Essai.demarrer("", "");
        JDialogCapteur dialogue = ouvrir(fenetre);
        Essai.surEDT(() -> {
            assertEquals("<html>unit\u00e9:</html>", ((JLabel) Essai.champ(dialogue, "jLabel2")).getText());
            assertEquals(1, dialogue.ListeCapteur.size());
            Essai.bouton(dialogue.getContentPane(), "Ajouter").doClick();
            saisir(dialogue, "jTextNomCapteur", "T");
            ((JComboBox) Essai.champ(dialogue, "jCBUnite")).setSelectedItem("\u00b0C");
            saisir(dialogue, "jTextSignification", "Temp\u00e9rature");
            saisir(dialogue, "jTextOffset", "-50");
            saisir(dialogue, "jTextPente", "20");
            saisir(dialogue, "jTextAffMin", "0");
            saisir(dialogue, "jTextAffMax", "100");
            ((JCheckBox) Essai.champ(dialogue, "jCBAmplificateur")).doClick();
            ((JComboBox) Essai.champ(dialogue, "jCBVoie")).setSelectedIndex(3);
            //l'aide est tapée au clavier: le texte gardé comprend la dernière touche
            JTextArea aide = (JTextArea) Essai.champ(dialogue, "jTextAide");
            for (char c : "aide".toCharArray()) {
                int code = KeyEvent.getExtendedKeyCodeForChar(c);
                aide.dispatchEvent(new KeyEvent(aide, KeyEvent.KEY_PRESSED, 0, 0, code, c));
                aide.dispatchEvent(new KeyEvent(aide, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
                aide.dispatchEvent(new KeyEvent(aide, KeyEvent.KEY_RELEASED, 0, 0, code, c));
            }
            Essai.bouton(dialogue.getContentPane(), "Quitter").doClick();
        });
        assertTrue(new String(Files.readAllBytes(CAPTEUR), "UTF-8").contains(">T</nom>"));

        JDialogCapteur relu = ouvrir(fenetre);
        Essai.surEDT(() -> {
            JList liste = (JList) Essai.champ(relu, "jListeCapteur");
            assertEquals(2, liste.getModel().getSize());
            assertEquals("T:Temp\u00e9rature", liste.getModel().getElementAt(1));
            liste.setSelectedIndex(1);
            assertEquals("T", ((JTextField) Essai.champ(relu, "jTextNomCapteur")).getText());
            ClassCapteurGTS capteur = relu.ListeCapteur.get(1);
            assertEquals("\u00b0C", capteur.getUnite());
            assertEquals(2, capteur.getid());
            assertEquals(-50.0, capteur.getOffset(), 0);
            assertEquals(20.0, capteur.getPente(), 0);
            assertEquals("100", capteur.getAffMax());
            assertTrue(capteur.isAmplificateur());
            assertEquals(3, capteur.getNroVoie());
            assertEquals("aide", capteur.getAide());
            //le premier capteur n'a pas changé
            assertEquals("Voltm\u00e8tre", relu.ListeCapteur.get(0).getNom());
            relu.dispose();
        });
    }

    /** Configuration > Capteur > Liste des capteurs: la boîte modale ouverte, capteurs lus */
    private static JDialogCapteur ouvrir(FramePrincipal fenetre) throws Exception {
        Essai.cliquer(fenetre, "Liste des capteurs");
        return Essai.attendreFenetre(JDialogCapteur.class);
    }

    /** texte tapé dans le champ puis Entrée */
    private static void saisir(JDialogCapteur dialogue, String nom, String texte) {
        JTextField champ = (JTextField) Essai.champ(dialogue, nom);
        champ.setText(texte);
        champ.postActionEvent();
    }
}
