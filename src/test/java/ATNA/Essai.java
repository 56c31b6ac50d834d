package ATNA;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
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
        // A one-element array lets the lambda hand the frame back, since it cannot assign a local
        // variable.
        final FramePrincipal[] fenetre = new FramePrincipal[1];
        // The frame is built and shown on the event thread. invokeAndWait returns only once it is
        // visible.
        SwingUtilities.invokeAndWait(() -> {
            fenetre[0] = new FramePrincipal();
            fenetre[0].setVisible(true);
        });
        return fenetre[0];
    }

    /** attend que la condition soit vraie */
    static void attendre(BooleanSupplier condition, long delaiMs) throws Exception {
        long fin = System.currentTimeMillis() + delaiMs;
        // The condition is polled every 50 ms. fail throws, which ends the loop when the deadline
        // passes.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) {
                fail("délai dépassé");
            }
            Thread.sleep(50);
        }
        // An empty invokeAndWait runs after every event already queued, so the caller sees the
        // interface updated.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * attend la fin de la construction du fichier n° index: un fichier construit sur sa propre thread
     * reçoit sa disposition des vues puis arrête l'animation d'attente; un fichier lu (qui porte le nom
     * de son fichier) est construit sur la thread graphique. Tous ont alors la variable temps.
     */
    static ClassFenetreFichierATNA attendreFichier(int index) throws Exception {
        attendre(() -> {
            // The file may not be registered yet.
            if (FramePrincipal.GestionBureaux.getSize() <= index) {
                return false;
            }
            ClassFenetreFichierATNA fichier = FramePrincipal.GestionBureaux.get(index);
            // A file shown in a View is built on its own thread and is waited for until its name
            // is set. The other files only need the time variable.
            return fichier.getInterfaceVariable().isVariable("t(s)")
                    && (!(fichier.getBureau().getWindow() instanceof View) || !fichier.getNomFichier().isEmpty());
        }, 30000);
        // A hidden glass pane means the waiting animation has stopped.
        attendre(() -> !FramePrincipal.glassPane.isVisible(), 30000);
        return FramePrincipal.GestionBureaux.get(index);
    }

    static void surEDT(Runnable traitement) throws Exception {
        SwingUtilities.invokeAndWait(traitement);
    }

    /** bouton ou élément de menu portant ce texte ou cette bulle d'aide, dans le composant */
    static AbstractButton bouton(Container racine, String texte) {
        // The items of a JMenu sit in its popup, so they are listed by getMenuComponents, not
        // getComponents. The search is depth-first, returns the first match and gives null if
        // nothing matches. Matching the tooltip finds toolbar buttons that have only an icon.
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

    /** champ privé d'un objet (composant d'une boîte de dialogue, par exemple) */
    static Object champ(Object objet, String nom) {
        try {
            // getDeclaredField looks only at the object's own class, not at its superclasses. An
            // unknown name fails the test with an AssertionError.
            Field f = objet.getClass().getDeclaredField(nom);
            f.setAccessible(true);
            return f.get(objet);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** n-ième composant de ce type dans le conteneur, en profondeur */
    static <T> T composant(Container racine, Class<T> type, int rang) {
        List<T> trouves = new ArrayList<>();
        chercher(racine, type, trouves);
        // rang counts from 0 in depth-first order. The result is null when there are too few
        // matches.
        return trouves.size() > rang ? trouves.get(rang) : null;
    }

    private static <T> void chercher(Container racine, Class<T> type, List<T> trouves) {
        for (Component c : racine.getComponents()) {
            if (type.isInstance(c)) {
                trouves.add(type.cast(c));
            }
            if (c instanceof Container) {
                chercher((Container) c, type, trouves);
            }
        }
    }

    /** fenêtre affichée de cette classe, ou null */
    static <T extends Window> T fenetre(Class<T> classe) {
        for (Window w : Window.getWindows()) {
            // Only windows being shown count. Window.getWindows also lists hidden and disposed
            // ones.
            if (classe.isInstance(w) && w.isShowing()) {
                return classe.cast(w);
            }
        }
        return null;
    }

    /** attend la fenêtre affichée de cette classe */
    static <T extends Window> T attendreFenetre(Class<T> classe) throws Exception {
        attendre(() -> fenetre(classe) != null, 10000);
        return fenetre(classe);
    }

    /** boîte de message affichée dont le texte commence ainsi ("" pour toute boîte), ou null */
    static JOptionPane message(String debut) {
        for (Window w : Window.getWindows()) {
            JOptionPane message = w.isShowing() ? composant(w, JOptionPane.class, 0) : null;
            if (message != null && message.getMessage().toString().startsWith(debut)) {
                return message;
            }
        }
        return null;
    }

    /** attend la boîte de message qui commence par ce texte, la ferme et rend son texte */
    static String fermerMessage(String debut) throws Exception {
        // Polling happens off the event thread, while the message is read and closed on it.
        attendre(() -> message(debut) != null, 15000);
        final String[] texte = new String[1];
        surEDT(() -> {
            JOptionPane message = message(debut);
            texte[0] = message.getMessage().toString();
            // Setting the value closes the dialog that holds the pane, as a click on OK would.
            message.setValue(JOptionPane.OK_OPTION);
        });
        // Waiting until the message is gone stops the next call from finding the same message
        // again.
        attendre(() -> message(debut) == null, 5000);
        return texte[0];
    }

    /** boîte de choix de fichier affichée, ou null */
    static JFileChooser boiteFichier() {
        for (Window w : Window.getWindows()) {
            JFileChooser choix = w.isShowing() ? composant(w, JFileChooser.class, 0) : null;
            if (choix != null) {
                return choix;
            }
        }
        return null;
    }

    /** choix du fichier dans la boîte d'ouverture ou d'enregistrement qui s'affiche */
    static void choisir(File fichier) throws Exception {
        attendre(() -> boiteFichier() != null, 10000);
        JFileChooser choix = boiteFichier();
        surEDT(() -> {
            // The absolute path keeps the chooser from resolving the name against its own current
            // directory.
            choix.setSelectedFile(fichier.getAbsoluteFile());
            choix.approveSelection();
        });
    }

    /** clic sur un bouton ou un menu de la fenêtre principale, sans attendre (il peut ouvrir une boîte modale) */
    static void cliquer(FramePrincipal fenetre, String texte) {
        AbstractButton b = bouton(fenetre.getJMenuBar(), texte);
        final AbstractButton cible = b != null ? b : bouton(fenetre.getContentPane(), texte);
        // invokeLater leaves the caller free while a modal dialog opened by the click is shown.
        SwingUtilities.invokeLater(cible::doClick);
    }
}
