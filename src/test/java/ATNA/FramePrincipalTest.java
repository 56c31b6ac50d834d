package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Démarrage et nouveau fichier sans boîtier: la fenêtre principale s'ouvre et Fichier > Nouveau ouvre un fichier
 */
public class FramePrincipalTest {

    @Test
    public void nouveauFichierSansInterface() throws Exception {
        // With both device lists empty, no file opens on its own.
        FramePrincipal fenetre = Essai.demarrer("", "");
        assertTrue(fenetre.isVisible());
        assertEquals(0, FramePrincipal.GestionBureaux.getSize());
        Essai.cliquer(fenetre, "Nouveau");
        ClassFenetreFichierATNA fichier = Essai.attendreFichier(0);
        assertEquals(1, FramePrincipal.jTabFichier.getTabCount());
        // A new file has at least three views, and the third is the acquisition settings view.
        assertNotNull(fichier.getListeVue().getView(0));
        assertNotNull(fichier.getListeVue().getView(1));
        assertEquals("Paramètres d'acquisition", fichier.getListeVue().getView(2).getTitle());
        // A new file starts with exactly one chart window and no analog entry.
        assertEquals(1, fichier.getGestionnaireFenetreGraphique().getNbreWinChart());
        assertEquals(0, fichier.getTableauEntreeAnalogique().size());
        //la variable temps de l'acquisition temporelle existe
        assertTrue(fichier.getInterfaceVariable().isVariable("t(s)"));
    }
}
