/*
 * Drives the spreadsheet window of a data file. It covers typing values with SI suffixes, adding
 * and removing pages, clearing rows, display formats, acquisition, and refilling a column from its
 * variable. One main window is shared by all tests. Each test makes its own file through
 * nouveauFichier, which clicks Nouveau, waits for the file at the next desktop index and adds the
 * variable the tests look up as NomVar_2. saisir writes text into a page's table model on the
 * event thread. Assertions then read back either the variable's stored doubles or the model's
 * displayed strings.
 */
package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.infonode.tabbedpanel.titledtab.TitledTab;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tableau des valeurs et pages, et les règles de saisie et d'affichage des valeurs
 */
public class TableurTest {

    private static FramePrincipal fenetre;

    @BeforeClass
    public static void demarrer() throws Exception {
        fenetre = Essai.demarrer("", "");
    }

    /** nouveau fichier avec une variable x ajoutée depuis la fenêtre des variables */
    private static ClassFenetreFichierATNA nouveauFichier() throws Exception {
        // The size before the click is the index the new file will get. For example, with two
        // files open, the new one is at index 2.
        int index = FramePrincipal.GestionBureaux.getSize();
        Essai.cliquer(fenetre, "Nouveau");
        ClassFenetreFichierATNA fichier = Essai.attendreFichier(index);
        // The variable is added from the variables window. Its column header is then found as
        // "NomVar_2()", with an empty unit.
        Essai.surEDT(() -> fichier.getFenetreListeVariable().jBtnAdd.doClick());
        return fichier;
    }

    private static void saisir(ClassFenetreFichierATNA fichier, int page, String colonne, int ligne, String texte)
            throws Exception {
        ClassTableauVariable tableau = fichier.getFrameTableau().getPanelTableau(page).getModeleTableau();
        // findColumn matches the header text, which is the name followed by the unit in brackets.
        // ligne is a model row.
        Essai.surEDT(() -> tableau.setValueAt(texte, ligne, tableau.findColumn(colonne)));
    }

