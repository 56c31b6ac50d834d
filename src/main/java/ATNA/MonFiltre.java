package ATNA;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * filtre des boîtes de dialogue de choix de fichier
 * n'affiche que les répertoires et les fichiers portant une des extensions
 */
public class MonFiltre extends FileFilter {
    private String[] extensions;
    private String description;

    /**
     * @param extensions liste des extensions acceptées (sans le point)
     * @param description texte affiché dans la liste des filtres
     */
    public MonFiltre(String[] extensions, String description) {
        this.extensions = extensions;
        this.description = description;
    }

    @Override
    public boolean accept(File fichier) {
        // Directories always pass, so the user can still move through folders in the chooser
        // whatever the extensions are.
        if (fichier.isDirectory()) {
            return true;
        }
        // Name and extension are both lower-cased and the dot is added here, so "Mesure.TXT"
        // matches "txt". An empty array accepts only directories.
        String nom = fichier.getName().toLowerCase();
        for (int i = 0; i < extensions.length; i++) {
            if (nom.endsWith("." + extensions[i].toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
