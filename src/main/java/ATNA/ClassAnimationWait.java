package ATNA;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * animation d'attente placée en glassPane de la fenêtre principale:
 * tant qu'elle est lancée, elle recouvre la fenêtre et bloque la souris et le clavier
 * start() et stop() peuvent être appelés depuis n'importe quelle thread
 */
public class ClassAnimationWait extends JComponent {
    /**
     * Advanced by 30 degrees every 100 ms, so a full turn takes 12 ticks (1.2 s). The modulo keeps
     * it within 0..330.
     */
    private int angle = 0;
    private final Timer animation = new Timer(100, new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            angle = (angle + 30) % 360;
            repaint();
        }
    });

    public ClassAnimationWait() {
        setOpaque(false);
        //blocage des entrées
        addMouseListener(new MouseAdapter() { });
        // A component with mouse listeners receives the mouse events itself, so clicks, moves and
        // drags never reach the components under the glass pane.
        addMouseMotionListener(new MouseAdapter() { });
        addKeyListener(new KeyAdapter() { });
        // Without this, Tab and Shift-Tab would move the focus out of the glass pane to the
        // components below.
        setFocusTraversalKeysEnabled(false);
    }

    /**
     * lancement de l'animation
     */
    public void start() {
        // Runs on the event thread, so start() and stop() can be called from any thread without
        // touching Swing or the Timer elsewhere.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setVisible(true);
                requestFocusInWindow();
                animation.start();
            }
        });
    }

    /**
     * arrêt de l'animation
     */
    public void stop() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                animation.stop();
                setVisible(false);
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy so that the composite and antialiasing changes do not leak into the
        // caller's Graphics. The copy is released at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setComposite(AlphaComposite.SrcOver);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int x = getWidth() / 2 - 30;
        int y = getHeight() / 2 - 30;
        //secteurs tournants
        for (int i = 0; i < 12; i++) {
            // Alpha climbs from 40 for sector 0 to 255 for sector 11, since 40 + 11*215/11 = 255.
            g2.setColor(new Color(40, 80, 160, 40 + (i * 215) / 11));
            g2.fillArc(x, y, 60, 60, angle - i * 30, 20);
        }
        g2.dispose();
    }
}