    @Test
    public void tableauEtPages() throws Exception {
        ClassFenetreFichierATNA fichier = nouveauFichier();
        FrameTableur tableur = fichier.getFrameTableau();
        ClassVariable x = fichier.getInterfaceVariable().getElementVariable("NomVar_2");
        // "2m" is stored as 0.002 and "3k" as 3000.
        saisir(fichier, 0, "NomVar_2()", 0, "2m");
        saisir(fichier, 0, "NomVar_2()", 1, "3k");
        // t fills rows 0 to 3. NomVar_2 leaves row 2 empty, so it reads NaN, and row 3 gets 7.
        for (int ligne = 0; ligne < 4; ligne++) {
            saisir(fichier, 0, "t(s)", ligne, Integer.toString(ligne));
        }
        saisir(fichier, 0, "NomVar_2()", 3, "7");
        assertEquals(0.002, x.getValeur(0, 0), 1e-12);
        assertEquals(3000, x.getValeur(0, 1), 1e-9);
        assertTrue(Double.isNaN(x.getValeur(0, 2)));
        //page ajoutée, puis variable ajoutée après la saisie: sa colonne est sur chaque page
        Essai.cliquer(fenetre, "Ajouter une page");
        Essai.attendre(() -> fichier.getTabPage().size() == 2, 10000);
        // This variable is added after the second page exists, so both pages must have gained its
        // column.
        Essai.surEDT(() -> fichier.getFenetreListeVariable().jBtnAdd.doClick());
        assertTrue(tableur.getPanelTableau(0).getModeleTableau().findColumn("NomVar_3()") >= 0);
        assertTrue(tableur.getPanelTableau(1).getModeleTableau().findColumn("NomVar_3()") >= 0);
        //ligne 1 de la page 1 effacée
        Essai.surEDT(() -> {
            // Selecting the first tab and row 1 makes the clear-row button act on page 0, row 1.
            tableur.jTabPanneau.setSelectedTab(tableur.jTabPanneau.getTabAt(0));
            tableur.getPanelTableau(0).getTableData().setRowSelectionInterval(1, 1);
            tableur.jBtnEffacerLigne.doClick();
        });
        // Removing row 1, which held 3000, shifts later rows up: 4 values become 3, and the 7 from
        // row 3 is now at index 2.
        assertEquals(3, x.getNbreValeur(0));
        assertEquals(7, x.getValeur(0, 2), 0);
        //écriture scientifique puis précision 1 de la colonne, déplacée en tête: l'affichage change, pas la valeur
        ClassPanelTableau panneau = tableur.getPanelTableau(0);
        int colonne = panneau.getModeleTableau().findColumn("NomVar_2()");
        Essai.surEDT(() -> {
            // The column is moved to view position 0 and selected there, so changementEcriture
            // applies to it alone. The model still reads it by model index colonne.
            panneau.getTableData().moveColumn(panneau.getTableData().convertColumnIndexToView(colonne), 0);
            panneau.getTableData().setColumnSelectionInterval(0, 0);
            panneau.changementEcriture(0);
        });
        // 0.002 written in scientific notation is displayed as "2E-3".
        assertEquals("2E-3", panneau.getModeleTableau().getValueAt(0, colonne));
        //les autres colonnes gardent leur affichage
        assertEquals("0", panneau.getModeleTableau().getValueAt(0, panneau.getModeleTableau().findColumn("t(s)")));
        Essai.surEDT(() -> {
            // With mode 1 and precision 2, 0.002 is expected to display as "0", while the stored
            // value stays 0.002.
            panneau.changementEcriture(1);
            panneau.spinnerPrecision.setValue(2);
        });
        assertEquals("0", panneau.getModeleTableau().getValueAt(0, colonne));
        assertEquals(0.002, x.getValeur(0, 0), 1e-12);
        //la page affichée (2) est vidée, pas la page 1
        saisir(fichier, 1, "NomVar_2()", 0, "5");
        Essai.surEDT(() -> {
            tableur.jTabPanneau.setSelectedTab(tableur.jTabPanneau.getTabAt(1));
            tableur.jBtnClear.doClick();
        });
        assertEquals(0, x.getNbreValeur(1));
        assertEquals(3, x.getNbreValeur(0));
        //l'initialisation refaite reconstruit les onglets: l'onglet n° i montre la page n° i
        Essai.surEDT(() -> {
            // Initialisation rebuilds the tabs. The loop below checks that each tab's content
            // holds the table of the page with the same index.
            tableur.Initialisation();
            tableur.jTabPanneau.setSelectedTab(tableur.jTabPanneau.getTabAt(1));
        });
        assertEquals(2, tableur.jTabPanneau.getTabCount());
        for (int page = 0; page < 2; page++) {
            assertTrue(SwingUtilities.isDescendingFrom(tableur.getPanelTableau(page).getTableData(),
                    ((TitledTab) tableur.jTabPanneau.getTabAt(page)).getContentComponent()));
        }
        //suppression de la page 2
        SwingUtilities.invokeLater(tableur::SuppressionPage);
        VariableTest.repondre(JOptionPane.YES_OPTION);
        Essai.attendre(() -> fichier.getTabPage().size() == 1, 10000);
        assertEquals(1, tableur.jTabPanneau.getTabCount());
        assertEquals(1, x.getNbrePage());
        //page vidée de ses colonnes, puis une colonne ajoutée: elle seule est affichée, avec son nom
        ClassTableauVariable modele = tableur.getPanelTableau(0).getModeleTableau();
        Essai.surEDT(() -> {
            // The assertions expect a column added with false to be the only one shown, with its
            // header as the name, and not editable.
            modele.clear();
            modele.addColumn("y(V)", false);
        });
        assertEquals(1, tableur.getPanelTableau(0).getTableData().getColumnCount());
        assertEquals("y(V)", tableur.getPanelTableau(0).getTableData().getColumnName(0));
        assertFalse(modele.isCellEditable(0, 0));
    }

