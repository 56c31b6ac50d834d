/*
 * Drives the main window against simulated GTS 2 and GTI 2 boxes to save and reopen data files and
 * configuration files, then checks what comes back. All tests share one static window and the file
 * at index 0, which demarrage sets up once. Because earlier tests may already have added pages,
 * each test counts pages relative to the current count. An opened file is found at the index equal
 * to the number of files open before, and it is closed again through its tab. Uncaught exceptions
 * from any thread are collected, and most tests require that none occurred.
 */
package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import net.infonode.tabbedpanel.titledtab.TitledTab;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Fichier > Enregistrer sous / Ouvrir et Configuration > Enregistrement / Ouverture,
 * avec un GTS 2 et un GTI 2 simulés: le fichier ouvert au démarrage a une entrée par boîtier
 */
public class FichierTest {

    /**
     * Shared by every test of the class and never recreated between them.
     */
    private static FramePrincipal fenetre;
    /**
     * Filled by the default uncaught-exception handler; being static, an error raised during one
     * test also fails the emptiness check of any later test.
     */
    private static final List<Throwable> erreurs = new ArrayList<>();

    @BeforeClass
    public static void demarrage() throws Exception {
        // Installed before start-up so that exceptions on other threads, which JUnit itself would
        // not report, are recorded.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { erreurs.add(e); e.printStackTrace(); });
        fenetre = Essai.demarrer("GTS2", "GTI2");
        ClassFenetreFichierATNA fichier = Essai.attendreFichier(0);
        //une seconde entrée sur le GTS 2, cochée dans les paramètres d'acquisition
        Essai.surEDT(() -> Essai.bouton(fichier.getFenetreParaGTS().getContentPane(), "EA0").doClick());
        // Ticking EA0 on the GTS 2 adds its second input; the wait ends once the file counts three
        // analog inputs.
        Essai.attendre(() -> fichier.getTableauEntreeAnalogique().size() == 3, 10000);
    }

