package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

/**
 * Graphiques sans boîtier (une seule variable, t): courbes, rendu, page et sous-graphes, dans le premier
 * graphique du fichier et dans une fenêtre graphique ajoutée
 */
public class GraphiqueTest {

    private final List<Throwable> erreurs = new ArrayList<>();

    @Test
    public void courbesEtSousGraphes() throws Exception {
        // Collects exceptions from every thread into this instance's list, which is checked at the
        // end.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { erreurs.add(e); e.printStackTrace(); });
        FramePrincipal fenetre = Essai.demarrer("", "");
        Essai.cliquer(fenetre, "Nouveau");
        ClassFenetreFichierATNA fichier = Essai.attendreFichier(0);
        assertEquals(1, fichier.getInterfaceVariable().getNbreVariable());
        Essai.cliquer(fenetre, "Ajouter une page");
        Essai.attendre(() -> fichier.getTabPage().size() == 2, 5000);

        //premier graphique: une courbe, puis "Ajouter" dans le dialogue avec une seule variable
        jInternalFrameGraphique premier = fichier.getGestionnaireFenetreGraphique().getElementWinChart(0).getFenetreGraphique();
        Essai.surEDT(() -> {
            premier.jBtnCourbe.doClick();
            Essai.bouton(premier.getDlgCourbe().getContentPane(), "Ajouter").doClick();
        });
        // The curve already present plus the one added makes two series.
        assertEquals(2, premier.getListePlot().get(0).getNbreSeries());

        //fenêtre graphique ajoutée: sa première courbe est tracée
        Essai.cliquer(fenetre, "Ajouter une fenêtre graphique");
        Essai.attendre(() -> fichier.getGestionnaireFenetreGraphique().getNbreWinChart() == 2, 5000);
        jInternalFrameGraphique graphe = fichier.getGestionnaireFenetreGraphique().getElementWinChart(1).getFenetreGraphique();
        // An added chart window starts with one traced curve.
        assertEquals(1, graphe.getListePlot().get(0).getNbreSeries());
        DialogCourbe dialogue = graphe.getDlgCourbe();
        JTabbedPane onglets = Essai.composant(dialogue.getContentPane(), JTabbedPane.class, 0);
        JSpinner page = Essai.composant(dialogue.getContentPane(), JSpinner.class, 0);
        JSpinner sousGraphe = Essai.composant(dialogue.getContentPane(), JSpinner.class, 1);
        ClassCourbe courbe = graphe.getListePlot().get(0).getListeSerie(0);
        Essai.surEDT(() -> {
            //rendu histogramme, page 2
            Essai.composant(dialogue.getContentPane(), JComboBox.class, 4).setSelectedIndex(2);
            page.setValue(2);
            //seconde courbe, puis les deux courbes dans un second sous-graphe
            Essai.bouton(dialogue.getContentPane(), "Ajouter").doClick();
            graphe.jBtnAddPlot.doClick();
            sousGraphe.setValue(2);
            onglets.setSelectedIndex(0);
            // Selecting a curve tab resets the subgraph spinner to that curve's subgraph, so 2 has
            // to be set again to move it.
            assertEquals(1, sousGraphe.getValue());
            sousGraphe.setValue(2);
            //troisième courbe, dans le premier sous-graphe devenu vide
            Essai.bouton(dialogue.getContentPane(), "Ajouter").doClick();
            page.setValue(1);
        });
        assertEquals(2, courbe.getRenderer());
        assertEquals(1, courbe.getPage());
        assertEquals(1, graphe.getListePlot().get(0).getNbreSeries());
        assertEquals(2, graphe.getListePlot().get(1).getNbreSeries());

        //suppression du second sous-graphe: mode suppression puis clic sur le graphe, confirmé
        Essai.surEDT(() -> {
            graphe.jBtnDeletePlot.doClick();
            // Marks subgraph 1 as the one under the mouse, since the click below carries no event.
            graphe.setnroPlotEnCours(1);
        });
        ChartPanel panneau = Essai.composant(graphe.getContentPane(), ChartPanel.class, 0);
        // Run with invokeLater because the confirmation is modal: on the event thread it would
        // block this test before it can answer.
        SwingUtilities.invokeLater(() -> ((ChartMouseListener) panneau.getListeners(ChartMouseListener.class)[0]).chartMouseClicked(null));
        Essai.attendre(() -> Essai.message("") != null, 5000);
        JOptionPane question = Essai.message("");
        // Setting the option pane's value answers and closes the question.
        Essai.surEDT(() -> question.setValue(JOptionPane.YES_OPTION));
        Essai.attendre(() -> graphe.getListePlot().size() == 1, 5000);
        assertEquals(1, onglets.getTabCount());
        assertEquals(graphe.getListePlot().get(0).getListeSerie(0).getTitre(), onglets.getTitleAt(0));
        //le dialogue ne propose plus le sous-graphe supprimé
        assertEquals(null, sousGraphe.getNextValue());

        //trois sous-graphes; l'aide du mode suppression fermée par la case de fermeture de sa fenêtre
        Essai.surEDT(() -> {
            graphe.jBtnAddPlot.doClick();
            graphe.jBtnAddPlot.doClick();
        });
        // With this property set to "true", delete mode first shows a help message, which is modal
        // and so is clicked through invokeLater.
        fenetre.getFichierConfiguration().getFichierConfiguration().setProperty("MESSAGE_Delete", "true");
        SwingUtilities.invokeLater(graphe.jBtnDeletePlot::doClick);
        Essai.attendre(() -> Essai.message("") != null, 5000);
        Window aide = SwingUtilities.getWindowAncestor(Essai.message(""));
        Essai.surEDT(() -> aide.dispatchEvent(new WindowEvent(aide, WindowEvent.WINDOW_CLOSING)));
        Essai.attendre(() -> !aide.isShowing(), 5000);
        // Closing the help window must still leave exactly one chart mouse listener, neither
        // missing nor registered twice.
        assertEquals(1, panneau.getListeners(ChartMouseListener.class).length);
        //suppression du dernier sous-graphe, puis nouveau clic sans passer sur un autre sous-graphe
        Essai.surEDT(() -> graphe.setnroPlotEnCours(2));
        // Three subgraphs become two and then one. The second pass clicks again without a new
        // setnroPlotEnCours.
        for (int nbre = 2; nbre >= 1; nbre--) {
            SwingUtilities.invokeLater(() -> ((ChartMouseListener) panneau.getListeners(ChartMouseListener.class)[0]).chartMouseClicked(null));
            VariableTest.repondre(JOptionPane.YES_OPTION);
            Essai.attendre(() -> Essai.message("") == null, 5000);
            assertEquals(nbre, graphe.getListePlot().size());
        }

        //dialogue du premier graphique réinitialisé avec quatre courbes: un onglet par courbe
        Essai.surEDT(() -> {
            Essai.bouton(premier.getDlgCourbe().getContentPane(), "Ajouter").doClick();
            Essai.bouton(premier.getDlgCourbe().getContentPane(), "Ajouter").doClick();
            Essai.composant(premier.getDlgCourbe().getContentPane(), JTabbedPane.class, 0).setSelectedIndex(0);
            // 2 + 2 = 4 series. Reinitialising must rebuild one tab per curve, whichever tab was
            // selected.
            premier.getDlgCourbe().initialisation();
        });
        assertEquals(4, premier.getListePlot().get(0).getNbreSeries());
        assertEquals(4, Essai.composant(premier.getDlgCourbe().getContentPane(), JTabbedPane.class, 0).getTabCount());

        //un modèle ajouté au graphe laisse à la première courbe ses données et son rendu
        SousPlot plot = premier.getListePlot().get(0);
        ClassCourbe modele = new ClassCourbe();
        modele.setFichierEnCours(fichier);
        modele.setTexteAbscisse("t");
        modele.setTexteOrdonnee("t");
        modele.setModeleCourbe(true);
        final XYPlot[] xy = new XYPlot[1];
        final Object[] rendu = new Object[1];
        Essai.surEDT(() -> {
            xy[0] = plot.initXYPlot();
            rendu[0] = xy[0].getRenderer(0);
            // Adding a model must leave dataset and renderer 0 untouched and put the model's base
            // dataset and renderer at index 4.
            plot.AjouterModeleTemporaire(modele);
        });
        assertSame(plot.getListeSerie(0).getXY(), xy[0].getDataset(0));
        assertSame(rendu[0], xy[0].getRenderer(0));
        assertSame(plot.getXYBase(), xy[0].getDataset(4));
        assertSame(plot.getRendu(), xy[0].getRenderer(4));

        //fermeture (Quitter) de la deuxième fenêtre graphique puis de la troisième: le fichier n'en garde aucune
        Essai.cliquer(fenetre, "Ajouter une fenêtre graphique");
        Essai.attendre(() -> fichier.getGestionnaireFenetreGraphique().getNbreWinChart() == 3, 5000);
        jInternalFrameGraphique troisieme = fichier.getGestionnaireFenetreGraphique().getElementWinChart(2).getFenetreGraphique();
        Essai.surEDT(() -> Essai.bouton(graphe.getContentPane(), "Quitter").doClick());
        Essai.surEDT(() -> Essai.bouton(troisieme.getContentPane(), "Quitter").doClick());
        // Closing two windows with Quitter must leave only the first one, as the same instance.
        assertEquals(1, fichier.getGestionnaireFenetreGraphique().getNbreWinChart());
        assertSame(premier, fichier.getGestionnaireFenetreGraphique().getElementWinChart(0).getFenetreGraphique());
        assertTrue(erreurs.toString(), erreurs.isEmpty());
    }

    /** lissage par une constante (polynôme de degré 0): la moyenne des ordonnées */
    @Test
    public void lissageConstant() {
        // A degree-0 fit is the mean of the ordinates: (2 + 4 + 9) / 3 = 5, the same value at
        // every point.
        Lissage lissage = new Lissage();
        lissage.setDegrePolynome(0);
        lissage.setXi(new ArrayList<>(Arrays.asList(1.0, 2.0, 3.0)));
        lissage.setYi(new ArrayList<>(Arrays.asList(2.0, 4.0, 9.0)));
        lissage.CalculParametre();
        assertEquals(5.0, lissage.getValeurY(0), 1e-9);
        assertEquals(5.0, lissage.getValeurY(2), 1e-9);
    }
}
