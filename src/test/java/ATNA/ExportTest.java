/*
 * Types values into the first page of a new file that has no interface, through the table model,
 * then exports them with both export menu entries. Each exported file is read back line by line
 * and compared. Every export goes through the file chooser into a JUnit temporary folder. A second
 * page also gets a value, and the expected lines show that this value is absent from both exports.
 */
package ATNA;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Exportations CSV et xmGrace des valeurs du document, avec une case vide et une variable courte
 */
public class ExportTest {

    /**
     * JUnit creates this folder before the test and deletes it afterwards; exporter writes into
     * its root.
     */
    @Rule
    public TemporaryFolder dossier = new TemporaryFolder();

    @Test
    public void exportationsCsvEtXmGrace() throws Exception {
        FramePrincipal fenetre = Essai.demarrer("", "");
        Essai.cliquer(fenetre, "Nouveau");
        ClassFenetreFichierATNA fichier = Essai.attendreFichier(0);
        // After these two clicks the table has the columns NomVar_2() and NomVar_3() that the
        // entries below and the CSV header use.
        Essai.surEDT(() -> fichier.getFenetreListeVariable().jBtnAdd.doClick());
        Essai.surEDT(() -> fichier.getFenetreListeVariable().jBtnAdd.doClick());
        //t: 0, 0.5, 1; x: 10 (plus courte que les autres); y: 5, vide, 2m
        ClassTableauVariable tableau = fichier.getFrameTableau().getPanelTableau(0).getModeleTableau();
        // Each inner array holds column-name/value pairs for the table row of the same index; a
        // column that a row does not name stays empty.
        String[][] saisies = {{"t(s)", "0", "NomVar_2()", "10", "NomVar_3()", "5"}, {"t(s)", "0.5"},
                {"t(s)", "1", "NomVar_3()", "2m"}};
        for (int ligne = 0; ligne < saisies.length; ligne++) {
            for (int i = 0; i < saisies[ligne].length; i += 2) {
                final int l = ligne;
                final String[] s = saisies[ligne];
                // The copies are needed because the lambda can capture only effectively final
                // locals; the column index is then looked up by its name.
                final int c = i;
                Essai.surEDT(() -> tableau.setValueAt(s[c + 1], l, tableau.findColumn(s[c])));
            }
        }
        //une deuxième page, qui n'est pas exportée
        Essai.cliquer(fenetre, "Ajouter une page");
        Essai.attendre(() -> fichier.getTabPage().size() == 2, 10000);
        Essai.surEDT(() -> fichier.getFrameTableau().getPanelTableau(1).getModeleTableau().setValueAt("9", 0, 0));

        // The CSV has a header of names, ';' separators and comma decimals; empty cells stay empty
        // and "2m" is written as 0,002.
        assertEquals(Arrays.asList("t(s);NomVar_2();NomVar_3()", "0,0;10,0;5,0", "0,5;;", "1,0;;0,002"),
                exporter(fenetre, "Exportation CVS", "mesures", ".csv"));
        // The .dat file has no header, space separators, point decimals and NaN for empty cells,
        // e.g. "2m" becomes 0.002.
        assertEquals(Arrays.asList("0.0 10.0 5.0", "0.5 NaN NaN", "1.0 NaN 0.002"),
                exporter(fenetre, "Exportation xmGrace", "mesures", ".dat"));
    }

    /** choisit le fichier dans la boîte d'enregistrement ouverte par le menu et relit le fichier écrit */
    private List<String> exporter(FramePrincipal fenetre, String menu, String nom, String extension)
            throws Exception {
        // The chooser gets the name without extension, and the written file is expected with the
        // extension added, so mesures becomes mesures.csv.
        File fichierExporte = new File(dossier.getRoot(), nom + extension);
        Essai.cliquer(fenetre, menu);
        Essai.choisir(new File(dossier.getRoot(), nom));
        // Waits until the chooser has closed and the file exists, so the read never meets a
        // missing file.
        Essai.attendre(() -> Essai.boiteFichier() == null && fichierExporte.exists(), 10000);
        return Files.readAllLines(fichierExporte.toPath(), Charset.defaultCharset());
    }
}
