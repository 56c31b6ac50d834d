/*
 * Starts the main window once with the default simulated boxes and checks, step by step, the
 * inputs of the file opened at start, live readings, one measurement, the optical fork, a new
 * search for interfaces, the GTI test dialog and a second file. Tests run in name order, a_ to f_,
 * and share the window and the file at index 0. Each step therefore depends on the state left by
 * the earlier ones: c_ removes the fork it added, and d_ closes file 0 so that a new file opens in
 * its place. Expected readings are computed with Signal at the time of the check and compared
 * within a tolerance.
 */
package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.MeterPlot;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import boitiers.Signal;
import net.infonode.tabbedpanel.titledtab.TitledTab;

/**
 * Démarrage, recherche des interfaces, nouveau fichier, valeurs en direct, fourche optique et dialogue
 * de test avec les boîtiers simulés par défaut: boîtier de test GTI, GTS 2 avec un
 * module sur la prise A, µOrphy avec une capsule sur l'entrée 0, GTI 2 USB avec un module sur la prise 1
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InterfaceTest {
    private static FramePrincipal fenetre;

    @BeforeClass
    public static void demarrage() throws Exception {
        fenetre = Essai.demarrer("GTI,GTS2,uORPHY", "GTI2");
        // Start-up waits until the file at index 0 exists, since every test uses it.
        Essai.attendreFichier(0);
    }

    private static ClassFenetreFichierATNA fichier() {
        // Read again on each call because d_ replaces the file at index 0.
        return FramePrincipal.GestionBureaux.get(0);
    }

    /** entrées du fichier: module du GTS 2 (°C), capsule du µOrphy (V), module du GTI 2 (lx) */
    private static void verifierEntrees(ClassFenetreFichierATNA fichier) {
        assertEquals(3, fichier.getTableauEntreeAnalogique().size());
        String[] noms = {"EAD0(°C)", "U(V)", "EAD1(lx)"};
        // Expected channel numbers of the three inputs, in the same order as noms.
        int[] voies = {10, 0, 9};
        for (int i = 0; i < 3; i++) {
            ClassEntreeAnalogique ea = fichier.getTableauEntreeAnalogique().get(i);
            assertEquals(noms[i], ea.getNomUniteVariable());
            assertEquals(voies[i], ea.getNroVoie());
            // Each input has a column in the first page and is the i-th input label of the table.
            assertTrue(fichier.getFrameTableau().getPanelTableau(0).getModeleTableau().findColumn(noms[i]) >= 0);
            assertEquals(i, fichier.getFrameTableau().getIndexEntree(ea));
        }
    }

    /** valeur affichée dans le label n° index du tableau */
    private static double valeurLabel(ClassFenetreFichierATNA fichier, int index) {
        String texte = fichier.getFrameTableau().getListeLabelVoie().get(index).getText();
        // Takes the text after the first ':', trims it and parses the first space-separated word,
        // so "U: 1.25 V" gives 1.25; parseDouble needs a point decimal.
        return Double.parseDouble(texte.substring(texte.indexOf(':') + 1).trim().split(" ")[0]);
    }

    /** les labels passent de " 0.00" aux valeurs lues, décodées à moins de 3 s près (moins de 0,07 V/s) */
    private static void verifierLabels(ClassFenetreFichierATNA fichier) throws Exception {
        // Waits until the third label shows something other than the initial 0.00.
        Essai.attendre(() -> !fichier.getFrameTableau().getListeLabelVoie().get(2).getText().contains(": 0.00"), 20000);
        Thread.sleep(2500);
        double t = Signal.maintenant();
        // The tolerance 0.2 is scaled by the same factor as the expected value of each input.
        assertEquals(14 * Signal.tension(10, t), valeurLabel(fichier, 0), 14 * 0.2);
        assertEquals(Signal.tension(0, t), valeurLabel(fichier, 1), 0.2);
        assertEquals(100 * Signal.tension(9, t), valeurLabel(fichier, 2), 100 * 0.2);
    }

    @Test
    public void a_demarrageEtNouveauFichier() throws Exception {
        assertEquals(1, fenetre.ListeInterface.getlisteGTS2s().size());
        // The GTS 2 and the portable box are found on these two ports.
        assertEquals("/dev/ttyS1", fenetre.ListeInterface.getGTS2s(0).getNroPort());
        assertEquals(1, fenetre.ListeInterface.getlistePortable2().size());
        assertEquals("/dev/ttyS2", fenetre.ListeInterface.getPortable2(0).getNroPort());
        assertEquals(1, fenetre.ListeInterface.getlisteGTI2().size());
        verifierEntrees(fichier());
        assertEquals(4, fichier().getFenetreListeVariable().jTableVarExp.getRowCount());
        assertEquals(3, fichier().getFenetreParaGTS().jToolBarInterface.getComponentCount());
        assertEquals(1, fichier().getFenetreParaGTS().jPanelCapsule.getComponentCount());
    }

    @Test
    public void b_valeursDirectesEtAcquisitionDesMesures() throws Exception {
        verifierLabels(fichier());

        // The acquisition button is found by its HTML label text.
        AbstractButton acquisition = Essai.bouton(fichier().getFrameTableau().getContentPane(), "<html>Acquisition<br> des mesures</html>");
        Essai.surEDT(acquisition::doClick);
        ClassTableauVariable modele = fichier().getFrameTableau().getPanelTableau(0).getModeleTableau();
        double t2 = Signal.maintenant();
        // After one acquisition, row 0 of U(V) holds a reading close to the signal at click time.
        assertEquals(Signal.tension(0, t2), Double.parseDouble(modele.getValueAt(0, modele.findColumn("U(V)")).toString()), 0.2);
        ClassVariable temperature = fichier().getTableauEntreeAnalogique().get(0).getVarEA();
        // The temperature input's variable holds exactly one value on page 0.
        assertEquals(1, temperature.getNbreValeur(0));
        assertEquals(14 * Signal.tension(10, t2), temperature.getValeur(0, 0), 14 * 0.2);
    }

    @Test
    public void c_fourcheOptique() throws Exception {
        Essai.cliquer(fenetre, "Fourche optique");
        // The wait ends once a view beyond the first four is added; the fork panel is taken as the
        // last view.
        Essai.attendre(() -> fichier().getListeVue().getViewCount() > 4, 10000);
        Component vue = fichier().getListeVue().getViewAtIndex(fichier().getListeVue().getViewCount() - 1).getComponent();
        Essai.surEDT(Essai.bouton((Container) vue, "Ajouter la fourche")::doClick);
        // After the click, the fork is the first digital input of the GTS 2.
        ClassEntreeAnalogique fourche = fenetre.ListeInterface.getGTS2s(0).getlisteEB().get(0);
        // The fork gets index 3, after the three analog inputs.
        assertEquals(3, fichier().getFrameTableau().getIndexEntree(fourche));
        assertTrue(fichier().getInterfaceVariable().getTabVariable().contains(fourche.getVarEA()));
        //l'état lu remplace l'affichage initial "EB0: 0"
        JLabel label = fichier().getFrameTableau().getListeLabelVoie().get(3);
        // The pattern accepts state 0 or 1, with no space after the colon.
        Essai.attendre(() -> label.getText().matches("EB0:[01]"), 20000);
        //la fourche retirée du fichier emporte son label, ceux des entrées analogiques restent
        FrameTableur tableur = fichier().getFrameTableau();
        JLabel labelEAD1 = tableur.getListeLabelVoie().get(2);
        Essai.surEDT(() -> {
            // The table thread is stopped before the input lists change and is restarted only
            // after all removals are done.
            tableur.stop();
            fichier().removeEB(fourche, 0);
            fichier().getInterfaceVariable().removeElementTabVariable(fourche.getVarEA());
            fenetre.ListeInterface.getGTS2s(0).getlisteEB().remove(fourche);
            tableur.runThread();
        });
        assertEquals(3, tableur.getListeLabelVoie().size());
        // The EAD1 label is the same object, so only the fork's label was taken out, leaving that
        // label without a parent.
        assertSame(labelEAD1, tableur.getListeLabelVoie().get(2));
        assertNull(label.getParent());
        // Once the input is no longer in the file, its index is -1.
        assertEquals(-1, tableur.getIndexEntree(fourche));
    }

    @Test
    public void d_rechercheDesInterfaces() throws Exception {
        AbstractButton recherche = Essai.bouton(fenetre.getContentPane(), "recherche des interfaces Orphy");
        Essai.surEDT(recherche::doClick);
        //les interfaces déjà connues ne sont pas ajoutées une seconde fois
        assertEquals(3, fenetre.ListeInterface.size());
        assertTrue(Essai.bouton(fenetre.getContentPane(), "configuration interface").isEnabled());
        //fermeture du fichier puis nouvelle recherche: un fichier s'ouvre seul
        Essai.surEDT(((AbstractButton) ((TitledTab) FramePrincipal.jTabFichier.getSelectedTab()).getHighlightedStateTitleComponent())::doClick);
        assertEquals(0, FramePrincipal.GestionBureaux.getSize());
        Essai.surEDT(recherche::doClick);
        // With no file open, the search opens one by itself, with the same three inputs.
        verifierEntrees(Essai.attendreFichier(0));
        assertEquals(3, fenetre.ListeInterface.size());
    }

    @Test
    public void e_dialogueDeTest() throws Exception {
        Essai.cliquer(fenetre, "Test GTI");
        DialogTest dialogue = Essai.attendreFenetre(DialogTest.class);
        MeterPlot aiguille = (MeterPlot) Essai.composant(dialogue, ChartPanel.class, 0).getChart().getPlot();
        for (String mode : new String[]{"<html><center>Envoyer en <br>mode <b>texte</b></center></html>",
                "<html><center>Envoyer en<br> mode <b>rapide</b></center></html>"}) {
            // R.A.Z. resets the needle to exactly 0 before each send mode, so the next reading
            // proves that this mode delivered a value.
            Essai.surEDT(Essai.bouton(dialogue, "<html><center><b>R.A.Z.</b><br> (affichage)</center></html>")::doClick);
            assertEquals(0, aiguille.getDataset().getValue().doubleValue(), 0);
            Essai.surEDT(Essai.bouton(dialogue, mode)::doClick);
            // The tolerance here is 0.01, tighter than the 0.2 used for the labels.
            assertEquals(Signal.tension(0, Signal.maintenant()), aiguille.getDataset().getValue().doubleValue(), 0.01);
        }
        //version: les trois lignes du boîtier dans un message
        SwingUtilities.invokeLater(Essai.bouton(dialogue, "<html><center><b>Version</b><br>Orphy GTI</center></html> ")::doClick);
        Essai.attendre(() -> Essai.message("") != null, 10000);
        JOptionPane message = Essai.message("");
        // The message has three lines separated by \n, and its text starts with GTI.
        assertEquals(3, message.getMessage().toString().split("\n").length);
        assertTrue(message.getMessage().toString().startsWith("GTI"));
        // Setting the option value closes the message before the dialog is quit.
        Essai.surEDT(() -> message.setValue(JOptionPane.OK_OPTION));
        Essai.surEDT(Essai.bouton(dialogue, "Quitter")::doClick);
    }

    /** Nouveau pendant que la thread tableur du premier fichier interroge les boîtiers */
    @Test
    public void f_nouveauFichierPendantLeSuivi() throws Exception {
        // The first file's table thread must be running, so Nouveau happens while it polls the
        // boxes.
        Essai.attendre(() -> fichier().getFrameTableau().getThTableur().isAlive(), 10000);
        Essai.cliquer(fenetre, "Nouveau");
        // The second file, at index 1, must get the same three inputs and its own live readings.
        ClassFenetreFichierATNA second = Essai.attendreFichier(1);
        verifierEntrees(second);
        verifierLabels(second);
    }
}