    @Test
    public void enregistrerSousPuisOuvrir() throws Exception {
        ClassFenetreFichierATNA fichier = selection(0);
        // Expected count after one more page, computed before the click because the shared file
        // may already hold pages added by another test.
        int nbrePage = fichier.getTabPage().size() + 1;
        Essai.cliquer(fenetre, "Ajouter une page");
        // Waits for exactly one new page, not for a fixed total.
        Essai.attendre(() -> fichier.getTabPage().size() == nbrePage, 5000);
        //valeurs tapées dans la première et la dernière page (précision d'affichage plus courte que les valeurs)
        Essai.surEDT(() -> {
            ClassTableauVariable page1 = fichier.getFrameTableau().getPanelTableau(0).getModeleTableau();
            // These values have more digits than the display precision; the later exact comparison
            // proves that saving keeps every digit.
            page1.setValueAt("3.14159", 0, page1.findColumn("t(s)"));
            page1.setValueAt("1000.5", 1, page1.findColumn("t(s)"));
            ClassTableauVariable page2 = fichier.getFrameTableau().getPanelTableau(nbrePage - 1).getModeleTableau();
            // A value with a k suffix on the last page, and a value in the input column EAD0(°C)
            // that must come back in that same page after reopening.
            page2.setValueAt("2.5k", 0, page2.findColumn("t(s)"));
            page2.setValueAt("7", 0, page2.findColumn("EAD0(°C)"));
            //commentaire tapé dans le champ affiché au-dessus du tableau de la première page
            Container page1Affichee = (Container) ((TitledTab) fichier.getFrameTableau().jTabPanneau.getTabAt(0)).getContentComponent();
            // The first text field inside the page content is the comment editor; its text must
            // reappear both in the page data and in the editor after opening.
            Essai.composant(page1Affichee, JTextField.class, 0).setText("mesures du matin");
        });
        //courbes du premier graphique: la première en rendu "aire", sur la dernière page
        jInternalFrameGraphique graphe = fichier.getGestionnaireFenetreGraphique().getElementWinChart(0).getFenetreGraphique();
        Essai.surEDT(() -> {
            graphe.jBtnCourbe.doClick();
            // The fifth combo box of the curve dialog is set to index 6, which is read back as
            // renderer 6 after reopening.
            Essai.composant(graphe.getDlgCourbe().getContentPane(), JComboBox.class, 4).setSelectedIndex(6);
            // The page spinner counts from 1, so the value nbrePage is stored as page nbrePage -
            // 1, as asserted after reopening.
            Essai.composant(graphe.getDlgCourbe().getContentPane(), JSpinner.class, 0).setValue(nbrePage);
            Essai.bouton(graphe.getDlgCourbe().getContentPane(), "Ajouter").doClick();
        });
        ClassParametreTemps temps = fenetre.ListeInterface.getlisteOrphy(0).getParametreTemps();
        // Acquisition settings of the first interface are saved with the file; the later change to
        // 5 makes the value 321 read after opening proof that the file restored it.
        temps.setNbreValeur(321);
        temps.setdt(250);
        // A relative path, so the file is written in the working directory.
        File f1 = new File("j10-a.xml");
        Essai.cliquer(fenetre, "Enregistrer sous ...");
        Essai.choisir(f1);
        Essai.attendre(f1::exists, 5000);
        temps.setNbreValeur(5);

        // The opened file takes the next index, equal to the number of files before opening.
        int n = FramePrincipal.GestionBureaux.getSize();
        Essai.cliquer(fenetre, "Ouvrir");
        Essai.choisir(f1);
        ClassFenetreFichierATNA ouvert = Essai.attendreFichier(n);
        //variables et valeurs de chaque page, sans réécriture par le format d'affichage
        assertEquals(fichier.getInterfaceVariable().getNbreVariable(), ouvert.getInterfaceVariable().getNbreVariable());
        for (ClassVariable v : fichier.getInterfaceVariable().getTabVariable()) {
            ClassVariable r = ouvert.getInterfaceVariable().findVariable(v.getNomUniteVariable());
            assertEquals(v.getNomUniteVariable(), r.getNomUniteVariable());
            assertEquals(nbrePage, r.getNbrePage());
            for (int p = 0; p < nbrePage; p++) {
                // Every page's value list must match, not just the count of values.
                assertEquals(v.getValeurs(p), r.getValeurs(p));
            }
        }
        // Delta 0: the value must come back as exactly 3.14159, not rounded to the display
        // precision.
        assertEquals(3.14159, ouvert.getInterfaceVariable().findVariable("t(s)").getValeur(0, 0), 0);
        assertEquals("mesures du matin", ouvert.getTabPage().get(0).getCommentaire());
        // The comment is checked both in the page data and in the editor shown above the table.
        assertEquals("mesures du matin", ouvert.getFrameTableau().getPanelTableau(0).getEditeurCommentaire().getText());
        //les valeurs d'une entrée vont à la variable de l'entrée, retrouvée par son nom
        assertSame(ouvert.getTableauEntreeAnalogique().get(0).getVarEA(), ouvert.getInterfaceVariable().findVariable("EAD0(°C)"));
        //la dernière page a son onglet, avec ses valeurs
        ClassTableauVariable page2 = ouvert.getFrameTableau().getPanelTableau(nbrePage - 1).getModeleTableau();
        // The page list and the tab pane must both count every page, including the added last one.
        assertEquals(nbrePage, ouvert.getTabPage().size());
        assertEquals(nbrePage, ouvert.getFrameTableau().jTabPanneau.getTabCount());
        // The text "7" typed before saving is shown again in the EAD0(°C) column of the last page.
        assertEquals("7", page2.getValueAt(0, page2.findColumn("EAD0(°C)")));
        //entrées de chaque boîtier, dans l'ordre des libellés du tableau
        assertEquals(3, ouvert.getTableauEntreeAnalogique().size());
        for (int i = 0; i < 3; i++) {
            // Inputs keep their order: input i is at index i among the table's input labels.
            assertEquals(i, ouvert.getFrameTableau().getIndexEntree(ouvert.getTableauEntreeAnalogique().get(i)));
        }
        // Opening wrote the saved 321 back into the live interface, replacing the 5 set after
        // saving.
        assertEquals(321, fenetre.ListeInterface.getlisteOrphy(0).getParametreTemps().getNbreValeur());
        //graphique: courbe et rendu, onglets du dialogue des courbes
        SousPlot plot = ouvert.getGestionnaireFenetreGraphique().getElementWinChart(0).getFenetreGraphique().getListePlot().get(0);
        // Renderer index 6, chosen in the dialog before saving, survives the round trip.
        assertEquals(6, plot.getListeSerie(0).getRenderer());
        assertEquals(nbrePage - 1, plot.getListeSerie(0).getPage());
        jInternalFrameGraphique grapheOuvert = ouvert.getGestionnaireFenetreGraphique().getElementWinChart(0).getFenetreGraphique();
        Essai.surEDT(() -> grapheOuvert.jBtnCourbe.doClick());
        // Two tabs, one per curve: the one drawn by the curve button and the one added with
        // Ajouter.
        assertEquals(2, Essai.composant(grapheOuvert.getDlgCourbe().getContentPane(), JTabbedPane.class, 0).getTabCount());
        // The dialog shows the restored renderer of the selected curve.
        assertEquals(6, Essai.composant(grapheOuvert.getDlgCourbe().getContentPane(), JComboBox.class, 4).getSelectedIndex());

        //le fichier ouvert s'enregistre à nouveau, à l'identique
        File f2 = new File("j10-b.xml");
        Essai.cliquer(fenetre, "Enregistrer sous ...");
        Essai.choisir(f2);
        Essai.attendre(f2::exists, 5000);
        // VARIABLE elements are compared as serialized texts by count and inclusion, so their
        // order may differ between the two saves; PARAMETRES_ACQUISITION must match in order.
        assertEquals(contenu(f1, "VARIABLE").size(), contenu(f2, "VARIABLE").size());
        assertTrue(contenu(f2, "VARIABLE").containsAll(contenu(f1, "VARIABLE")));
        assertEquals(contenu(f1, "PARAMETRES_ACQUISITION"), contenu(f2, "PARAMETRES_ACQUISITION"));

        //fermeture du fichier ouvert: le compte des fichiers suit les onglets
        fermer(n);
        // After closing, the open-file counter must still equal the number of tabs.
        assertEquals(FramePrincipal.jTabFichier.getTabCount(), fenetre.NbreFichierOuvert);
        // On failure the message lists the collected exceptions.
        assertTrue(erreurs.toString(), erreurs.isEmpty());
    }

