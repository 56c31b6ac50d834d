package ATNA;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * écran de démarrage: affiche l'image au centre de l'écran dans une fenêtre sans bordure
 * puis se ferme seul
 */
public class ClassSplashScreen extends JWindow {

    /**
     * @param image image affichée
     * @param proprietaire fenêtre propriétaire
     * @param duree temps d'affichage en secondes
     */
    public ClassSplashScreen(final ImageIcon image, Frame proprietaire, final int duree) {
        super(proprietaire);
        // The window is filled and shown later on the event thread, so the constructor returns
        // before the splash is visible.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getContentPane().add(new JLabel(image));
                pack();
                Dimension tailleEcran = Toolkit.getDefaultToolkit().getScreenSize();
                // Centred on the screen. For example, a 600 px wide image on a 1920 px screen
                // gives x = (1920 - 600) / 2 = 660.
                setLocation((tailleEcran.width - getWidth()) / 2, (tailleEcran.height - getHeight()) / 2);
                setVisible(true);
                //fermeture automatique
                Timer fermeture = new Timer(duree * 1000, new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        dispose();
                    }
                });
                // Single shot: the window is disposed once.
                fermeture.setRepeats(false);
                fermeture.start();
            }
        });
    }
}
