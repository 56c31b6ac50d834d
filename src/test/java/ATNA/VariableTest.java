/*
 * Walks through the variables window of a new two-page data file. It adds a constant and an
 * experimental variable, renames them with units, and deletes them, checking that the table
 * columns on every page, a graph curve and the curve dialog all follow each change. The test
 * starts its own main window and takes the file at desktop index 0. Each deletion is queued with
 * invokeLater and its confirmation answered by repondre. repondre is also used by TableurTest.
 */
package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * Variables expérimentales et constantes de la fenêtre des variables
 */
public class VariableTest {

    @Test
    public void variablesEtConstantes() throws Exception {
        FramePrincipal fenetre = Essai.demarrer("", "");
        Essai.cliquer(fenetre, "Nouveau");
        ClassFenetreFichierATNA fichier = Essai.attendreFichier(0);
        Essai.cliquer(fenetre, "Ajouter une page");
        Essai.attendre(() -> fichier.getTabPage().size() == 2, 10000);
        FrameVariableATNA fenetreVar = fichier.getFenetreListeVariable();
        InterfaceVariable variables = fichier.getInterfaceVariable();
        // The first tabbed pane of the window: index 0 holds experimental variables and index 1
        // holds constants, as the selections below rely on.
        JTabbedPane onglets = Essai.composant(fenetreVar.getContentPane(), JTabbedPane.class, 0);
        //une constante puis une variable: la ligne 1 du tableau des variables est la variable
        Essai.surEDT(() -> {
            onglets.setSelectedIndex(1);
            fenetreVar.jBtnAdd.doClick();
            onglets.setSelectedIndex(0);
            fenetreVar.jBtnAdd.doClick();
        });
        ClassVariable constante = variables.getElementVariable("NomCst_1");
        ClassVariable x = variables.getElementVariable("NomVar_2");
        assertEquals(5, constante.getGenreVariable());
        // Both were added after the second page existed and are expected to hold one series per
        // page.
        assertEquals(2, constante.getNbrePage());
        assertEquals(2, x.getNbrePage());
        //une courbe de la variable dans le deuxième graphe de la fenêtre graphique
        jInternalFrameGraphique graphe = fichier.getGestionnaireFenetreGraphique().getElementWinChart(0).getFenetreGraphique();
        ClassCourbe courbe = new ClassCourbe();
        courbe.setFichierEnCours(fichier);
        courbe.setTexteAbscisse("t");
        courbe.setTexteOrdonnee("NomVar_2");
        Essai.surEDT(() -> {
            graphe.jBtnAddPlot.doClick();
            graphe.getListePlot().get(1).addListeSerie(courbe);
        });
        DefaultTableModel exp = (DefaultTableModel) fenetreVar.jTableVarExp.getModel();
        Essai.surEDT(() -> {
            // Row 1 columns 0, 1 and 2 are the name, the unit and the precision of the variable.
            exp.setValueAt("x", 1, 0);
            exp.setValueAt("m", 1, 1);
            exp.setValueAt(2, 1, 2);
        });
        // The header form is name(unit). Renaming the variable is expected to rename the curve's
        // ordinate too, while the constant keeps its name.
        assertEquals("x(m)", x.getNomUniteVariable());
        assertEquals(2, x.getPrecisionVariable());
        assertEquals("NomCst_1", constante.getNomVariable());
        assertEquals("x", courbe.getTexteOrdonnee());
        DefaultTableModel cst = (DefaultTableModel) fenetreVar.jTableConstante.getModel();
        Essai.surEDT(() -> {
            cst.setValueAt("g", 0, 0);
            cst.setValueAt("N", 0, 1);
        });
        assertEquals("g(N)", constante.getNomUniteVariable());
        for (int page = 0; page < 2; page++) {
            ClassTableauVariable tableau = fichier.getFrameTableau().getPanelTableau(page).getModeleTableau();
            assertTrue(tableau.findColumn("x(m)") >= 0);
            assertTrue(tableau.findColumn("g(N)") >= 0);
        }
        //suppression de la variable: ses colonnes et sa courbe partent, la constante reste
        Essai.surEDT(() -> fenetreVar.jTableVarExp.setRowSelectionInterval(1, 1));
        SwingUtilities.invokeLater(fenetreVar.jBtnRemove::doClick);
        repondre(JOptionPane.YES_OPTION);
        // The wait ends once x(m) is gone. Its curve in plot 1 must be gone with it, while g(N)
        // stays.
        Essai.attendre(() -> !variables.isVariable("x(m)"), 10000);
        assertTrue(graphe.getListePlot().get(1).getListeSerie().isEmpty());
        assertTrue(variables.isVariable("g(N)"));
        //suppression de la constante
        Essai.surEDT(() -> {
            onglets.setSelectedIndex(1);
            fenetreVar.jTableConstante.setRowSelectionInterval(0, 0);
        });
        SwingUtilities.invokeLater(fenetreVar.jBtnRemove::doClick);
        repondre(JOptionPane.YES_OPTION);
        Essai.attendre(() -> !variables.isVariable("g(N)"), 10000);
        assertEquals(0, variables.getNbreVarConstant());
        for (int page = 0; page < 2; page++) {
            ClassTableauVariable tableau = fichier.getFrameTableau().getPanelTableau(page).getModeleTableau();
            assertEquals(-1, tableau.findColumn("x(m)"));
            assertEquals(-1, tableau.findColumn("g(N)"));
        }
        // Only row 0 is left. The old header form NomVar_2() must not survive as a variable
        // either.
        assertEquals(1, exp.getRowCount());
        assertFalse(variables.isVariable("NomVar_2()"));
        //le nom donné à une nouvelle variable n'est pas celui d'une variable restante
        Essai.surEDT(() -> {
            onglets.setSelectedIndex(0);
            fenetreVar.jBtnAdd.doClick();
            fenetreVar.jBtnAdd.doClick();
            // After two adds, row 1 is removed and one more is added. The expected names NomVar_3
            // then NomVar_4 show that no name is given twice among the remaining variables.
            fenetreVar.jTableVarExp.setRowSelectionInterval(1, 1);
        });
        SwingUtilities.invokeLater(fenetreVar.jBtnRemove::doClick);
        repondre(JOptionPane.YES_OPTION);
        Essai.attendre(() -> exp.getRowCount() == 2, 10000);
        Essai.surEDT(fenetreVar.jBtnAdd::doClick);
        assertEquals("NomVar_3", exp.getValueAt(1, 0));
        assertEquals("NomVar_4", exp.getValueAt(2, 0));
        //courbe de NomVar_4 choisie dans le dialogue des courbes, puis suppression de NomVar_3 (avant elle):
        //la courbe et le dialogue gardent NomVar_4
        Essai.surEDT(fenetreVar.jBtnAdd::doClick);
        Essai.surEDT(() -> {
            // Opening the curve dialog and choosing NomVar_4 in its second combo box sets the
            // ordinate of plot 0's first curve. Row 1, the earlier NomVar_3, is then selected for
            // removal.
            graphe.jBtnCourbe.doClick();
            Essai.composant(graphe.getDlgCourbe().getContentPane(), JComboBox.class, 1).setSelectedItem("NomVar_4");
            fenetreVar.jTableVarExp.setRowSelectionInterval(1, 1);
        });
        ClassCourbe courbeDialogue = graphe.getListePlot().get(0).getListeSerie(0);
        assertEquals("NomVar_4", courbeDialogue.getTexteOrdonnee());
        SwingUtilities.invokeLater(fenetreVar.jBtnRemove::doClick);
        repondre(JOptionPane.YES_OPTION);
        Essai.attendre(() -> exp.getRowCount() == 3, 10000);
        // Removing a variable listed before NomVar_4 must not move the curve or the dialog's
        // choice to another variable.
        assertEquals("NomVar_4", courbeDialogue.getTexteOrdonnee());
        assertEquals("NomVar_4", Essai.composant(graphe.getDlgCourbe().getContentPane(), JComboBox.class, 1).getSelectedItem());
    }

    /** répond à la boîte de confirmation ouverte */
    static void repondre(int option) throws Exception {
        final JOptionPane[] boite = new JOptionPane[1];
        // The array lets the lambda keep the box it found. An empty prefix is taken to match
        // whichever message box is open.
        Essai.attendre(() -> (boite[0] = Essai.message("")) != null, 10000);
        // Setting the pane's value is what the standard JOptionPane dialog listens for to close
        // with that choice.
        Essai.surEDT(() -> boite[0].setValue(option));
    }
}
