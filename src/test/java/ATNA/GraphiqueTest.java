package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.junit.Test;

/**
 * J9 sans boîtier (une seule variable, t): courbes, rendu, page et sous-graphes, dans le premier
 * graphique du fichier et dans une fenêtre graphique ajoutée
 */
public class GraphiqueTest {

    private final List<Throwable> erreurs = new ArrayList<>();

    @Test
    public void courbesEtSousGraphes() throws Exception {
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
        assertEquals(2, premier.getListePlot().get(0).getNbreSeries());

        //fenêtre graphique ajoutée: sa première courbe est tracée
        Essai.cliquer(fenetre, "Ajouter une fenêtre graphique");
        Essai.attendre(() -> fichier.getGestionnaireFenetreGraphique().getNbreWinChart() == 2, 5000);
        jInternalFrameGraphique graphe = fichier.getGestionnaireFenetreGraphique().getElementWinChart(1).getFenetreGraphique();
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
            graphe.setnroPlotEnCours(1);
        });
        ChartPanel panneau = Essai.composant(graphe.getContentPane(), ChartPanel.class, 0);
        SwingUtilities.invokeLater(() -> ((ChartMouseListener) panneau.getListeners(ChartMouseListener.class)[0]).chartMouseClicked(null));
        Essai.attendre(() -> Essai.message("") != null, 5000);
        JOptionPane question = Essai.message("");
        Essai.surEDT(() -> question.setValue(JOptionPane.YES_OPTION));
        Essai.attendre(() -> graphe.getListePlot().size() == 1, 5000);
        assertEquals(1, onglets.getTabCount());
        assertEquals(graphe.getListePlot().get(0).getListeSerie(0).getTitre(), onglets.getTitleAt(0));
        //le dialogue ne propose plus le sous-graphe supprimé
        assertEquals(null, sousGraphe.getNextValue());
        assertTrue(erreurs.toString(), erreurs.isEmpty());
    }
}