    /** suffixes SI, case vidée et saisie invalide */
    @Test
    public void saisieDesValeurs() throws Exception {
        ClassFenetreFichierATNA fichier = nouveauFichier();
        ClassVariable x = fichier.getInterfaceVariable().getElementVariable("NomVar_2");
        String[] saisies = {"1.5k", "4\u00b5", "2n", "-3M", "8"};
        // Multipliers per suffix: k is 1e3, µ is 1e-6, n is 1e-9, M is 1e6, and no suffix is 1.
        double[] valeurs = {1500, 4e-6, 2e-9, -3e6, 8};
        for (int i = 0; i < saisies.length; i++) {
            saisir(fichier, 0, "NomVar_2()", i, saisies[i]);
            // The tolerance is relative, for example 1500 × 1e-12. For NaN, assertEquals on
            // doubles treats NaN as equal to NaN.
            assertEquals(valeurs[i], x.getValeur(0, i), Math.abs(valeurs[i]) * 1e-12);
        }
        // Emptying row 4, which held 8, stores NaN.
        saisir(fichier, 0, "NomVar_2()", 4, "");
        assertTrue(Double.isNaN(x.getValeur(0, 4)));
        //saisie qui n'est pas un nombre, ou unité ajoutée à une case qui en porte une: un message,
        //la valeur gardée revient dans la case
        ClassPanelTableau panneau = fichier.getFrameTableau().getPanelTableau(0);
        int colonne = panneau.getModeleTableau().findColumn("NomVar_2()");
        for (String invalide : new String[] {"abc", "1,5", "k", "4\u00b5m"}) {
            // "4µm" goes to row 1, which holds 4µ, through ajoutMultiple, adding the unit m to a
            // value that already has a suffix. The others are typed into row 0, which holds 1.5k:
            // "abc" and "k" carry no number, and "1,5" uses a comma.
            int ligne = invalide.startsWith("4") ? 1 : 0;
            // Queued because the rejection opens a message, which fermerMessage then closes from
            // the test thread.
            SwingUtilities.invokeLater(() -> {
                if (ligne == 0) {
                    panneau.getModeleTableau().setValueAt(invalide, 0, colonne);
                } else {
                    panneau.getTableData().changeSelection(1, colonne, false, false);
                    panneau.ajoutMultiple("m");
                }
            });
            Essai.fermerMessage("La valeur \"" + invalide + "\"");
            // After a rejection the stored value is unchanged, for example 1500 for row 0, and the
            // cell shows the variable's formatted value again.
            assertEquals(valeurs[ligne], x.getValeur(0, ligne), Math.abs(valeurs[ligne]) * 1e-12);
            assertEquals(x.getValeurFormate(0, ligne), panneau.getModeleTableau().getValueAt(ligne, colonne));
        }
    }

    /** le bouton d'acquisition écrit les valeurs des entrées dans la ligne, aussi au-delà de 1000 */
    @Test
    public void acquisitionDesMesures() throws Exception {
        ClassFenetreFichierATNA fichier = nouveauFichier();
        FrameTableur tableur = fichier.getFrameTableau();
        // An analog input with unit lx, whose reading is supplied through setValeur under key 0.
        ClassEntreeAnalogique entree = new ClassEntreeAnalogique();
        entree.setNom("E");
        entree.setUnite("lx");
        java.util.Hashtable<Integer, Double> valeurs = new java.util.Hashtable<Integer, Double>();
        valeurs.put(0, 1234.5);
        Essai.surEDT(() -> {
            tableur.addEntreeAnalogique(entree);
            tableur.setValeur(valeurs);
            tableur.jBtnAcquis.doClick();
        });
        // The acquisition click records 1234.5 in the input's own variable at page 0, row 0. The
        // value is above 1000, as the method's comment requires.
        assertEquals(1234.5, entree.getVarEA().getValeur(0, 0), 0);
    }

    /** les valeurs remises dans le tableau (fin d'acquisition, fichier ouvert) restent celles des variables */
    @Test
    public void valeursAfficheesSansReecriture() throws Exception {
        ClassFenetreFichierATNA fichier = nouveauFichier();
        ClassVariable t = fichier.getInterfaceVariable().getElementVariable("t");
        double[] valeurs = {3.14159265, 0.001, 1000, 123456.5, -2};
        for (double v : valeurs) {
            // Values go straight into the variable. actualisationColonne then has to build the
            // column from them, without the table writing anything back.
            t.AjouterUneValeur(0, v);
        }
        ClassTableauVariable tableau = fichier.getFrameTableau().getPanelTableau(0).getModeleTableau();
        Essai.surEDT(() -> fichier.getFrameTableau().actualisationColonne(t));
        // Expected display per value: π shows five decimals as 3.14159, and whole numbers show no
        // decimal part.
        String[] affichage = {"3.14159", "0.001", "1000", "123456.5", "-2"};
        int colonne = tableau.findColumn("t(s)");
        for (int i = 0; i < valeurs.length; i++) {
            assertEquals(valeurs[i], t.getValeur(0, i), 0);
            assertEquals(affichage[i], tableau.getValueAt(i, colonne));
        }
        // One row for each value, with no extra empty row.
        assertEquals(valeurs.length, tableau.getRowCount());
    }
}