    @Test
    public void configurationEnregistreePuisOuverte() throws Exception {
        ClassFenetreFichierATNA fichier = selection(0);
        int nbrePage = fichier.getTabPage().size() + 1;
        Essai.cliquer(fenetre, "Ajouter une page");
        Essai.attendre(() -> fichier.getTabPage().size() == nbrePage, 5000);
        // Settings of the second interface are saved in the configuration; the later change to 7
        // makes reading 123 proof that the configuration restored them.
        ClassParametreTemps temps = fenetre.ListeInterface.getlisteOrphy(1).getParametreTemps();
        temps.setNbreValeur(123);
        Essai.surEDT(() -> fichier.getFrameTableau().getPanelTableau(0).getEditeurCommentaire().setText("réglage"));
        File cfn = new File("j11.cfn");
        Essai.cliquer(fenetre, "Enregistrement");
        Essai.choisir(cfn);
        Essai.attendre(cfn::exists, 5000);
        temps.setNbreValeur(7);

        int n = FramePrincipal.GestionBureaux.getSize();
        Essai.cliquer(fenetre, "Ouverture");
        Essai.choisir(cfn);
        ClassFenetreFichierATNA preset = Essai.attendreFichier(n);
        // Waits until the table thread exists and the table is not stopped before reading the
        // loaded state.
        Essai.attendre(() -> !preset.getFrameTableau().isStop() && preset.getFrameTableau().getThTableur() != null, 10000);
        //variables, pages (sans page en trop), entrées et temps
        assertEquals(noms(fichier.getInterfaceVariable().getTabVariable()), noms(preset.getInterfaceVariable().getTabVariable()));
        assertEquals(nbrePage, preset.getTabPage().size());
        // No extra page: exactly nbrePage entries both in the page list and in the tab pane.
        assertEquals(nbrePage, preset.getFrameTableau().jTabPanneau.getTabCount());
        for (ClassVariable v : preset.getInterfaceVariable().getTabVariable()) {
            // Every variable must hold one entry per page; the failure message names the variable.
            assertEquals(v.getNomUniteVariable(), nbrePage, v.getNbrePage());
        }
        assertEquals(3, preset.getTableauEntreeAnalogique().size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, preset.getFrameTableau().getIndexEntree(preset.getTableauEntreeAnalogique().get(i)));
        }
        assertEquals(123, fenetre.ListeInterface.getlisteOrphy(1).getParametreTemps().getNbreValeur());
        assertEquals("réglage", preset.getFrameTableau().getPanelTableau(0).getEditeurCommentaire().getText());
        //le graphique du fichier préparé trace sa première courbe
        jInternalFrameGraphique graphe = preset.getGestionnaireFenetreGraphique().getElementWinChart(0).getFenetreGraphique();
        Essai.surEDT(() -> graphe.jBtnCourbe.doClick());
        // The graph of the loaded configuration holds one curve after the curve button is clicked.
        assertEquals(1, graphe.getListePlot().get(0).getNbreSeries());
        // The file count is checked both before and after closing.
        assertEquals(FramePrincipal.jTabFichier.getTabCount(), fenetre.NbreFichierOuvert);
        fermer(n);
        assertEquals(FramePrincipal.jTabFichier.getTabCount(), fenetre.NbreFichierOuvert);
        assertTrue(erreurs.toString(), erreurs.isEmpty());
    }

    @Test
    public void ouvertureSansSonInterface() throws Exception {
        //fichier enregistré avec un boîtier qui n'est plus branché: ses valeurs restent lisibles
        File f = new File("j10-absente.xml");
        // A hand-written file that names an interface "absente", which is not among the simulated
        // boxes; its variable U with unit V is then looked up as U(V).
        Files.write(f.toPath(), ("<racine><VARIABLE><nom unite=\"V\" genre=\"1\" precision=\"3\">U</nom>"
                + "<Page NroPage=\"0\"><Valeur id=\"0\">1.5</Valeur></Page></VARIABLE><PARAMETRES_ACQUISITION>"
                + "<INTERFACE><Nom>absente</Nom><VARIABLE_EA><nom Unite=\"V\" Voie=\"0\" Calibre=\"0\" genre=\"1\""
                + " precision=\"3\">U</nom></VARIABLE_EA><TEMPS Duree=\"1\" NbreValeurs=\"1\" DeltaT=\"1\" nbreT=\"1\" />"
                + "</INTERFACE></PARAMETRES_ACQUISITION><COMMENTAIRE><Texte nroPage=\"0\" /></COMMENTAIRE></racine>").getBytes("UTF-8"));
        int n = FramePrincipal.GestionBureaux.getSize();
        Essai.cliquer(fenetre, "Ouvrir");
        Essai.choisir(f);
        // Waits on the file count instead of attendreFichier, then takes the new file at index n.
        Essai.attendre(() -> FramePrincipal.GestionBureaux.getSize() > n, 10000);
        ClassFenetreFichierATNA ouvert = FramePrincipal.GestionBureaux.get(n);
        // Waits until the time variable t(s) exists before any value is read.
        Essai.attendre(() -> ouvert.getInterfaceVariable().isVariable("t(s)"), 10000);
        // The value 1.5 stays readable although its interface is absent.
        assertEquals(1.5, ouvert.getInterfaceVariable().findVariable("U(V)").getValeur(0, 0), 0);
        // No analog input is created for the absent interface.
        assertEquals(0, ouvert.getTableauEntreeAnalogique().size());
        fermer(n);
    }

    @Test
    public void erreursSignalees() throws Exception {
        //enregistrements dans un dossier absent: l'utilisateur en est averti
        selection(0);
        // Both saves target a folder that does not exist under the working directory; each must
        // raise a warning, which is then closed with fermerMessage("Fichier: ").
        Essai.cliquer(fenetre, "Enregistrer sous ...");
        Essai.choisir(new File("absent/j10.xml"));
        Essai.fermerMessage("Fichier: ");
        Essai.cliquer(fenetre, "Enregistrement");
        Essai.choisir(new File("absent/j11.cfn"));
        Essai.fermerMessage("Fichier: ");
        //document dont une valeur est illisible: averti, l'onglet à moitié chargé est refermé
        File f = new File("j10-illisible.xml");
        // The value 1,5 uses a comma decimal; the test expects this to make the file unreadable
        // and to raise a warning.
        Files.write(f.toPath(), ("<racine><PARAMETRES_ACQUISITION /><VARIABLE><nom unite=\"V\" genre=\"1\" precision=\"3\">U</nom>"
                + "<Page NroPage=\"0\"><Valeur id=\"0\">1,5</Valeur></Page></VARIABLE></racine>").getBytes("UTF-8"));
        int n = FramePrincipal.GestionBureaux.getSize();
        Essai.cliquer(fenetre, "Ouvrir");
        Essai.choisir(f);
        Essai.fermerMessage("Fichier: ");
        // The half-loaded file must be gone from the file list, from the tab pane and from the
        // open-file counter.
        assertEquals(n, FramePrincipal.GestionBureaux.getSize());
        assertEquals(n, FramePrincipal.jTabFichier.getTabCount());
        assertEquals(n, fenetre.NbreFichierOuvert);
        //configuration dont un attribut est illisible: averti
        File cfn = new File("j11-illisible.cfn");
        // genre="un" is not a number; after the warning the configuration still opens, as
        // attendreFichier(n) shows, and is then closed.
        Files.write(cfn.toPath(), ("<racine><PARAMETRES_ACQUISITION /><VARIABLE><nom unite=\"V\" genre=\"un\" precision=\"3\">U</nom>"
                + "</VARIABLE></racine>").getBytes("UTF-8"));
        Essai.cliquer(fenetre, "Ouverture");
        Essai.choisir(cfn);
        Essai.fermerMessage("Fichier: ");
        Essai.attendreFichier(n);
        fermer(n);
        assertTrue(erreurs.toString(), erreurs.isEmpty());
    }

    /**
     * Selects the tab and returns the file at the same index, which relies on the tabs and the
     * file list keeping the same order.
     */
    private static ClassFenetreFichierATNA selection(int index) throws Exception {
        Essai.surEDT(() -> FramePrincipal.jTabFichier.setSelectedTab(FramePrincipal.jTabFichier.getTabAt(index)));
        return FramePrincipal.GestionBureaux.get(index);
    }

    /** clic sur le bouton de fermeture de l'onglet du fichier */
    private static void fermer(int index) throws Exception {
        selection(index);
        // The tab's highlighted title component is the close button clicked here.
        Essai.surEDT(() -> ((AbstractButton) ((TitledTab) FramePrincipal.jTabFichier.getTabAt(index))
                .getHighlightedStateTitleComponent()).doClick());
    }

    private static List<String> noms(List<ClassVariable> variables) {
        List<String> noms = new ArrayList<>();
        for (ClassVariable v : variables) {
            noms.add(v.getNomUniteVariable());
        }
        // A null comparator sorts the names in natural string order.
        noms.sort(null);
        return noms;
    }

    /** texte des éléments de ce nom sous la racine du fichier enregistré */
    private static List<String> contenu(File f, String nom) throws Exception {
        List<String> textes = new ArrayList<>();
        // getChildren returns a raw list, hence the Object loop variable and the cast; each
        // element is serialized whole, attributes and children included.
        for (Object e : new SAXBuilder().build(f).getRootElement().getChildren(nom)) {
            textes.add(new XMLOutputter().outputString((Element) e));
        }
        return textes;
    }
}
