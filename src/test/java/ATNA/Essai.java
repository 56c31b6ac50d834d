package ATNA;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import net.infonode.docking.View;

/**
 * aide des essais: la fenêtre principale démarrée avec les boîtiers simulés choisis
 * (propriétés boitiers.serie et boitiers.usb de stubs/), et les clics de l'utilisateur
 */
final class Essai {

    private Essai() {
    }

    /** démarre la fenêtre principale comme main(), sans l'écran de démarrage */
    static FramePrincipal demarrer(String serie, String usb) throws Exception {
        System.setProperty("boitiers.serie", serie);
        System.setProperty("boitiers.usb", usb);
        final FramePrincipal[] fenetre = new FramePrincipal[1];
        SwingUtilities.invokeAndWait(() -> {
            fenetre[0] = new FramePrincipal();
            fenetre[0].setVisible(true);
        });
        return fenetre[0];
    }

    /** attend que la condition soit vraie */
    static void attendre(BooleanSupplier condition, long delaiMs) throws Exception {
        long fin = System.currentTimeMillis() + delaiMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) {
                fail("délai dépassé");
            }
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * attend la fin de la construction du fichier n° index: un fichier construit sur sa propre thread
     * reçoit sa disposition des vues puis arrête l'animation d'attente; un fichier lu (qui porte le nom
     * de son fichier) est construit sur la thread graphique. Tous ont alors la variable temps.
     */
    static ClassFenetreFichierATNA attendreFichier(int index) throws Exception {
        attendre(() -> {
            if (FramePrincipal.GestionBureaux.getSize() <= index) {
                return false;
            }
            ClassFenetreFichierATNA fichier = FramePrincipal.GestionBureaux.get(index);
            return fichier.getInterfaceVariable().isVariable("t(s)")
                    && (!(fichier.getBureau().getWindow() instanceof View) || !fichier.getNomFichier().isEmpty());
        }, 30000);
        attendre(() -> !FramePrincipal.glassPane.isVisible(), 30000);
        return FramePrincipal.GestionBureaux.get(index);
    }

    static void surEDT(Runnable traitement) throws Exception {
        SwingUtilities.invokeAndWait(traitement);
    }

    /** bouton ou élément de menu portant ce texte ou cette bulle d'aide, dans le composant */
    static AbstractButton bouton(Container racine, String texte) {
        for (Component c : racine instanceof JMenu ? ((JMenu) racine).getMenuComponents() : racine.getComponents()) {
            if (c instanceof AbstractButton && (texte.equals(((AbstractButton) c).getText())
                    || texte.equals(((AbstractButton) c).getToolTipText()))) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = bouton((Container) c, texte);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** clic sur un bouton ou un menu de la fenêtre principale, sans attendre (il peut ouvrir une boîte modale) */
    static void cliquer(FramePrincipal fenetre, String texte) {
        AbstractButton b = bouton(fenetre.getJMenuBar(), texte);
        final AbstractButton cible = b != null ? b : bouton(fenetre.getContentPane(), texte);
        SwingUtilities.invokeLater(cible::doClick);
    }
}
